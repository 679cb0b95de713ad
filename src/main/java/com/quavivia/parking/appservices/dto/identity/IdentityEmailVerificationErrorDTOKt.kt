/*
 * Log tag that the package's email verification error DTO passes to its debug calls.
 */
@file:JvmName("IdentityEmailVerificationErrorDTOKt")

package com.quavivia.parking.appservices.dto.identity

import com.quavivia.parking.appservices.logging.LogTag

internal val TAG = LogTag.EMAIL_VERIFICATION
