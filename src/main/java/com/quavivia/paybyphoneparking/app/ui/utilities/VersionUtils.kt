package com.quavivia.paybyphoneparking.app.ui.utilities

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.quavivia.R
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.paybyphoneparking.app.ui.extensions.showGenericAlertDialog
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel

object VersionUtils {
    /**
     * Asks for an update when the minimum version the API last sent is above this app's. Once the
     * hard upgrade date has passed (or none was sent) the dialog can't be dismissed. The session
     * token of a signed-in user is not needed by the store page.
     */
    fun checkAppVersionThenShowUpgradeDialog(
        activity: FragmentActivity,
        userDefaultsRepository: IUserDefaultsRepository,
        sessionToken: String? = null
    ) {
        if (!userDefaultsRepository.isAppUpgradeRequired()) return
        val hardUpgradeDate = userDefaultsRepository.getMinimumAppVersionHardUpgradeDate()
        val forced = hardUpgradeDate == -1 || hardUpgradeDate < System.currentTimeMillis() / 1000
        val model = DialogModel(
            title = activity.getString(R.string.appUpdate),
            content = activity.getString(if (forced) R.string.upgradeMessageRequired else R.string.upgradeMessageRecommended),
            primaryButton = activity.getString(R.string.getUpdate),
            secondaryButton = if (forced) "" else activity.getString(R.string.later),
            modal = forced,
        )
        model.onPrimaryButtonClick = {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}"))
            )
            if (forced) activity.finish()
        }
        activity.showGenericAlertDialog(model)
    }
}
