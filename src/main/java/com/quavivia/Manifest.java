/*
 * Holds one permission name string, nested under Manifest.permission.
 */
package com.quavivia;

public final class Manifest {

    public static final class permission {
        public static final String MAPS_RECEIVE = "com.quavivia.paybyphoneparking.map.permission.MAPS_RECEIVE";
    }
}
