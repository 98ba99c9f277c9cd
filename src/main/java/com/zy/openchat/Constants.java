package com.zy.openchat;

public class Constants {
}
