/*
 * Extension functions on Activity that launch outside screens through intents (browser, email
 * chooser, dialer, app settings), restyle the status bar, check permission rationale and show or
 * hide the soft keyboard. Each function acts only on the receiving activity and keeps no state
 * between calls. The browser and email helpers catch ActivityNotFoundException when no app can
 * handle the intent: the browser helper logs it and the email helpers invoke the caller's onError.
 * The dialer and settings launches do not catch it.
 */
package com.quavivia.paybyphoneparking.app.ui.extensions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.quavivia.R
import com.quavivia.paybyphoneparking.appservices.context.IClientContext
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.services.supportTelephoneNumber
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.utilities.AndroidColor
import com.quavivia.paybyphoneparking.app.ui.utilities.UiUtils

fun Activity.openUrlInExternalBrowser(url: String) {
    val helpCenterUri = Uri.parse(url) ?: return
    try {
        val websiteIntent = Intent(
            Intent.ACTION_VIEW,
            helpCenterUri
        )
        debug("helpCenterUri: ${websiteIntent.data}")
        startActivity(websiteIntent)
    } catch (e: ActivityNotFoundException) {
        // Reached when no installed app can handle the view intent; the failure is only logged, so
        // the caller gets no signal.
        QuaviViaLogger.debugLog(
            "BaseActivity",
            "At least we didn't crash.. ${e.localizedMessage}"
        )
    }
}

fun Activity.makeStatusBarTransparent() {
    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    // Plain assignment replaces any earlier visibility flags and lets content lay out behind the
    // status bar.
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    // The window must draw system bar backgrounds for the statusBarColor assignment below to take
    // effect.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.statusBarColor = Color.TRANSPARENT
    // In light mode the light-status-bar bit is OR-ed into the current flags, so the
    // LAYOUT_FULLSCREEN bit set above is kept.
    if (UiUtils.ThemeUtil.isInLightMode(this)) {
        var flags = window.decorView.systemUiVisibility
        flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = flags
    }
}

fun Activity.emailFPSReceipt(fileUri: Uri, onError: () -> Unit) {
    // The receipt file travels as EXTRA_STREAM with an empty body text, and message/rfc822 marks
    // the intent as an email message.
    val emailIntent = Intent(Intent.ACTION_SEND).apply {
        type = "message/rfc822"
        putExtra(Intent.EXTRA_STREAM, fileUri)
        putExtra(Intent.EXTRA_SUBJECT, getString(R.string.pbp_fps_fps_receipt_email_subject_title_text))
        putExtra(Intent.EXTRA_TEXT, "")
    }
    try {
        // The chooser lets the user pick an app each time; if nothing can take the intent, onError
        // is the caller's only notice.
        startActivity(Intent.createChooser(emailIntent, getString(R.string.pbp_email_intent_title)))
    } catch (e: ActivityNotFoundException) {
        onError.invoke()
    }
}

/**
 * Same flow as emailFPSReceipt, differing only in the subject string resource.
 */
fun Activity.emailParkingSessionHistoryReceipt(fileUri: Uri, onError: () -> Unit) {
    val emailIntent = Intent(Intent.ACTION_SEND).apply {
        type = "message/rfc822"
        putExtra(Intent.EXTRA_STREAM, fileUri)
        putExtra(Intent.EXTRA_SUBJECT, getString(R.string.pbp_parking_history_receipt_email_subject_text))
        putExtra(Intent.EXTRA_TEXT, "")
    }
    try {
        startActivity(Intent.createChooser(emailIntent, getString(R.string.pbp_email_intent_title)))
    } catch (e: ActivityNotFoundException) {
        onError.invoke()
    }
}

@Suppress("unused")
fun Activity.callSupportHelpline(context: IClientContext) {
    // The current country code is sent as the "region" attribute of the call-support analytics
    // event before the dialer opens.
    val currentRegion = context.getCurrentLocationService().currentLocationDetails.countryCode
    val map = HashMap<String,Any>()
    map.put("region",currentRegion)
    context.analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_Support_CallSupport, map)
    // ACTION_DIAL only fills the number into the dialer, and the user still places the call.
    val intent = Intent(Intent.ACTION_DIAL).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        data = Uri.parse("tel:${supportTelephoneNumber()}")
    }
    startActivity(intent)
}

fun Activity.makeStatusBarPrimaryDark() {
        // Assigning LAYOUT_STABLE replaces the fullscreen and light-icon flags that
        // makeStatusBarTransparent sets.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = AndroidColor.getColor(this, R.color.colorPrimaryDark)
}

fun Activity.openAppDetailsSettings() {
    val intent = Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        addCategory(Intent.CATEGORY_DEFAULT)
        data = Uri.parse("package:$packageName")
    }
    // The result comes back to this activity's onActivityResult under request code 9000, so that
    // handler must check the same value.
    startActivityForResult(intent, 9000)
}

/**
 * Returns true as soon as any one permission needs a rationale; an empty array yields false.
 */
fun Activity.shouldShowRationale(permissions: Array<String>): Boolean {
    var shouldShowRationale = false
    for (permission in permissions) {
        if (shouldShowRequestPermissionRationale(permission)) {
            shouldShowRationale = true
            break
        }
    }
    return shouldShowRationale
}

@Suppress("unused")
fun Activity.hideKeyboardIfVisible() {
    // Does nothing when no view has focus, because the window token comes from the focused view.
    currentFocus?.let { view ->
        with(getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager) {
            hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}

@Suppress("unused")
fun Activity.showSoftKeyboard(view: View) {
    // The keyboard is requested only if the view actually took focus; SHOW_IMPLICIT lets the
    // system decline the request.
    if (view.requestFocus()) {
        with(getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager) {
            showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
