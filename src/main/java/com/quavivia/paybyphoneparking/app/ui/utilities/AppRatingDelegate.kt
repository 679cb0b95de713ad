package com.quavivia.paybyphoneparking.app.ui.utilities

import android.content.Context
import com.quavivia.parking.appservices.context.IClientContext
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext

/** When the app asks for a store rating: after enough sessions paid from the app. */
object AppRatingDelegate {
    private const val PREFERENCES = "app_store_rating"
    private const val KEY_PAID_SESSIONS = "paid_sessions"

    /** Paid sessions after which the rating prompt may show. */
    private const val PAID_SESSIONS_BEFORE_RATING = 3

    /**
     * Counts one more paid session (kept in the app's preferences of [context]); from the
     * [PAID_SESSIONS_BEFORE_RATING]th on, the sessions screen may show the rating prompt. The
     * prompt flag lives in the older generation's context, where that screen reads it.
     */
    @JvmStatic
    fun incrementAppStoreRatingCounter(context: Context, clientContext: IClientContext) {
        val preferences = context.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        val paidSessions = preferences.getInt(KEY_PAID_SESSIONS, 0) + 1
        preferences.edit().putInt(KEY_PAID_SESSIONS, paidSessions).apply()
        if (paidSessions >= PAID_SESSIONS_BEFORE_RATING) {
            AndroidClientContext.INSTANCE.setShouldDisplayAppStoreRatingPopup(true)
        }
    }
}
