package com.quavivia.paybyphoneparking.app.ui.activities

/**
 * Base of the screens where a user may sign up or sign in. The social sign-in providers are plain
 * stand-ins here (see SocialLogin), so these screens offer the phone number and password way only.
 */
abstract class PbpSocialLoginActivity : Hilt_PbpSocialLoginActivity()
