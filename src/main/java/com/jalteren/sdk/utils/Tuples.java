/*
 * Factory and holder for an immutable four-value tuple with public final fields.
 */
package com.jalteren.sdk.utils;

/**
 * Small value tuples.
 */
public final class Tuples {
    private Tuples() {
    }

    /**
     * Lets the compiler infer all four type arguments from the values; null items are allowed.
     */
    public static <A, B, C, D> Quadruple<A, B, C, D> create(A item1, B item2, C item3, D item4) {
        return new Quadruple<>(item1, item2, item3, item4);
    }

    public static final class Quadruple<A, B, C, D> {
        public final A item1;
        public final B item2;
        public final C item3;
        public final D item4;

        public Quadruple(A item1, B item2, C item3, D item4) {
            this.item1 = item1;
            this.item2 = item2;
            this.item3 = item3;
            this.item4 = item4;
        }
    }
}
