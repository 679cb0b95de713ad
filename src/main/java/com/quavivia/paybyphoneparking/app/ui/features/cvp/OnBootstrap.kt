/*
 * Answers a Flutter method call with a JSON string describing the native session. onMethodCall
 * launches a coroutine in the lifecycle scope and builds the payload off the main thread.
 * buildBootStrap collects the country code, an optional last location, the access token, the API
 * destination, a feature flag and the deep-link URI into BootstrapDto, which Gson serializes. Any
 * failure is reported to Flutter as an error with the Unknown channel code and a localized generic
 * message.
 */
package com.quavivia.paybyphoneparking.app.ui.features.cvp

import android.app.Activity

import androidx.annotation.Keep
import androidx.lifecycle.LifecycleCoroutineScope

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.quavivia.R
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.services.identity.IIdentityService
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.paybyphoneparking.appservices.utilities.ApplicationFeatureFlags
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.parking.appservices.utilities.isFeatureEnabled
import com.quavivia.paybyphoneparking.app.ui.features.cvp.MethodCallMarshall.MethodCallListener

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class OnBootstrap(
	val activity: Activity,
	private val lifecycleScope: LifecycleCoroutineScope,
	private val identityService: IIdentityService,
	private val networkSetup: NetworkSetup,
	private val locationService: ILocationService,
	private val deepLinkUri: () -> String
) : MethodCallListener {

	private val gson: Gson = GsonBuilder().create()

	override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
		// Builds on IO because the token fetch and the location reads may block.
		lifecycleScope.launch {
			try {
				// withContext returns to the scope's dispatcher afterwards, so result.success and
				// result.error are invoked back on the lifecycle scope's thread.
				val s = withContext(Dispatchers.IO) { buildBootStrap() }
				result.success(s)
				QuaviViaLogger.debugLog(
					tag = LogTag.FLUTTER,
					message = "getBootstrap() succeeded"
				)
			} catch (e: Throwable) {
				// Catching Throwable means that a failed token fetch or location read also ends in
				// the generic error reply, rather than escaping the coroutine.
				QuaviViaLogger.debugLog(LogTag.FLUTTER.tag, "getBootstrap()", e)
				result.error(
					MethodChannelPort.ChannelError.Unknown.value.toString(),
					activity.getString(R.string.pbp_generic_error_message),
					null
				)
			}
		}
	}

	private fun buildBootStrap(): String {
		val countryCode = locationService.currentCountryCode()
		// Location is read only when the device setting and the user's preference both allow it.
		// Otherwise latLng is null and both coordinates serialize as empty strings.
		val latLng = if (locationService.isDeviceLocationEnabled()
			&& locationService.userWantsToUseLocationServices
		) {
			locationService.getLatLngForLastLocation()
		} else {
			null
		}

		// A missing token becomes "" rather than null, so every JSON field is always present. For
		// example, with no token and no location, the JSON holds "token":"", "latitude":"" and
		// "longitude":"".
		val dto = BootstrapDto(
			token = identityService.getOrRefreshAccessTokenSynchronized()?.accessToken ?: "",
			appVersionBuild = "6.5.1.5441",
			apiDestination = getApiDestination(),
			countryCode = countryCode,
			latitude = latLng?.latitude?.toString() ?: "",
			longitude = latLng?.longitude?.toString() ?: "",
			isCorporateAccountFeatureFlagged = isFeatureEnabled(ApplicationFeatureFlags.FlagType.CORPORATE_ACCOUNTS),
			deepLinkUri = deepLinkUri()
		)

		return gson.toJson(dto)
	}

	private fun getApiDestination(): String {
		// Returns "qa" when the network setup reports a QA environment and "prod" otherwise.
		return if (networkSetup.isQaEnv()) {
			ApiDestination.Qa.value
		} else {
			ApiDestination.Prod.value
		}
	}

	private enum class ApiDestination(val value:String) {
		Prod("prod"),
		Qa("qa"),
		Mock("mock")
	}

	@Keep
	data class BootstrapDto(
		@SerializedName("token") val token: String,
		@SerializedName("appVersionBuild") val appVersionBuild: String,
		@SerializedName("apiDestination") val apiDestination: String,
		@SerializedName("countryCode") val countryCode : String,
		@SerializedName("latitude") val latitude : String,
		@SerializedName("longitude") val longitude : String,
		@SerializedName("isCorporateAccountFeatureFlagged") val isCorporateAccountFeatureFlagged: Boolean,
		@SerializedName("deepLinkUri") val deepLinkUri: String,
	)
}
