/*
 * Declares a file-private log tag for email verification debug output.
 */
package com.quavivia.paybyphoneparking.app.ui.features.email.verification

import com.quavivia.parking.appservices.logging.LogTag

private val TAG = LogTag.EMAIL_VERIFICATION
