/*
 * Maps each environment to a suffix that is appended to the payment app's package name; PROD's
 * empty suffix leaves the base name unchanged.
 */
package ch.melrivel.payment.sdk;

public enum MelrivelEnvironment {

    DEV(".dev"),
    TEST(".test"),
    DEMO(".demo"),
    INT(".int"),
    PROD(""),
    PAT(".pat"),
    REF(".ref"),
    MAJOR(".major");

    private final String name;

    MelrivelEnvironment(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }
}
