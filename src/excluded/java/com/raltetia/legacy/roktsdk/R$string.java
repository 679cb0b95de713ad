package com.raltetia.legacy.roktsdk;

/**
 * Int string resource constants for error messages: failed or incomplete initialization, a failed
 * font, no matching placeholder, no offers and no widget.
 */
public final class R$string {
    public static final int rokt_err_init_failed = 2132019550;
    public static final int rokt_err_init_failed_font = 2132019551;
    public static final int rokt_err_init_not_completed = 2132019552;
    public static final int rokt_err_no_matching_placeholder = 2132019554;
    public static final int rokt_err_no_offers = 2132019555;
    public static final int rokt_err_no_widget = 2132019556;
}
