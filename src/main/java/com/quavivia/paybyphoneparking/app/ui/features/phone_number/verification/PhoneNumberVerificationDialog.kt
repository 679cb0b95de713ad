package com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification

import com.quavivia.parking.appservices.logging.LogTag

/**
 * File-level tag under the shared phone number verification log category.
 */
private val TAG = LogTag.PHONE_NUMBER_VERIFICATION
