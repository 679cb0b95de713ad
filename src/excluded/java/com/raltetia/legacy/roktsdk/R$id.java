/*
 * Int view id constants, one per named view. Each field is a compile-time constant, so Java copies
 * its value into every class that reads it. A changed value therefore reaches that class only once
 * it is recompiled.
 */
package com.raltetia.legacy.roktsdk;

public final class R$id {
    /**
     * Fields run in ASCII order of their names, where upper case sorts before underscore and
     * underscore before lower case. The values rise in that same order. For example, footerView at
     * 2131362529 and footerViewContainer at 2131362530 are adjacent, and offer_title comes before
     * offers_container because underscore precedes s.
     */
    public static final int after_offer = 2131361916;
    public static final int close = 2131362144;
    public static final int confirmation_message = 2131362188;
    public static final int creative_layout = 2131362242;
    public static final int disclaimer = 2131362331;
    public static final int dotsProgressBar = 2131362352;
    public static final int end_message_body = 2131362447;
    public static final int end_message_container = 2131362448;
    public static final int end_message_title = 2131362449;
    public static final int footerView = 2131362529;
    public static final int footerViewContainer = 2131362530;
    public static final int footer_vertical_separator = 2131362535;
    public static final int imgCloseButtonBackground = 2131362751;
    public static final int lightBoxParent = 2131362850;
    public static final int lowerProgressBar = 2131362956;
    public static final int navigate_button = 2131363065;
    public static final int navigate_button_vertical_separator = 2131363066;
    public static final int negative_button = 2131363083;
    public static final int offerContainer = 2131363115;
    public static final int offer_button_layout = 2131363116;
    public static final int offer_content = 2131363117;
    public static final int offer_image = 2131363118;
    public static final int offer_title = 2131363119;
    public static final int offers_container = 2131363120;
    public static final int parentLayout = 2131363189;
    public static final int partner_privacy_policy = 2131363278;
    public static final int placementTitle = 2131363447;
    public static final int positive_button = 2131363471;
    public static final int pre_offer = 2131363481;
    public static final int rokt_privacy_policy = 2131363555;
    public static final int titleImageBarrier = 2131363892;
    public static final int title_separator = 2131363896;
    public static final int toolbar = 2131363914;
    public static final int toolbarCloseButtonContainer = 2131363915;
    public static final int toolbarContainer = 2131363916;
    public static final int toolbarTitle = 2131363917;
    public static final int widgetParent = 2131364052;
}
