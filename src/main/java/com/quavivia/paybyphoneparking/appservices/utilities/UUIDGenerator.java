package com.quavivia.paybyphoneparking.appservices.utilities;

import java.util.UUID;

/**
 * Random identifiers for new local rows and requests, and the check that an id is a GUID.
 */
public class UUIDGenerator {

    public static String create() {
        return UUID.randomUUID().toString();
    }

    // A GUID is 8-4-4-4-12 hexadecimal digits; null or any other text is not one.
    public static boolean isValidGuid(String value) {
        return value != null && value.matches("[0-9a-fA-F]{8}-([0-9a-fA-F]{4}-){3}[0-9a-fA-F]{12}");
    }
}
