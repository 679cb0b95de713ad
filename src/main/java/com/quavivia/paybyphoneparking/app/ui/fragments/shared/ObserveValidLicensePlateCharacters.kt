/*
 * Listens for the license plate view model's valid-character results and uses each one to
 * configure LicensePlateValidator. On success, it installs the returned character pattern and
 * revalidates any plate the user has already entered against the new length and jurisdiction. On
 * error, it installs a broad fallback pattern and logs the exception.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.shared

import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.paybyphoneparking.appservices.utilities.LicensePlateValidator
import com.quavivia.paybyphoneparking.app.ui.viewmodels.VehicleLicensePlateViewModel

suspend fun AddEditDeleteVehicleFragment.collectValidLicensePlateCharacters(){
    // collect suspends until the flow completes or the caller's coroutine is cancelled, and each
    // new state replaces the validator's pattern in arrival order.
    vehicleLicensePlateViewModel.validCharactersFlow.collect { state ->
        when (state) {
            is VehicleLicensePlateViewModel.RetrieveValidCharactersUiState.RetrieveSuccess -> {
                LicensePlateValidator.setAllowedCharacters(state.characters, true)
                //Validate the license field if user already entered something
                validateLicenseIfNonEmptyAndJurisdictionChanged(state.licensePlateLength, state.jurisdiction)
            }

            is VehicleLicensePlateViewModel.RetrieveValidCharactersUiState.RetrieveError -> {
                // Fall back to a permissive default pattern
                LicensePlateValidator.setAllowedCharacters(
                    "^(?=.*[A-Z0-9])([!\"\"#\$%^&'()*+,-./0-9:;<=>?@A-Z\\[\\\\\\]^_`{|}~\\s\u20ac\u00c4\u00d6\u00dc]{1,12})\$",
                    false
                )
                debug("retrieveAndCollectValidLicensePlateCharacters -- UiState.Error: ${state.exception}", LogTag.LICENSE_CHARACTERS)
            }
        }
    }
}
