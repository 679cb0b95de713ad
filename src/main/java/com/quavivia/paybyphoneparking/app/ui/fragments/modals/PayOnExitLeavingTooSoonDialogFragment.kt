/*
 * Shows a two-button Compose alert inside a DialogFragment and hands each button press to the
 * activity-scoped PayOnExitViewModel. newInstance creates the fragment and shows it in one step.
 * onCreateView builds a DialogModel from string resources and click handlers, then hosts
 * CustomAlertDialogWithButtons in a ComposeView. Each handler dismisses the dialog before calling
 * a view model action.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.modals

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.composables.dialogs.CustomAlertDialogWithButtons
import com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitViewModel
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogType

class PayOnExitLeavingTooSoonDialogFragment : DialogFragment() {

    /**
     * activityViewModels gives the same instance the host activity and its other fragments use, so
     * the button actions reach the state they observe.
     */
    private val payOnExitViewModel: PayOnExitViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val dialogModel: DialogModel = initDialogFragmentValues()

        // A transparent window background leaves only the composable's own drawing visible instead
        // of the default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return ComposeView(requireContext()).apply {
            this.setContent {
                // The flag starts true and is kept across recompositions of this ComposeView.
                val showDialog = remember { mutableStateOf(true) }
                CustomAlertDialogWithButtons.show(showDialog, dialogModel)
            }
        }
    }

    private fun initDialogFragmentValues(): DialogModel {
        return DialogModel()
            .setTitle(getString(R.string.pbp_offStreet_alert_leavingSoon_title))
            .setContent(getString(R.string.pbp_offStreet_alert_leavingSoon_description))
            .setPrimaryButton(getString(R.string.pbp_offStreet_alert_leavingSoon_button))
            .setPrimaryButtonClick {
                // dismissAllowingStateLoss still dismisses after the activity has saved its state,
                // where dismiss() would throw.
                dismissAllowingStateLoss()
                payOnExitViewModel.onPayAndLeaveButtonClicked()
            }
            .setSecondaryButton(getString(R.string.pbp_cancel_button_title_text))
            .setSecondaryButtonClick {
                dismissAllowingStateLoss()
                payOnExitViewModel.onCloseDialogClickedAndShowLocationSearch()
            }
            .setDialogType(DialogType.TopAndBottomButtons)
    }

    companion object {

        private val TAG: String = PayOnExitLeavingTooSoonDialogFragment::class.java.simpleName

        /**
         * Besides creating the fragment, this commits a show transaction under TAG, so the
         * returned instance is already being added.
         */
        fun newInstance(callerActivity: FragmentActivity): PayOnExitLeavingTooSoonDialogFragment {
            val fragment = PayOnExitLeavingTooSoonDialogFragment()
            fragment.show(callerActivity.supportFragmentManager.beginTransaction(), TAG)
            return fragment
        }
    }
}
