/*
 * Holds one compile-time integer constant that identifies a layout resource by number.
 */
package com.quavivia.parking.appservices;

public final class R$layout {
    public static final int fake_activity = 2131558517;
}
