/*
 * Launches the phone number verification screen for a PbpBaseActivity. The activity is first
 * stored through setPhoneNumberVerificationDelegate. Each launch then builds an intent from the
 * member's user-name flag, the feature and the trigger source, and starts it through that
 * activity's result receiver.
 */
package com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification

import com.quavivia.parking.appservices.dto.profile.member.MemberDTO
import com.quavivia.parking.appservices.enumerations.VerificationTriggerSource
import com.quavivia.paybyphoneparking.app.ui.activities.PbpBaseActivity

/**
 * This is an implementation of [PhoneNumberVerificationDelegate].
 * It can be set for [PbpBaseActivity] and subclasses of [PbpBaseActivity].
 */
class PhoneNumberVerificationDelegateImpl : PhoneNumberVerificationDelegate {

    /**
     * Must be set before launchPhoneNumberVerificationActivity runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pbpBaseActivity: PbpBaseActivity

    override fun setPhoneNumberVerificationDelegate(pbpBaseActivity: PbpBaseActivity) {
        this.pbpBaseActivity = pbpBaseActivity
    }

    override fun launchPhoneNumberVerificationActivity(
        memberDTO: MemberDTO,
        featureNameEnum: PhoneNumberVerificationHelper.FeatureNameEnum,
        verificationTriggerSource: VerificationTriggerSource
    ) {
        val intent = PhoneNumberVerificationActivity.getIntent(
            pbpBaseActivity,
            memberDTO.isUserName(),
            featureNameEnum,
            verificationTriggerSource
        )
        pbpBaseActivity.phoneNumberVerificationActivityResultReceiver.launch(intent)
    }

    override fun onPhoneNumberVerificationFinished() {
        // Do nothing by default
    }
}
