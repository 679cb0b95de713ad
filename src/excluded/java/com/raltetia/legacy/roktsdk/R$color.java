/*
 * Int color resource constants for the dark and light mode default backgrounds.
 */
package com.raltetia.legacy.roktsdk;

public final class R$color {
    public static final int rokt_default_background_colour_dark_mode = 2131101034;
    public static final int rokt_default_background_colour_light_mode = 2131101035;
}
