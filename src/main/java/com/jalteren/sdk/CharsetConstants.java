/*
 * Holds UTF-8 under four names for request and response bodies. The private constructor keeps the
 * class from being instantiated.
 */
package com.jalteren.sdk;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Character sets used for request and response bodies.
 */
public final class CharsetConstants {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
    /**
     * All four fields refer to the same Charset instance.
     */
    public static final Charset DEFAULT_CHARSET = CHARSET;
    public static final Charset UTF_8 = CHARSET;
    public static final Charset UTF8 = CHARSET;

    private CharsetConstants() {
    }
}
