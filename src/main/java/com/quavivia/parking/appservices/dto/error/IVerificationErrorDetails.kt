package com.quavivia.parking.appservices.dto.error

/**
 * An interface that houses details specific to verification errors.
 */
interface IVerificationErrorDetails {
    /**
     * Indicates the number of attempts left before the challenge verification send code is locked out.
     */
    fun remainingAttemptCount(): Int
}
