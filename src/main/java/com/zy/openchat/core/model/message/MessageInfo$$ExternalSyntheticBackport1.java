/*
 * Parses a range of characters as an unsigned 64-bit value in a radix from 2 to 36, throwing
 * NumberFormatException for an empty range, a bad digit, a bad radix, or a value above 2^64-1.
 */
package com.zy.openchat.core.model.message;

public final class MessageInfo$$ExternalSyntheticBackport1 {
    public static long m(CharSequence s, int beginIndex, int endIndex, int radix) {
        int len = endIndex - beginIndex;
        if (len == 0) {
            throw new NumberFormatException("empty string");
        } else if (radix >= 2 && radix <= 36) {
            // maxQuot is the largest value that can still be multiplied by radix. In radix 10 it
            // is 1844674407370955161, and when result equals it the next digit may be at most 5.
            long maxQuot = Long.divideUnsigned(-1L, (long)radix);
            long result = 0L;
            // A leading '+' is skipped only when digits follow; '+' alone reaches the digit check
            // and throws.
            if (s.charAt(beginIndex) == '+' && len > 1) {
                ++beginIndex;
            }

            for(int i = beginIndex; i < endIndex; ++i) {
                int digit = Character.digit(s.charAt(i), radix);
                if (digit == -1) {
                    throw new NumberFormatException(s.toString());
                }

                if (result >= 0L && result <= maxQuot) {
                    if (result == maxQuot && digit > (int)Long.remainderUnsigned(-1L, (long)radix)) {
                        throw new NumberFormatException("Too large for unsigned long: " + s.toString());
                    }

                    // Past Long.MAX_VALUE the result turns negative as a signed long but keeps the
                    // unsigned bits; the next step's result >= 0 check then throws.
                    result = result * (long)radix + (long)digit;
                } else {
                    throw new NumberFormatException("Too large for unsigned long: " + s.toString());
                }
            }

            return result;
        } else {
            throw new NumberFormatException("illegal radix: " + radix);
        }
    }
}
