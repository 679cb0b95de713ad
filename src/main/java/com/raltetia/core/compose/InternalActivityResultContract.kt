/*
 * Opens an InternalUrl in a Custom Tab and reports its moveToNextOffer flag as the result.
 * createIntent stores the flag on the instance and parseResult returns it, so each launch must
 * pass through createIntent before its result is parsed.
 */
package com.raltetia.core.compose

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.activity.result.contract.ActivityResultContract
import androidx.browser.customtabs.CustomTabsIntent

import com.raltetia.core.ui.BaseContract

internal class InternalActivityResultContract(
    private val onError: (BaseContract.Event.UrlError) -> Unit
) : ActivityResultContract<InternalUrl, Boolean>() {
    /**
     * Starts false and is overwritten only once the URL is set on the intent, so after a failed
     * parse it still holds the previous launch's flag.
     */
    private var result: Boolean = false

    override fun createIntent(context: Context, input: InternalUrl): Intent {
        val customTabIntent = CustomTabsIntent.Builder().build()
        val newIntent = customTabIntent.intent
        try {
            val uriToLaunch = Uri.parse(input.url)
            newIntent.data = uriToLaunch
            result = input.moveToNextOffer
        } catch (e: Exception) {
            onError(BaseContract.Event.UrlError(e, input.moveToNextOffer))
        }

        return newIntent
    }

    /**
     * Ignores resultCode and the returned intent, so closing the tab in any way yields the stored
     * flag.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return result
    }
}
