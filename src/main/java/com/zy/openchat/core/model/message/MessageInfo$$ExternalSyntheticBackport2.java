/*
 * Parses a whole string as an unsigned decimal long through
 * MessageInfo$$ExternalSyntheticBackport3.m.
 */
package com.zy.openchat.core.model.message;

public final class MessageInfo$$ExternalSyntheticBackport2 {
    public static long m(String s) {
        return MessageInfo$$ExternalSyntheticBackport3.m(s, 10);
    }
}
