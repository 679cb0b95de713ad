/*
 * Renders each emitted transaction UI state onto the activity's progress overlay. The overlay root
 * is made visible on every emission and the confirmation view is hidden. The spinner and
 * description appear only while the state asks for progress. Every emission is logged before the
 * overlay is touched.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import android.view.View
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import kotlinx.coroutines.flow.FlowCollector

internal class TransactionUiStateCollector(
    private val activity: ParkingPaymentActivity,
) : FlowCollector<ParkingPaymentViewModel.TransactionUiState> {
    /**
     * The description text is set only when progress shows; otherwise it keeps its previous text
     * but stays hidden.
     */
    override suspend fun emit(value: ParkingPaymentViewModel.TransactionUiState) {
        QuaviViaLogger.debugLog(LogTag.PARKING_PAYMENT, "transactionUiState -> $value")

        with(activity.progressOverlay) {
            with(root) {
                visibility = View.VISIBLE
            }

            with(progressSpinningAnimation) {
                visibility = if (value.showProgress) View.VISIBLE else View.GONE
            }

            with(textviewProgressDescription) {
                visibility = if (value.showProgress) View.VISIBLE else View.GONE
            }

            with(progressConfirmation) {
                visibility = View.GONE
            }

            if (value.showProgress) {

                // An explicit string wins over a resource id, and an id of 0 means none, so a null
                // string with id 0 yields an empty description.
                val progressDescription =
                    when {
                        value.progressDescription != null ->
                            value.progressDescription
                        value.progressDescriptionResId != 0 ->
                            activity.getString(value.progressDescriptionResId)
                        else ->
                            ""
                    }

                activity.progressOverlay.textviewProgressDescription.text = progressDescription
            }
        }
    }
}
