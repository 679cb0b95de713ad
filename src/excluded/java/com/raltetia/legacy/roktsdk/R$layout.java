package com.raltetia.legacy.roktsdk;

/**
 * Int layout resource constants, copied into callers at compile time like the other resource
 * classes here. Names and values rise together, from rokt_ac_lightbox at 2131558826 to
 * rokt_v_fullscreen_offer at 2131558842.
 */
public final class R$layout {
    public static final int rokt_ac_lightbox = 2131558826;
    public static final int rokt_ac_widget = 2131558827;
    /**
     * The five button variants take the consecutive values 2131558829 to 2131558833. No field here
     * uses 2131558828, the value between rokt_ac_widget and them.
     */
    public static final int rokt_v_buttons_horizontal_negative_left = 2131558829;
    public static final int rokt_v_buttons_horizontal_positive_left = 2131558830;
    public static final int rokt_v_buttons_single = 2131558831;
    public static final int rokt_v_buttons_vertical_negative_top = 2131558832;
    public static final int rokt_v_buttons_vertical_positive_top = 2131558833;
    public static final int rokt_v_creative_title_bottom_embedded_offer = 2131558834;
    public static final int rokt_v_creative_title_bottom_offer = 2131558835;
    public static final int rokt_v_creative_title_end_offer = 2131558836;
    public static final int rokt_v_creative_title_start_offer = 2131558837;
    public static final int rokt_v_embedded_container = 2131558838;
    public static final int rokt_v_embedded_end_message = 2131558839;
    public static final int rokt_v_embedded_offer = 2131558840;
    public static final int rokt_v_footer = 2131558841;
    public static final int rokt_v_fullscreen_offer = 2131558842;
}
