/*
 * Context helpers: one finds the hosting Activity, and the other opens a URL in whichever app
 * handles it and reports the outcome through callbacks.
 */
package com.raltetia.core.utilities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.raltetia.core.ui.BaseContract

/**
 * A helper function to find the activity context.
 */
fun Context.findActivity(): Activity {
    // Unwraps ContextWrapper layers through baseContext; a chain with no Activity, such as the
    // application context, ends the loop and throws.
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    throw IllegalStateException("Permissions should be called in the context of an Activity")
}

@SuppressLint("QueryPermissionsNeeded")
fun Context.openUrl(
    url: String,
    successCallback: (() -> Unit)?,
    errorCallback: (BaseContract.Event.UrlError) -> Unit
) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    try {
        ContextCompat.startActivity(this, intent, null)
        successCallback?.invoke()
    } catch (exception: Exception) {
        errorCallback(BaseContract.Event.UrlError(exception))
    }
}
