package com.zy.openchat.core.model.call;

public class RtcStats {
}
