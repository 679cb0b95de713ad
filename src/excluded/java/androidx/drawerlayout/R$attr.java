/*
 * Declares one int attribute resource identifier for this package.
 */
package androidx.drawerlayout;

public final class R$attr {
    public static final int drawerLayoutStyle = 2130969065;
}
