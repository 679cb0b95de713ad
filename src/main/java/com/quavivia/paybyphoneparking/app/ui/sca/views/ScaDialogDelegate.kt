/*
 * Shows one strong customer authentication web view dialog for a challengeable item. The success,
 * error and cancel callbacks are attached to the new fragment before it is shown. Looking up the
 * fixed tag first makes a repeat call do nothing while a dialog with that tag is present.
 */
package com.quavivia.paybyphoneparking.app.ui.sca.views

import androidx.fragment.app.FragmentActivity

import com.quavivia.parking.appservices.sca.ScaChallengeable
import com.quavivia.parking.appservices.sca.ScaResult.ScaError
import com.quavivia.parking.appservices.sca.ScaResult.ScaSuccess
import com.quavivia.paybyphoneparking.app.ui.extensions.findDialog
import com.quavivia.paybyphoneparking.app.ui.extensions.showDialog

/** The fragment tag of the SCA web view dialog; one shows at a time. */
const val TAG_SCA_WEB_VIEW_DIALOG = "TAG_SCA_WEB_VIEW_DIALOG"

fun FragmentActivity.showScaWebViewDialog(scaChallengeable: ScaChallengeable,
                                            onScaSuccess: (scaSuccess: ScaSuccess) -> Unit,
                                            onScaError: (scaError: ScaError) -> Unit,
                                            onScaCancel: () -> Unit) {
    // If a dialog with this tag already exists, return early, so a second call neither stacks
    // another web view nor replaces the shown dialog's callbacks.
    if (findDialog(TAG_SCA_WEB_VIEW_DIALOG) != null) {
        return
    }

    showDialog(ScaWebViewDialogFragment.newInstance(scaChallengeable).apply {
        this.onScaSuccess = onScaSuccess
        this.onScaError = onScaError
        this.onScaCancel = onScaCancel
    }, TAG_SCA_WEB_VIEW_DIALOG, true)
}
