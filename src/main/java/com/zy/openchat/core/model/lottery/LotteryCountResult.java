/*
 * Plain public-field holder with no methods and no Parcelable support.
 */
package com.zy.openchat.core.model.lottery;

public class LotteryCountResult{
    public int remainCount;
    public String prompt;
}
