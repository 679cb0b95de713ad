package com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification

import com.quavivia.parking.appservices.dto.profile.member.MemberDTO
import com.quavivia.parking.appservices.enumerations.VerificationTriggerSource
import com.quavivia.paybyphoneparking.app.ui.activities.PbpBaseActivity

/**
 * Opens the phone number verification from a screen and hears when it has finished; the screens
 * that wait for a verified number override [onPhoneNumberVerificationFinished].
 */
interface PhoneNumberVerificationDelegate {
    fun setPhoneNumberVerificationDelegate(pbpBaseActivity: PbpBaseActivity)

    fun launchPhoneNumberVerificationActivity(
        memberDTO: MemberDTO,
        featureNameEnum: PhoneNumberVerificationHelper.FeatureNameEnum,
        verificationTriggerSource: VerificationTriggerSource
    )

    fun onPhoneNumberVerificationFinished()
}
