/*
 * Permission check for the calling process and a SHA-256 hex digest helper; both are static and
 * keep no state.
 */
package com.jalteren.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Permission checks and the hash of the credentials sent to the authentication service.
 */
public final class Security {
    private Security() {
    }

    /**
     * False for a null context; otherwise true only when the permission is granted to the caller
     * or to this app.
     */
    public static boolean hasPermission(Context context, String permission) {
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Hex SHA-256 of the UTF-8 text. */
    public static String getHash(String value) {
        // The value must be non-null. Each digest byte becomes two lowercase hex digits, so a byte
        // of -1 gives "ff" and the result is always 64 characters. SHA-256 is always available on
        // Java platforms, so the checked exception is rethrown unchecked.
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
