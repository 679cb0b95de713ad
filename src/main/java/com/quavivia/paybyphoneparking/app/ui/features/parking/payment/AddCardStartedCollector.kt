/*
 * Signals that adding a card has begun by showing the progress overlay, which
 * AddCardCompletionHandler hides again, and a long snackbar prompt.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import android.view.View
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.utilities.UiUtils

class AddCardStartedCollector(private val activity: ConfirmParkingDetailsActivity) {
    suspend operator fun invoke() = activity.run {
        
            binding.progressOverlay.root.visibility = View.VISIBLE
            UiUtils.SnackbarUtil.showLong(this@run, getString(R.string.pbp_payment_add_new_payment_information))
}
}
