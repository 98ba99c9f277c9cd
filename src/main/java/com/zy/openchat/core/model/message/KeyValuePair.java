/*
 * Mutable generic pair; it compares by identity, since equals is not overridden.
 */
package com.zy.openchat.core.model.message;

public class KeyValuePair<F, S> {
    public F first;
    public S second;

    public KeyValuePair(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
