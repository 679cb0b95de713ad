/*
 * Collects member phone records from a flow. For each record it caches the number's parts in the
 * activity's account settings view model, reports whether the number is verified, and, when it is
 * not, opens the enter-phone-number dialog that leads to verification. The activity supplies the
 * view model and the result launcher, and it keeps the dialog that the helper returns.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents

import com.quavivia.parking.appservices.dto.profile.member.MemberPhoneDTO
import com.quavivia.parking.appservices.dto.profile.member.isVerified
import com.quavivia.parking.appservices.enumerations.VerificationTriggerSource
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification.PhoneNumberVerificationActivity
import com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification.PhoneNumberVerificationHelper
import kotlinx.coroutines.flow.FlowCollector

class PhoneNumberVerificationCollector(
    private val activity: NotificationsActivity,
    private val onVerificationComplete: (Boolean) -> Unit,
    private val featureName: String,
    private val featureNameEnum: PhoneNumberVerificationHelper.FeatureNameEnum,
): FlowCollector<MemberPhoneDTO> {
    /**
     * needToEnterPhoneNumberFirst feeds only the debug log below; it does not change what happens
     * next.
     */
    override suspend fun emit(phoneNumberDTO: MemberPhoneDTO) {
        // Check if the phone number has been verified
        val needToEnterPhoneNumberFirst = phoneNumberDTO.number.isNullOrEmpty()
        val isVerified = phoneNumberDTO.isVerified()

        ("isVerified: $isVerified, " +
                "phoneNumberDTO: $phoneNumberDTO, " +
                "needToEnterPhoneNumberFirst: $needToEnterPhoneNumberFirst").debug(
            LogTag.PHONE_NUMBER_VERIFICATION)

        // Dial code with a leading "+", or empty if there is no country code
        val phoneNumberWithPlusDialCode = (if(phoneNumberDTO.countryCode.isNullOrEmpty())
            ""
        else
            "+${phoneNumberDTO.countryCode}")

        // Example: countryCode "44" gives "+44", while null or empty gives "". A null national
        // number or country becomes an empty string, so the cache is written even for an empty
        // record.
        activity.accountSettingsViewModel.changePhoneNumberInCache(
            phoneNumberUtilDialCode = phoneNumberWithPlusDialCode,
            nationalNumber = phoneNumberDTO.nationalNumber ?: "",
            countryCode = phoneNumberDTO.country ?: ""
        )

        // report whether it's verified
        onVerificationComplete(isVerified)

        // launch intent with the result receiver
        if (!isVerified) {
            // The callback above has already fired for verified and unverified numbers alike. The
            // dialog returned here replaces any dialog stored earlier on the activity, and the
            // verification intent it builds is started through the activity's result launcher,
            // always tagged with the SETTINGS trigger source.
            activity.enterPhoneNumberDialog = PhoneNumberVerificationActivity.showEnterPhoneNumberDialogThenCreateIntent(
                activity = activity,
                viewModel = activity.accountSettingsViewModel,
                phoneNumberDTO = phoneNumberDTO,
                featureName = featureName,
                featureNameEnum = featureNameEnum,
                triggerSource = VerificationTriggerSource.SETTINGS,
                launchVerificationIntent = { intent ->
                    activity.phoneNumberVerificationActivityResultReceiver.launch(intent)
                })
        }
    }
}
