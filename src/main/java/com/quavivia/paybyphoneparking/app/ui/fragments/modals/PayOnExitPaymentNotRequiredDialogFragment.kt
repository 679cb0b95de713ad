/*
 * Shows a Compose alert with one button, telling the user that no payment is required for a
 * parking quote. The companion's newInstance stores the quote id in the fragment's arguments and
 * shows the fragment through the caller's fragment manager. onCreateView creates an empty
 * ComposeView and keeps it in a field. onViewCreated loads the quote on the injected dispatcher,
 * builds a DialogModel from it and then sets the Compose content. The close button dismisses the
 * fragment and then notifies the activity-scoped PayOnExitViewModel.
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
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import com.quavivia.R
import com.quavivia.parking.appservices.database.entities.core.ParkingQuote
import com.quavivia.parking.appservices.utilities.getDateTimeFormattedString
import com.quavivia.paybyphoneparking.app.ui.composables.dialogs.CustomAlertDialogWithButtons
import com.quavivia.paybyphoneparking.app.ui.extensions.putStringExtra
import com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitViewModel
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class PayOnExitPaymentNotRequiredDialogFragment: Hilt_PayOnExitPaymentNotRequiredDialogFragment() {

    /**
     * activityViewModels scopes this ViewModel to the host activity, so the close callback reaches
     * the instance shared with that activity rather than one owned by this dialog.
     */
    private val payOnExitViewModel: PayOnExitViewModel by activityViewModels()

    /**
     * Hilt injects this dispatcher, and it is used only for the database lookup of the quote.
     */
    @Inject
    lateinit var ioDispatcher: CoroutineDispatcher

    /**
     * This field is set in onCreateView and read later by setViewsWithDialogModel, once the quote
     * has loaded.
     */
    private var view: ComposeView? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        //Remove the white background which covers the dialog content the size of the screen
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // DisposeOnLifecycleDestroyed ties the composition to the fragment's view lifecycle, so
        // the composition is disposed when that view is destroyed.
        view = ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
        }

        return view as ComposeView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            val parkingQuote = withContext(ioDispatcher) {
                // The id is read under the same key that newInstance writes, and a missing
                // argument passes null to the lookup.
                ParkingQuote.findByParkingQuoteIdSuspending(
                    arguments?.getString("INTENT_EXTRA_PARKING_QUOTE_ID_KEY")
                )
            }

            // The quote loads off the main thread, so the view may have stopped meanwhile; content
            // is set once the view is at least STARTED again. If the quote is missing, the dialog
            // keeps an empty ComposeView.
            parkingQuote
                ?.let {
                    viewLifecycleOwner.lifecycle.withStarted {
                        setViewsWithDialogModel(createDialogModelWithValues(it))
                    }
                }
        }

    }

    /**
     * Builds the title, the content and a single secondary button. The expiry time is formatted as
     * day, short month name, four-digit year and 24-hour time. If the quote or its expiry time is
     * null, null is passed to String.format.
     */
    private fun createDialogModelWithValues(parkingQuote: ParkingQuote?): DialogModel {
        val dialogModel = DialogModel()

        val expiryTime = parkingQuote?.expiryTime?.let { expiryTime ->
            getDateTimeFormattedString(
                expiryTime,
                "dd MMM yyyy, HH:mm"
            )
        }

        dialogModel.title = getString(R.string.pbp_offStreet_alert_paymentNotRequired_title)
        dialogModel.content = String.format(
            getString(R.string.pbp_offStreet_alert_paymentNotRequired_description),
            expiryTime
        )
        dialogModel.setSecondaryButton(
            getString(R.string.pbp_offStreet_alert_paymentNotRequired_button)
        )
        // dismissAllowingStateLoss lets the click close the dialog even after the host state has
        // been saved. Only after that is the ViewModel told that the dialog was closed.
        dialogModel.setSecondaryButtonClick { _ ->
            dismissAllowingStateLoss()
            payOnExitViewModel.onCloseDialogClicked()
        }

        dialogModel.dialogType = DialogType.SingleButton

        return dialogModel
    }

    private fun setViewsWithDialogModel(dialogModel: DialogModel): ComposeView? {
        view?.setContent {
            // openDialog is remembered so that it survives recomposition, and it starts as true so
            // the alert is shown as soon as the content is set.
            val openDialog = remember { mutableStateOf(true) }
            CustomAlertDialogWithButtons.show(
                openDialog, dialogModel
            )
        }
        return view
    }

    companion object {
        private val TAG = PayOnExitPaymentNotRequiredDialogFragment::class.java.simpleName

        fun newInstance(
            quoteId: String,
            callerActivity: FragmentActivity
        ): PayOnExitPaymentNotRequiredDialogFragment {
            val paymentOnExitPaymentNotRequiredDF = PayOnExitPaymentNotRequiredDialogFragment()
            // The key written here must match the one that onViewCreated reads, or the lookup
            // receives null.
            paymentOnExitPaymentNotRequiredDF.putStringExtra(
                "INTENT_EXTRA_PARKING_QUOTE_ID_KEY",
                quoteId
            )
            val ft = callerActivity.supportFragmentManager.beginTransaction()
            // show(ft, TAG) adds the fragment under TAG and commits the transaction, so the caller
            // does not need to commit it.
            paymentOnExitPaymentNotRequiredDF.show(ft, TAG)
            return paymentOnExitPaymentNotRequiredDF
        }
    }
}
