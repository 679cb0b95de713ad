package com.quavivia.paybyphoneparking.app.ui.utilities

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import com.quavivia.paybyphoneparking.app.ui.fragments.shared.AddPaymentCardFragment

/**
 * Card scanning for the add-card form. The scanner is a separate feature module that answers
 * [ACTION_SCAN_CARD]; where no installed activity answers it, the scan button is hidden.
 */
class DynamicFeatureCardIOHelperInst(
    listener: AddPaymentCardFragment.OnAddCardInteractionListener?,
    private val activity: Activity?,
    lifecycle: Lifecycle,
    private val scanButton: ImageButton,
    private val launcher: ActivityResultLauncher<Intent>
) {

    private val scanIntent = Intent(ACTION_SCAN_CARD)

    private val isScannerInstalled: Boolean
        get() = activity?.packageManager?.let { scanIntent.resolveActivity(it) } != null

    init {
        if (!isScannerInstalled) scanButton.visibility = View.GONE
    }

    fun showCardIOActivity() {
        if (isScannerInstalled) launcher.launch(scanIntent)
    }

    /**
     * Writes the scanned expiry as MM/YY into [expiryEditText] and returns the scanned card number,
     * or null when the scan was cancelled or gave no number.
     */
    fun OnActivityResultHandler(requestCode: Int?, resultCode: Int, data: Intent?, expiryEditText: EditText): String? {
        if (resultCode != Activity.RESULT_OK || data == null) return null
        val month = data.getIntExtra(EXTRA_EXPIRY_MONTH, 0)
        val year = data.getIntExtra(EXTRA_EXPIRY_YEAR, 0)
        if (month in 1..12 && year > 0) expiryEditText.setText(String.format("%02d/%02d", month, year % 100))
        return data.getStringExtra(EXTRA_CARD_NUMBER)
    }

    companion object {
        const val ACTION_SCAN_CARD = "com.quavivia.action.SCAN_PAYMENT_CARD"
        const val EXTRA_CARD_NUMBER = "cardNumber"
        const val EXTRA_EXPIRY_MONTH = "expiryMonth"
        const val EXTRA_EXPIRY_YEAR = "expiryYear"
    }
}
