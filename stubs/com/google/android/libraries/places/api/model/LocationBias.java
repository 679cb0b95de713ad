// Stand-in for the Places SDK for Android (com.google.android.libraries.places, not served by the registry): only the members this project calls.
package com.google.android.libraries.places.api.model;

/** An area that autocomplete results are ranked toward. */
public interface LocationBias {
}
