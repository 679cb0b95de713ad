package com.quavivia.paybyphoneparking.app.ui.activities

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.fragment.app.DialogFragment
import com.quavivia.R
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.paybyphoneparking.app.ui.extensions.closeDialog
import com.quavivia.paybyphoneparking.app.ui.extensions.findDialog
import com.quavivia.paybyphoneparking.app.ui.extensions.showDialog
import com.quavivia.paybyphoneparking.app.ui.extensions.showGenericAlertDialog
import com.quavivia.paybyphoneparking.app.ui.fragments.dialogs.GenericAlertDialog
import com.quavivia.paybyphoneparking.app.ui.fragments.dialogs.GenericProgressDialog
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.IModalPopupGenericTwoButtonListener
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupServiceDegradedFragment
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel

/**
 * Base of the app's activities: the popups and the progress overlay that every screen shows over
 * its content.
 */
abstract class PbpModalContainerActivity : Hilt_PbpModalContainerActivity() {
    private companion object {
        const val TAG_PROGRESS = "TAG_PBP_PROGRESS"
        const val TAG_TWO_BUTTON_POPUP = "TAG_PBP_TWO_BUTTON_POPUP"
        const val TAG_SERVICE_DEGRADED = "TAG_PBP_SERVICE_DEGRADED"
    }

    /** An alert with one OK button; [onDismiss] runs when OK is tapped. */
    fun genericSingleButtonPopupShowModal(title: String?, description: String?, onDismiss: (() -> Unit)? = null) {
        showGenericAlertDialog(
            DialogModel()
                .setTitle(title ?: "")
                .setContent(description ?: "")
                .setPrimaryButton(getString(R.string.pbp_ok_button_title_text))
                .setPrimaryButtonClick { onDismiss?.invoke() }
        )
    }

    /**
     * An alert with OK and cancel; the listener hears which one was tapped. A rationale can't be
     * dismissed any other way.
     */
    fun genericTwoButtonPopupShowModal(
        title: String,
        body: String,
        isRationale: Boolean,
        listener: IModalPopupGenericTwoButtonListener
    ) {
        val dialogModel = DialogModel()
            .setTitle(title)
            .setContent(body)
            .setModal(isRationale)
            .setPrimaryButton(getString(R.string.pbp_cancel_button_title_text))
            .setAlternativeButton(getString(R.string.pbp_ok_button_title_text))
            .setPrimaryButtonClick { listener.cancelAction() }
            .setAlternativeButtonClick { listener.okAction() }
        showDialog(
            GenericAlertDialog.newInstance(dialogModel),
            TAG_TWO_BUTTON_POPUP,
            true
        )
    }

    fun genericTwoButtonPopupHideModal() {
        findDialog(TAG_TWO_BUTTON_POPUP)?.closeDialog(true)
    }

    fun showErrorModal(message: String?) {
        genericSingleButtonPopupShowModal(getString(R.string.PBP_Error), message)
    }

    fun onShowModalPopupServiceDegraded(description: String) {
        showDialog(ModalPopupServiceDegradedFragment.newInstance(description), TAG_SERVICE_DEGRADED, true)
    }

    /** Shows the progress overlay, once however often it is called. */
    open fun showProgress() {
        if (findDialog(TAG_PROGRESS) == null) {
            showDialog(GenericProgressDialog.newInstance(DialogModel().setModal(true)), TAG_PROGRESS, true)
        }
    }

    open fun hideProgress() {
        (supportFragmentManager.findFragmentByTag(TAG_PROGRESS) as? DialogFragment)?.closeDialog(true)
    }

    /** Without a network, tells the user the app is offline. */
    fun checkOffline() {
        val connectivityManager = getSystemService(ConnectivityManager::class.java)
        val capabilities = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) != true) {
            genericSingleButtonPopupShowModal(getString(R.string.PBP_Error), getString(R.string.pbp_offline_message))
        }
    }

    /**
     * A service outage or server failure shows the service-degraded popup.
     * @return whether [exception] was such a failure (and the popup shown)
     */
    open fun checkForServiceLevelException(exception: QuaviViaException?): Boolean {
        if (exception?.isServiceLevelException != true) return false
        onShowModalPopupServiceDegraded(exception.message.ifEmpty { getString(R.string.pbp_error_full_outage_message_text) })
        return true
    }
}
