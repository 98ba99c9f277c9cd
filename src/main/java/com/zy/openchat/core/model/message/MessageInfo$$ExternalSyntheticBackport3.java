/*
 * Parses a whole string as an unsigned long in the given radix by passing its full range to
 * MessageInfo$$ExternalSyntheticBackport1.m.
 */
package com.zy.openchat.core.model.message;

public final class MessageInfo$$ExternalSyntheticBackport3 {
    public static long m(String s, int radix) {
        return MessageInfo$$ExternalSyntheticBackport1.m(s, 0, s.length(), radix);
    }
}
