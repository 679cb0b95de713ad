@file:JvmName("ReCaptchaExtensions")

package com.quavivia.parking.appservices.extensions

import com.quavivia.parking.appservices.R
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.network.NetworkSetup

/** The reCAPTCHA site key of the environment the app talks to: QA's or production's. */
fun selectReCaptchaKey(): String {
    val context = AndroidClientContext.appContext
    val isQa = NetworkSetup.environmentSetting(context) == NetworkSetup.QA
    return context.getString(if (isQa) R.string.recaptcha_site_key_qa else R.string.recaptcha_site_key)
}
