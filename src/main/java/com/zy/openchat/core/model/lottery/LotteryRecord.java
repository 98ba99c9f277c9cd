/*
 * Plain public-field holder with no methods; isClaimed is stored as an int, not a boolean.
 */
package com.zy.openchat.core.model.lottery;

public class LotteryRecord {
    public long id;
    public int prizeId;
    public String prizeName;
    public int prizeType;
    public double amount;
    public long createdAt;
    public int isClaimed;
}
