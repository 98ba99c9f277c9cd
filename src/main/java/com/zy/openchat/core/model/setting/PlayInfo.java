/*
 * Tracks playback state for one item keyed by groupSendInfoId. The flag starts false and the three
 * counters start at zero until callers update these public fields.
 */
package com.zy.openchat.core.model.setting;

public class PlayInfo {
    public boolean isPlaying = false;
    public int currentPosition = 0;

    public int secendProssed = 0;
    public int totalLenght = 0;
    public long groupSendInfoId;

    public PlayInfo(long groupSendInfoId) {
        this.groupSendInfoId = groupSendInfoId;
    }
}
