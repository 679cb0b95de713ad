/*
 * Groups arrays of attribute ids used to read styled attributes, with an index constant into one
 * of them. Each int in an array names an attribute, and a TypedArray read with an array returns
 * values in the same order.
 */
package androidx.drawerlayout;

public final class R$styleable {
    /**
     * Index 0 is the position of the single entry in the DrawerLayout array, so it selects that
     * entry's value.
     */
    public static final int DrawerLayout_elevation = 0;
    public static final int[] ColorStateListItem = new int[]{16843173, 16843551, 16844359, 2130968640, 2130969297};
    public static final int[] DrawerLayout = new int[]{2130969076};
    public static final int[] FontFamily = new int[]{2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189};
    public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969181, 2130969190, 2130969191, 2130969192, 2130969997};
    public static final int[] GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] GradientColorItem = new int[]{16843173, 16844052};
}
