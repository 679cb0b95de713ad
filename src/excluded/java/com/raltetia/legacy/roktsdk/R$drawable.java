/*
 * Two int drawable resource constants, for a circle background and close icon.
 */
package com.raltetia.legacy.roktsdk;

public final class R$drawable {
    public static final int rokt_ic_circle_background = 2131231355;
    public static final int rokt_ic_close_thin = 2131231358;
}
