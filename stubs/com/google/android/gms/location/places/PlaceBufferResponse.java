// Stand-in for the old Places API (play-services-places GeoDataClient, not served by the registry): only the members this project calls.
package com.google.android.gms.location.places;

/** The answer to a place lookup (never produced here). */
public class PlaceBufferResponse {
    private PlaceBufferResponse() {
    }
}
