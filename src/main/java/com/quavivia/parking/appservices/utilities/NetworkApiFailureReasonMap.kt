package com.quavivia.parking.appservices.utilities

import android.content.res.Resources
import com.quavivia.R

/** The user's text for a server failure reason code: the app's string "PBP_API_FailureReason_<code>", else the code itself. */
object NetworkApiFailureReasonMap {

    @JvmStatic
    fun getStringFromReasonCode(resources: Resources, reasonCode: String): String {
        val id = resources.getIdentifier("PBP_API_FailureReason_$reasonCode", "string", R::class.java.`package`!!.name)
        return if (id != 0) resources.getString(id) else reasonCode
    }
}
