/*
 * Adds two extras to an intent: the fragment to load, set to the sessions tag, and the bind flag.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration

import android.content.Intent

internal fun Intent.putParkingSessionsExtras(bindRokt: Boolean) {
    putExtra(
        "FRAGMENT_TO_LOAD",
        "FRAGMENT_TAG_SESSIONS",
    )
    putExtra("INTENT_EXTRA_BIND_ROKT", bindRokt)
}
