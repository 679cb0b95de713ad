package com.jalteren.sdk;

import java.nio.charset.Charset;

/**
 * The character set of identifiers the SDK hashes.
 */
public final class Encodings {
    public static final Charset CHARSET = CharsetConstants.CHARSET;

    private Encodings() {
    }
}
