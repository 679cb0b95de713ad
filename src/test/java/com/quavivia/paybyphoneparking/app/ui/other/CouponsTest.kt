package com.quavivia.paybyphoneparking.app.ui.other

import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.camera.view.PreviewView
import com.google.mlkit.common.internal.MlKitInitProvider
import com.quavivia.R
import com.quavivia.parking.appservices.dto.coupons.RedemptionStatusDTO
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.utilities.ApplicationFeatureFlags
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import com.quavivia.paybyphoneparking.app.ui.composables.helpers.ComposableTags
import com.quavivia.paybyphoneparking.app.ui.features.coupons.ApplyCouponActivity
import com.quavivia.paybyphoneparking.app.ui.fragments.dialogs.GenericAlertDialog
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.ComposeUiDispatcher

/** From the app's start: the coupon button of a session's card on the home screen, the scan tab with the camera allowed, a code typed there; an unknown code is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class CouponsTest {
    init { ComposeUiDispatcher.unstick() }

    companion object {
        private lateinit var server: LocalServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = LocalServer.start(0).quiet(true)
            System.setProperty(NetworkSetup.KEY_ENVIRONMENT, server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun theScanTabShowsTheCamera_aTypedCodeIsAppliedToTheSession_anUnknownCodeIsRefused() {
        // Robolectric starts no provider of the manifest: ML Kit's init provider is started from its entry, as Android would.
        val mlKit = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers!!.single { it.name == MlKitInitProvider::class.java.name }
        Robolectric.setupContentProvider(MlKitInitProvider::class.java, mlKit.authority)
        val token = signedInMember("+14155550161")
        // An hour at 10001, bought on the member's other device, reaches this device's sessions.
        val card = callServer("POST", "payments/paymentservice/v3/accounts",
            """{"cardNumber":"4111111111111111","expiryMonth":"12","expiryYear":"2035","nameOnCard":"Coupon"}""", token).asJsonObject["paymentAccountId"].asString
        parkOnServer(token, card, "ABC123")
        runBlocking(Dispatchers.IO) { app.serviceDependenciesHolder.parkingService.syncCurrentParkingSessions() }
        // Coupons are on in the device's country; a merchant offers them at 10001.
        AndroidClientContext.INSTANCE.applicationFeatureFlags = ApplicationFeatureFlags.fromJSON("""[{"featureFlagId":"COUPONS","countryWhiteList":"US"}]""")
        val home = homeScreen()

        // The session card's coupon button opens the coupon screen for its session.
        val coupon = waitFor { home.findViewById<Button>(R.id.active_parking_session_coupon)?.takeIf { it.isShown } }
        assertEquals(home.getString(R.string.pbp_customerCoupons_ParkingCard_applyCouponButtonSubtext), coupon.text)
        coupon.performClick()
        val started = waitFor { shadowOf(home).nextStartedActivity }
        val screen = startScreen(started) as ApplyCouponActivity
        val typeCode = screen.getString(R.string.pbp_customerCoupons_applyCoupon_typeCodeSegment)
        waitFor { composeTexts(screen).takeIf { typeCode in it } }
        // The scan tab's Allow asks for the camera; once the user allows it, the tab shows the camera's preview and its
        // scanner starts (had it failed, the screen would answer no more taps: the typed code below would find no field).
        clickComposeText(screen, screen.getString(R.string.pbp_alert_locationDisabled_button_android))
        val asked = shadowOf(screen).lastRequestedPermission
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        waitFor { views(screen.window.decorView).firstOrNull { it is PreviewView && it.isShown } }
        clickComposeText(screen, typeCode)

        typeComposeText(screen, ComposableTags.verificationCodeFieldTag(0), "NOCODE")
        val refused = waitFor { screen.supportFragmentManager.fragments.filterIsInstance<GenericAlertDialog>().firstOrNull() }
        refused.dismiss()
        assertFalse(screen.isFinishing)

        typeComposeText(screen, ComposableTags.verificationCodeFieldTag(0), "BB2631")
        waitFor { screen.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        @Suppress("DEPRECATION")
        val applied = shadowOf(screen).resultIntent.getParcelableExtra<RedemptionStatusDTO>(ApplyCouponActivity.EXTRA_OUT_REDEMPTION_STATUS_DTO)!!
        assertEquals(2.0, applied.couponAmountRedeemed!!.amount, 0.001)
        // Back on the home, a modal says what the merchant took off.
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        val modal = waitFor { home.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<GenericAlertDialog>().firstOrNull() }
        assertEquals(home.getString(R.string.pbp_customerCoupons_ParkingCard_applyCouponButtonSubtextApplied), modal.requireArguments().getParcelable<DialogModel>("ARGS_DIALOG_MODEL")!!.title)
    }
}
