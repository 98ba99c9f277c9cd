package com.zy.openchat.core.model.photo;

public class MinithumbnailInfo {
}
