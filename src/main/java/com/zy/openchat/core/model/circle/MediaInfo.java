package com.zy.openchat.core.model.circle;

public class MediaInfo {
}
