package com.quavivia.paybyphoneparking.app.ui.activities

import android.app.Activity
import com.quavivia.parking.appservices.context.AndroidClientContext

/**
 * Keeps the payer's contact that Google Pay returned with the token (its e-mail address), for the
 * confirmation screen to show; an empty answer leaves the kept one.
 */
fun Activity.mineAndCacheGooglePayContactInfo(contactInfo: String) {
    contactInfo.trim().takeIf { it.isNotEmpty() }?.let { AndroidClientContext.googlePayContactInfoDTO.email = it }
}
