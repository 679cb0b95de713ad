/*
 * Declares one int resource identifier constant for this package.
 */
package coil.base;

public final class R$id {
    public static final int coil_request_manager = 2131362146;
}
