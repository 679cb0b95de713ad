package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.ViewModel

/**
 * Where the add-card screen was opened from, kept across the activity for the screen-viewed
 * analytics that the card form sends.
 */
class AddCardAnalyticsViewModel : ViewModel() {
    /** The caller's AddCardCalledFromEnum source, or null when nobody set it. */
    var fromSource: String? = null

    private var extendingSession: Boolean? = null

    /** Whether the card is added while extending a session; null when the caller did not say. */
    fun getIsExtendingSession(): Boolean? = extendingSession

    /** [parkingType] is "EXTEND_PARKING" when extending, "NEW_PARKING" for a new session. */
    fun setIsExtendingSession(parkingType: String) {
        extendingSession = parkingType == "EXTEND_PARKING"
    }
}
