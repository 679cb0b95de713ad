/*
 * Checks that a string has an email's shape, using a precompiled pattern.
 */
package com.jalteren.sdk.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * String checks.
 */
public final class StringUtils {
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    private StringUtils() {
    }

    public static boolean isValidEmail(String value) {
        return !TextUtils.isEmpty(value) && EMAIL.matcher(value).matches();
    }
}
