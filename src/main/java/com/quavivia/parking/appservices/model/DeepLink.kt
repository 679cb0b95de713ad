package com.quavivia.parking.appservices.model

import android.net.Uri
import com.quavivia.paybyphoneparking.appservices.enumerations.DeepLinkTypeEnum

/**
 * Written from its callers: a link that the My Cars screens ask the app to open. Host "cvp" is a
 * page of My Cars itself; the other hosts and paths are those DeepLinkTypeEnum reads.
 */
sealed interface DeepLink {
    /** A My Cars page, opened at [cvpUri]. */
    data class CvpUri(val cvpUri: String) : DeepLink

    /** The account's parking country. */
    data object AccountLocation : DeepLink

    companion object {
        /** The link [uri] names, or null for one that the app doesn't open from My Cars. */
        fun fromUri(uri: Uri): DeepLink? = when {
            uri.host == "cvp" -> CvpUri(uri.toString())
            DeepLinkTypeEnum.fromUri(uri) == DeepLinkTypeEnum.Account_Location -> AccountLocation
            else -> null
        }
    }
}
