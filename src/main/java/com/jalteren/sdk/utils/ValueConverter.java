/*
 * Parses numbers from text after trimming, mapping null input and NumberFormatException to null;
 * the two-argument forms replace that null with a default.
 */
package com.jalteren.sdk.utils;

/**
 * Number parsing that answers null (or a default) instead of throwing.
 */
public final class ValueConverter {
    private ValueConverter() {
    }

    public static Double tryParseDouble(String value) {
        try {
            return value == null ? null : Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * tryParseDouble("abc", 1.5) returns 1.5.
     */
    public static double tryParseDouble(String value, double defaultValue) {
        Double result = tryParseDouble(value);
        return result == null ? defaultValue : result;
    }

    /**
     * tryParseInt(" 42 ") gives 42, while "4.2" gives null.
     */
    public static Integer tryParseInt(String value) {
        try {
            return value == null ? null : Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static int tryParseInt(String value, int defaultValue) {
        Integer result = tryParseInt(value);
        return result == null ? defaultValue : result;
    }
}
