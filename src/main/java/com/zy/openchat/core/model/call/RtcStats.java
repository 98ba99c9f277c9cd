/*
 * Holds two counters for one call channel and prints both in a single-line toString.
 */
package com.zy.openchat.core.model.call;

/**
 * 一次通话频道内的统计
 */
public class RtcStats {
    /**
     * 在频道内的秒数
     */
    public int totalDuration;
    /**
     * 频道内的人数
     */
    public int users;

    @Override
    public String toString() {
        return "RtcStats{totalDuration=" + totalDuration + ", users=" + users + "}";
    }
}
