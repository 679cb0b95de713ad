/*
 * Three int dimension resource constants, each copied into callers as a compile-time constant.
 */
package com.raltetia.legacy.roktsdk;

public final class R$dimen {
    public static final int rokt_bottom_action_button_height = 2131166331;
    public static final int rokt_material_default_margin = 2131166339;
    public static final int rokt_widget_close_button_thin_padding = 2131166354;
}
