package com.quavivia.parking.appservices.providers

import com.google.android.recaptcha.RecaptchaClient

/** Gives the reCAPTCHA client once it has started, else null. */
interface IReCaptchaClientProvider {
    fun reCaptchaClient(): RecaptchaClient?
}
