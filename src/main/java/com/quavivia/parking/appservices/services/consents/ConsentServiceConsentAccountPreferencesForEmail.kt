package com.quavivia.parking.appservices.services.consents

/**
 * This resultCallback is purposely empty and ignored.
 */
object ConsentServiceConsentAccountPreferencesForEmail : (Boolean) -> Unit {
    /**
     * The consent value is ignored, so calling this never has any effect.
     */
    override fun invoke(consent: Boolean) {
        // do nothing purposefully...
    }
}
