/*
 * Declares one int dimension resource identifier for this package.
 */
package androidx.drawerlayout;

public final class R$dimen {
    public static final int def_drawer_elevation = 2131165350;
}
