/*
 * Plain public-field holder; signInDate is an int while createdAt is a long.
 */
package com.zy.openchat.core.model.lottery;

public class SignInHistoryRecord {
    public int id;
    public int signInDate;
    public long createdAt;
}
