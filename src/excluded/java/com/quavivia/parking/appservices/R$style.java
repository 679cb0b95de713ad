/*
 * Holds one compile-time integer constant that identifies the Theme_AppCompat style resource.
 */
package com.quavivia.parking.appservices;

public final class R$style {
    public static final int Theme_AppCompat = 2132083450;
}
