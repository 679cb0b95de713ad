/*
 * Shows the three parking-notification consents as switch cards and records each change. Turning
 * an SMS consent on first reads the profile's phone number and passes it to
 * PhoneNumberVerificationHelper.checkPhoneNumber. Its callback either records the opt-in or turns
 * the switch back off. An opt-in can also come through
 * phoneNumberVerificationActivityResultReceiver when a verification activity returns a feature.
 * Email receipts, and any switch turned off, are recorded at once. The consents are loaded with a
 * forced reload on create.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.res.stringResource
import com.quavivia.R
import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum
import com.quavivia.parking.appservices.enumerations.ConsentSourceEnum
import com.quavivia.paybyphoneparking.app.ui.composables.CardUI
import com.quavivia.paybyphoneparking.app.ui.composables.helpers.toComposable
import com.quavivia.paybyphoneparking.app.ui.composables.toCardAttrs
import com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification.PhoneNumberVerificationHelper
import com.quavivia.paybyphoneparking.app.ui.themes.PbpTheme
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * The parking notifications: receipts by email and by SMS, and SMS reminders, each a consent of
 * the member that its switch gives or withdraws.
 */
class ParkingNotificationsActivity : Hilt_ParkingNotificationsActivity() {

    companion object {
        /**
         * Sets the card order; a purpose with no loaded consent gets no card.
         */
        private val PURPOSES = listOf(ConsentPurposeEnum.EmailReceipts, ConsentPurposeEnum.SmsReceipts, ConsentPurposeEnum.SmsReminders)

        fun startActivity(callerActivity: Activity) {
            callerActivity.startActivity(Intent(callerActivity, ParkingNotificationsActivity::class.java))
        }
    }

    private val consentsViewModel: ConsentsViewModel by viewModels()

    /** A number verified for an SMS notification records its opt-in. */
    override val phoneNumberVerificationActivityResultReceiver =
        registerForActivityResult(PhoneNumberVerificationHelper.PhoneNumberVerificationActivityContract()) { feature ->
            if (feature != null) consentsViewModel.consentTo(
                if (PhoneNumberVerificationHelper.FeatureNameEnum.fromInt(feature) == PhoneNumberVerificationHelper.FeatureNameEnum.SMS_REMINDERS) ConsentPurposeEnum.SmsReminders else ConsentPurposeEnum.SmsReceipts,
                true, ConsentSourceEnum.SETTINGS.consentSource)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PbpTheme {
                LazyColumn {
                    item(content = ComposableSingletonsParkingNotificationsActivity.topSpacer)
                    item { stringResource(R.string.pbp_parking_session_communication).toComposable() }
                    item(content = ComposableSingletonsParkingNotificationsActivity.parkingSessionSpacer)
                    // The cards follow stateConsentPurposeMap, so they redraw after each reload;
                    // each switch starts from consent.isOptIn().
                    items(PURPOSES.mapNotNull { consentsViewModel.stateConsentPurposeMap[it] }) { consent ->
                        CardUI.ShowWithSwitch(toCardAttrs(consent.purposeDisplayName).copy(checked = consent.isOptIn())) { checked ->
                            // An SMS opt-in needs a verified phone number; the verification records it once done.
                            if (checked.value && consent.purposeEnum() != ConsentPurposeEnum.EmailReceipts) {
                                // phoneNumber() is a flow, so it is read in a coroutine. catch
                                // swallows its errors and firstOrNull gives null when nothing is
                                // emitted, so checkPhoneNumber can receive null. Example: SMS
                                // reminders switched on; if verified, consentTo(SmsReminders,
                                // true) is sent, otherwise checked.value goes back to false and
                                // nothing is recorded.
                                lifecycleScope.launch {
                                    PhoneNumberVerificationHelper.checkPhoneNumber(this@ParkingNotificationsActivity, profileService.phoneNumber().catch { }.firstOrNull(), { verified ->
                                        if (verified) consentsViewModel.consentTo(consent.purposeEnum(), true, ConsentSourceEnum.SETTINGS.consentSource) else checked.value = false
                                    }, consent.purposeDisplayName, PhoneNumberVerificationHelper.FeatureNameEnum.from(consent.purposeEnum()))
                                }
                            } else consentsViewModel.consentTo(consent.purposeEnum(), checked.value, ConsentSourceEnum.SETTINGS.consentSource)
                        }
                    }
                    item(content = ComposableSingletonsParkingNotificationsActivity.bottomSpacer)
                }
            }
        }
        // forceReload true goes to the service, unlike the plain load on the offers details
        // screen.
        consentsViewModel.loadAll(true)
    }
}
