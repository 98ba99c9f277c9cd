/*
 * Generic mutable holder for three values of independent types, with public fields and no equals
 * or hashCode override.
 */
package com.zy.openchat.core.model.message;

/**
 * 三个值的组合
 */
public class KeyValueTriple<A, B, C> {
    public A first;
    public B second;
    public C third;

    public KeyValueTriple(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
