/*
 * Handles a deep-link request from Flutter by parsing its string argument into a DeepLink and
 * opening the matching native screen. A CVP link starts CvpFlutterActivity with the link's URI.
 * The account-location link opens AccountSettingsActivity with extras choosing the country step,
 * and any other link type throws.
 */
package com.quavivia.paybyphoneparking.app.ui.features.cvp

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.model.DeepLink
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.activities.AccountSettingsActivity
import com.quavivia.paybyphoneparking.app.ui.features.cvp.MethodCallMarshall.MethodCallListener

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

internal class OnDeepLink(private val activity: Activity) : MethodCallListener {

	override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
		// The safe cast yields null for a missing or non-string argument, and in that case the
		// call does nothing.
		val uriString = call.arguments<Any>() as? String
		if(uriString != null) {
			QuaviViaLogger.debugLog(
				tag = LogTag.FLUTTER,
				message = "deepLink($uriString)"
			)
			val deepLink = DeepLink.fromUri(Uri.parse(uriString))
			// A CvpUri carries its own URI, while AccountLocation is matched as a single object.
			// The else branch throws UnsupportedOperationException out of onMethodCall to the
			// channel caller.
			when (deepLink) {
				is DeepLink.CvpUri -> {
					val intent = CvpFlutterActivity.newIntent(activity, deepLink.cvpUri)
					activity.startActivity(intent)
				}
				DeepLink.AccountLocation -> {
					val intent = Intent(activity, AccountSettingsActivity::class.java)
					intent.putExtra("account-settings.initial", "account-settings.initial.country")
					intent.putExtra("account-settings.on-complete", "Finish")
					intent.putExtra("fromHandleDeepLink", false)
					activity.startActivity(intent)
				}
				else -> throw UnsupportedOperationException("Unsupported deeplink '$uriString'")
			}
		}
	}
}
