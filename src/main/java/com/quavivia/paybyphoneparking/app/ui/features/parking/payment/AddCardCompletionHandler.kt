package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import android.view.View
import androidx.fragment.app.FragmentManager

class AddCardCompletionHandler(private val activity: ConfirmParkingDetailsActivity) {
    suspend operator fun invoke(error: Throwable?) = activity.run {
        
            // Hides the overlay whether or not the flow failed, so it never stays visible.
            binding.progressOverlay.root.visibility = View.GONE
            // Only leave the add-card screen when the flow finished without an error
            if (error == null) {
                // Inclusive pop also removes the "AddPaymentCard" entry itself.
                supportFragmentManager.popBackStack("AddPaymentCard", FragmentManager.POP_BACK_STACK_INCLUSIVE)
}
}
}
