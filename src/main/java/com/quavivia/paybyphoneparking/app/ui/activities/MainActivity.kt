package com.quavivia.paybyphoneparking.app.ui.activities

import android.os.Bundle

/**
 * Entry to the home screen from the launcher and from an NFC tag (whose location the tag reader
 * has already stored): it opens the parking sessions.
 */
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ParkingSessionsActivity.startActivity(this, false)
        finish()
    }
}
