/*
 * Handles a personal info result that carries details, an exception, or both. Details show the
 * layoutTaxIdNameAddress card, whose action opens PersonalInfoActivity, and they decide whether
 * both pay buttons are enabled. An exception hides that card and shows the error.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ui

import android.view.View

import com.quavivia.databinding.FragmentMakePaymentBinding
import com.quavivia.paybyphoneparking.app.ui.activities.PersonalInfoActivity
import com.quavivia.paybyphoneparking.app.ui.extensions.showError
import com.quavivia.paybyphoneparking.app.ui.features.personal.info.PersonalInfoDetails
import com.quavivia.paybyphoneparking.app.ui.features.personal.info.showPersonalInfoCard

class PersonalInfoResultHandler(
    private val binding: FragmentMakePaymentBinding,
    private val fragment: ConfirmParkingDetailsFragment
) : (PersonalInfoDetails?, Exception?) -> Unit {
    override fun invoke(personalInfoDetails: PersonalInfoDetails?, exception: Exception?) {
        // The two checks are independent. With both arguments set, the card is shown and then
        // hidden again by the exception branch. With both null, nothing changes.
        if (personalInfoDetails != null) {
            binding.layoutTaxIdNameAddress.root.visibility = View.VISIBLE
            binding.layoutTaxIdNameAddress.root.showPersonalInfoCard(
                personalInfoDetails
            ) {
                PersonalInfoActivity.startActivity(fragment.activity, true)
            }
            // When a required name and address are missing, the requirement modal is requested and
            // both pay buttons are disabled. A later result without this flag enables them again.
            if (personalInfoDetails.nameAddressRequiredButNotSubmitted) {
                fragment.viewModel.onShowTaxIdAddressRequirementModal()
                binding.confirmationPayButton.isEnabled = false
                binding.googlePayButton.isEnabled = false
            } else {
                binding.confirmationPayButton.isEnabled = true
                binding.googlePayButton.isEnabled = true
            }
        }
        if (exception != null) {
            binding.layoutTaxIdNameAddress.root.visibility = View.GONE
            showError(fragment.requireActivity(), exception)
        }
    }
}
