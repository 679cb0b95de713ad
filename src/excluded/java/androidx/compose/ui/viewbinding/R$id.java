/*
 * Declares one int resource identifier constant for this package.
 */
package androidx.compose.ui.viewbinding;

public final class R$id {
    public static final int binding_reference = 2131361993;
}
