// Stand-in for the old Places API (play-services-places GeoDataClient, not served by the registry): only the members this project calls.
package com.google.android.gms.location.places;

/** A filter for autocomplete requests (only passed as null). */
public final class AutocompleteFilter {
    private AutocompleteFilter() {
    }
}
