/*
 * Enum of six states; it declares no behaviour of its own.
 */
package com.quavivia.parking.appservices.experimentation

enum class EmailVerificationExperimentState {
    None,
    NewlyRegistered,
    Existing,
    Social,
    Guest,
    Business
}
