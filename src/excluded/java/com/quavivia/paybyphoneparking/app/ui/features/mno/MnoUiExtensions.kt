/*
 * Creates or updates the MNO payment account from a Fragment, then reloads all payment accounts.
 * On failure it either offers phone-number verification or shows a generic error. The suspend
 * entry point runs the two service calls in order on the IO dispatcher and calls onSuccess. On any
 * Throwable it switches to Main and picks between the private dialog helper and showError.
 * calledBy serves both as log context and as the dialog's fragment tag.
 */
package com.quavivia.paybyphoneparking.app.ui.features.mno

import android.content.Intent

import androidx.fragment.app.Fragment

import com.quavivia.R
import com.quavivia.parking.appservices.dto.error.isUserPhoneNumberIsNotVerified
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.toException
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.services.IPaymentService
import com.quavivia.parking.appservices.services.profile.INewProfileService
import com.quavivia.paybyphoneparking.app.ui.extensions.showError
import com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification.PhoneNumberVerificationActivity
import com.quavivia.paybyphoneparking.app.ui.fragments.dialogs.GenericAlertDialog
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Fragment.createOrUpdateMnoPaymentAccountIfPhoneNumberVerified(
    profileService: INewProfileService,
    paymentService: IPaymentService,
    newlySelectedOperator: String,
    calledBy: String,
    onSuccess: ()->Unit,
    onLaunchVerifyPhoneNUmber: (Intent)->Unit,
    recaptchaToken: String
) {

    // Read before the network call so the dialog can pass it on; with no member cache it falls
    // back to false.
    val isUserName = profileService.getMemberCache()?.isUserName ?: false
    "calledBy: $calledBy, newlySelectedOperator: $newlySelectedOperator".debug(LogTag.MNO_PAY)
    try {
        withContext(Dispatchers.IO) {
            paymentService.createOrUpdateMnoPaymentAccountIfPhoneNumberVerified(
                operator = newlySelectedOperator,
                recaptchaToken = recaptchaToken
            )
            // Runs only if the create or update call above returns without throwing.
            paymentService.fetchAllPaymentAccounts()
        }
        // Called after withContext returns, so it runs on the caller's dispatcher, not IO.
        onSuccess()
    }
    catch(t: Throwable){
        // The dialog and the error display touch Fragment UI, so they run on the Main dispatcher.
        withContext(Dispatchers.Main) {
            // Only a QuaviViaException marked as an unverified phone number leads to the dialog;
            // every other failure goes to showError.
            if (t is QuaviViaException && t.isUserPhoneNumberIsNotVerified()) {
                showNeedToVerifyPhoneNumberDialog(isUserName, onLaunchVerifyPhoneNUmber, calledBy)
            }
            else {
                showError(t.toException())
            }
        }
    }
}

private fun Fragment.showNeedToVerifyPhoneNumberDialog(
    isUserName: Boolean,
    onLaunchVerifyPhoneNUmber: (Intent)->Unit,
    calledBy: String
) {
    // Cancel is the primary button and verify is the alternative; only the alternative gets a
    // click action here.
    val model = DialogModel().also {
        it.modal = true
        it.content = getString(R.string.pbp_add_phone_bill_verify_number)
        it.alternativeButton = getString(R.string.pbp_phone_number_verification_dialog_verify_button)
        it.primaryButton = getString(R.string.pbp_cancel)
        // requireActivity runs at click time, so the fragment must still be attached when the
        // button is pressed.
        it.alternativeButtonClick = {
            val intent = PhoneNumberVerificationActivity.getIntentForMno(requireActivity(),isUserName)
            onLaunchVerifyPhoneNUmber(intent)
        }
    }

    // calledBy becomes the fragment tag in parentFragmentManager.
    GenericAlertDialog.newInstance(model)
        .show(parentFragmentManager, calledBy)
}
