package com.raltetia.legacy.roktsdk;

/**
 * Attribute set OfferButtonLayoutView with its indices, where 0 and 1 pick its first and second
 * entries.
 */
public final class R$styleable {
    public static final int OfferButtonLayoutView_addHorizontalMargins = 0;
    public static final int OfferButtonLayoutView_additionalHorizontalMargin = 1;
    public static final int[] OfferButtonLayoutView = {2130968629, 2130968630};
}
