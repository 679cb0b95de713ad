/*
 * Decides whether the SMS opt-in is shown during a parking purchase, turns the user's SMS switch
 * and dialog choices into consent records, and rebuilds a parking quote on request. A phone-number
 * StateFlow, filled by the fetch methods, is combined with incoming parking-session details to
 * compute smsUiState, and that computation may also raise a reminder-dialog trigger. Switch and
 * dialog actions go through handleSmsSwitchEnabled, which records consent, asks for a phone number
 * or launches verification, each by setting the single smsUiTrigger StateFlow. Consent writes run
 * on the IO dispatcher and end in a refresh-and-requote or an error trigger, which the UI resets
 * with clearSmsUiTrigger.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels.delegates

import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.ParkingQuote
import com.quavivia.parking.appservices.database.entities.core.delete
import com.quavivia.parking.appservices.database.entities.core.getParkingDurationOrThrow
import com.quavivia.parking.appservices.database.entities.core.isPayOnExit
import com.quavivia.parking.appservices.dto.profile.member.MemberDTO
import com.quavivia.parking.appservices.dto.profile.member.MemberPhoneDTO
import com.quavivia.parking.appservices.dto.profile.member.hasPhoneNumber
import com.quavivia.parking.appservices.dto.profile.member.isEmpty
import com.quavivia.parking.appservices.dto.profile.member.isVerified
import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum
import com.quavivia.parking.appservices.enumerations.ConsentSourceEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.ParkingPurchaseModeEnum
import com.quavivia.parking.appservices.enumerations.VerificationTriggerSource
import com.quavivia.parking.appservices.enumerations.isConsentedTo
import com.quavivia.parking.appservices.enumerations.createConsentRecordDTO
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.parking.appservices.services.IParkingService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.consents.IConsentService
import com.quavivia.parking.appservices.services.profile.INewProfileService
import com.quavivia.paybyphoneparking.appservices.utilities.ApplicationFeatureFlags
import com.quavivia.parking.appservices.utilities.ParkingDurationWithExpiry
import com.quavivia.parking.appservices.utilities.ParkingDurationWithQuantity
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.parking.appservices.utilities.isFeatureEnabled
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils
import com.quavivia.paybyphoneparking.app.ui.viewmodels.interfaces.IPhoneNumberDuringParkingDelegate.ParkingSessionDetails
import com.quavivia.paybyphoneparking.app.ui.viewmodels.interfaces.IPhoneNumberDuringParkingDelegate.SmsUiState
import com.quavivia.paybyphoneparking.app.ui.viewmodels.interfaces.IPhoneNumberDuringParkingDelegate.SmsUiTrigger

import java.util.Date

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.runningFold

/**
 * The injected scope runs every background launch, and ioDispatcher is used for fetches, consent
 * writes and re-quoting; parkingSessionDetailsStateFlow is only read by smsUiState.
 */
class PhoneNumberDuringParkingDelegate(
    parkingSessionDetailsStateFlow: Flow<ParkingSessionDetails?>,
    private val userAccountService: IUserAccountService,
    private val userDefaultsRepository: IUserDefaultsRepository,
    private val profileService: INewProfileService,
    private val analyticsService: IAnalyticsService,
    private val consentService: IConsentService,
    private val parkingService: IParkingService,
    private val ioDispatcher: CoroutineDispatcher,
    private val scope: CoroutineScope
) {
    /**
     * Latest known phone number, starting as MemberPhoneDTO.empty; handleSmsSwitchEnabled reads
     * it, so a fetch has to finish first for a decision to use a fresh number.
     */
    private var _phoneNumber: MutableStateFlow<MemberPhoneDTO> = MutableStateFlow(MemberPhoneDTO.empty)
    private val phoneNumber: StateFlow<MemberPhoneDTO> = _phoneNumber.asStateFlow()

    /**
     * combine is cold, so each collector runs updateSmsOptIn again whenever the phone or the
     * parking details change, and each run may raise the reminder trigger again. Once any computed
     * state has showSmsOptIn true, the fold keeps it. Example: computed values false, true, false
     * emit false (the initial value), false, true, true.
     */
    val smsUiState: Flow<SmsUiState> = combine(_phoneNumber, parkingSessionDetailsStateFlow) { phoneNum, parking ->
        updateSmsOptIn(
            phoneNum,
            parking?.parkingPurchaseMode,
            parking?.location
        )
    }
        .runningFold(SmsUiState(false)) { acc, new ->
            val newState = if (acc.showSmsOptIn) acc else new
            QuaviViaLogger.debugLog(LogTag.SMS_OPT_IN, "runningFold($acc, $new) -> $newState")
            newState
        }

    /**
     * A single slot for UI actions; a new trigger replaces one not yet handled. StateFlow skips
     * values equal to the current one, so clearSmsUiTrigger resets it to None and lets the same
     * trigger be delivered again.
     */
    private val _smsUiTrigger: MutableStateFlow<SmsUiTrigger> = MutableStateFlow(SmsUiTrigger.None)
    val smsUiTrigger: StateFlow<SmsUiTrigger> = _smsUiTrigger.asStateFlow()

    /**
     * Cold: nothing is fetched until the caller collects. Each member emitted also updates
     * _phoneNumber, with a null member or phone stored as empty. On failure the number is cleared
     * and the error is rethrown to the collector.
     */
    fun fetchMemberEmitPhoneNumber(): Flow<MemberDTO?> {
        return profileService.member(true)
            .catch { e ->
                _phoneNumber.value = MemberPhoneDTO.empty
                throw e
            }
            .onEach {
                _phoneNumber.value = it?.phone ?: MemberPhoneDTO.empty
            }
    }

    /**
     * Fire-and-forget; callers that need the result in order use fetchPhoneNumberPrivate inside
     * their own coroutine.
     */
    fun fetchPhoneNumber() {
        scope.launch(ioDispatcher) {
            fetchPhoneNumberPrivate()
        }
    }

    /**
     * Suspends until the phone flow completes, which is what lets onRequiredPhoneNumberSaved and
     * onClickSmsRemindersEnabled read _phoneNumber right after. Errors are swallowed after
     * clearing the number.
     */
    private suspend fun fetchPhoneNumberPrivate() {
        profileService.phoneNumber()
            .catch {
                _phoneNumber.value = MemberPhoneDTO.empty
                QuaviViaLogger.debugLog(LogTag.SMS_OPT_IN, "Phone Number exception: " + it.localizedMessage)
            }
            .collect {
                _phoneNumber.value = it ?: MemberPhoneDTO.empty
                QuaviViaLogger.debugLog(LogTag.SMS_OPT_IN, "Phone Number is '" + _phoneNumber.value + "' ")
            }
    }

    /**
     * Every trigger change goes through here, so each one is logged.
     */
    private fun applySmsUiTrigger(trigger: SmsUiTrigger) {
        _smsUiTrigger.value = trigger
        QuaviViaLogger.debugLog(LogTag.SMS_OPT_IN, "_smsUiTrigger -> $trigger")
    }

    fun clearSmsUiTrigger() {
        applySmsUiTrigger(SmsUiTrigger.None)
    }

    /**
     * Returns SmsUiState(false) when the feature flag is off or the session is ineligible.
     * Otherwise showSmsOptIn is true exactly when SmsReminders is not yet consented to, whether or
     * not the reminder dialog is triggered.
     */
    private suspend fun updateSmsOptIn(
        phoneNumber: MemberPhoneDTO?,
        parkingPurchaseMode: ParkingPurchaseModeEnum?,
        selectedLocation: Location?
    ): SmsUiState {
        QuaviViaLogger.debugLog(LogTag.SMS_OPT_IN, "updateSmsOptIn($phoneNumber, $parkingPurchaseMode, $selectedLocation)")
        return if (!isFeatureEnabled(ApplicationFeatureFlags.FlagType.SMS_OPT_IN)) {
            SmsUiState(false)
        } else {
            val userAccount = userAccountService.getUserAccount_fromLocalCache()
            // A missing cached account or a null location counts as eligible; guests, permit
            // purchases, premier bays and pay-on-exit locations do not.
            val isEligibleForSms =
                (userAccount == null || !userAccount.isGuest) &&
                        (parkingPurchaseMode != ParkingPurchaseModeEnum.Permit) && //Permits not eligible for Sms opt in
                        (selectedLocation == null || !selectedLocation.isPremierBays) &&  //PremierBays not eligible for Sms opt in
                        (selectedLocation == null || !selectedLocation.isPayOnExit()) //PayOnExit not eligible for Sms opt in

            if (!isEligibleForSms) {
                SmsUiState(false)
            } else {
                var showSmsOptIn = true
                if (ConsentPurposeEnum.SmsReminders.isConsentedTo(consentService)) {
                    QuaviViaLogger.debugLog(LogTag.SMS_OPT_IN, "Registered User has Consented")
                    showSmsOptIn = false
                } else {
                    QuaviViaLogger.debugLog(LogTag.SMS_OPT_IN, "Registered User has NOT Consented")
                }

                // The dialog also needs the repository's shown-date and count rule to pass. A null
                // phone number passes the emptiness check, because null?.isEmpty() is null, not
                // true.
                if (showSmsOptIn &&
                    userDefaultsRepository.isSmsReminderShownAtLeastNinetyDaysAgoAndUnderThrice &&
                    phoneNumber?.isEmpty() != true
                ) {
                    // The third argument is true only for a non-null phone that is not a user
                    // name. The callbacks are bound to this delegate, so the dialog's buttons come
                    // back to onClickSmsRemindersEnabled and onClickSmsRemindersDismissed.
                    val parkTrigger = SmsUiTrigger.ShowSmsReminderDialog(
                        phoneNumber?.nationalNumber.orEmpty(),
                        phoneNumber?.countryCode.orEmpty(),
                        phoneNumber != null && !phoneNumber.isUserName,
                        ::onClickSmsRemindersEnabled,
                        ::onClickSmsRemindersDismissed,
                    )
                    applySmsUiTrigger(parkTrigger)
                }

                SmsUiState(showSmsOptIn)
            }

        }
    }

    /**
     * The first call stores only the shown date; later calls update both the date and the count.
     * The flag is set afterwards so the next call takes the update branch. Analytics is sent on
     * every call.
     */
    fun didShowSmsReminderDialog() {
        QuaviViaLogger.debugLog(LogTag.SMS_OPT_IN, "didShowSmsReminderDialog")

        if (!userDefaultsRepository.getDidShowSmsReminderDialog()) {
            // first time it appears
            userDefaultsRepository.storeDateOfSmsReminderLastShown(Date().time)
        } else {
            // subsequent times it appears
            userDefaultsRepository.updateReminderShownDateAndCount(Date().time)
        }

        userDefaultsRepository.storeDidShowSmsReminderDialog(true)

        analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_Sms_Modal_Launched)
    }

    fun onClickSmsRemindersSwitch(checked: Boolean) = onClickSmsSwitch(
        checked,
        ConsentPurposeEnum.SmsReminders
    )

    fun onClickSmsReceiptsSwitch(checked: Boolean) = onClickSmsSwitch(
        checked,
        ConsentPurposeEnum.SmsReceipts
    )

    /**
     * Turning a switch off revokes consent at once, with no source and no phone checks.
     */
    private fun onClickSmsSwitch(checked: Boolean, purpose: ConsentPurposeEnum) {
        QuaviViaLogger.debugLog(LogTag.SMS_OPT_IN, "onClickSmsSwitch($checked, $purpose)")
        if (!checked) {
            updateConsent(consent = purpose, optIn = false, source = null)
        } else {
            handleSmsSwitchEnabled(purpose)
        }
    }

    /**
     * Handle when the sms switch is set to true
     * */
    private fun handleSmsSwitchEnabled(purpose: ConsentPurposeEnum, source: ConsentSourceEnum? = null) {
        // Snapshot of the number at call time; a fetch still running is not awaited here.
        val number: MemberPhoneDTO = _phoneNumber.value
        QuaviViaLogger.debugLog(LogTag.SMS_OPT_IN, "handleSmsSwitchEnabled($purpose) -> $number")
        // The first matching branch wins. The second and third branches apply only while in-flow
        // verification is off, so the MODAL and else branches are reached only with verification
        // on and a number that is not verified. Example: verification on, unverified number,
        // source null gives the else branch.
        when {
            number.isVerified() -> {
                /*
                 * We have a verified phone number
                 * -> update consent
                 * */
                updateConsent(consent = purpose, optIn = true, source)
            }

            number.hasPhoneNumber() && !isFeatureEnabled(
                ApplicationFeatureFlags.FlagType.PHONE_NUMBER_VERIFICATION_DURING_PARKING_FLOW
            ) -> {
                /*
                 * We have an un-verified phone number and verifying numbers isn't enabled
                 * -> update consent
                 * */
                updateConsent(consent = purpose, optIn = true, source)
            }

            !number.hasPhoneNumber() && !isFeatureEnabled(
                ApplicationFeatureFlags.FlagType.PHONE_NUMBER_VERIFICATION_DURING_PARKING_FLOW
            ) -> {
                /*
                 * We have no phone number and numbers aren't being verified
                 * -> show the phone number required dialog
                 * -> once the number is saved, update consent
                 * */
                scope.launch {
                    // Launched because getPurposeDisplayName suspends. This branch passes false
                    // where the else branch passes true; either way onRequiredPhoneNumberSaved
                    // decides what follows by rereading the feature flag.
                    applySmsUiTrigger(
                        SmsUiTrigger.ShowPhoneNumberRequiredDialog(
                            number.nationalNumber.orEmpty(),
                            number.country.orEmpty(),
                            number.countryCode.orEmpty(),
                            !number.isUserName,
                            purpose,
                            getPurposeDisplayName(purpose),
                            false,
                            ::onCancelRequiredPhoneNumber,
                            { onRequiredPhoneNumberSaved(purpose) },
                        )
                    )
                }
            }

            source == ConsentSourceEnum.MODAL -> {
                /*
                 * We have an un-verified phone number and numbers are being verified
                 * And the consent comes from a sms reminder modal
                 * -> launch the phone number verification
                 * */
                scope.launch {
                    // The modal path skips the phone-number dialog and goes straight to
                    // verification.
                    applySmsUiTrigger(
                        SmsUiTrigger.LaunchPhoneNumberVerification(
                            !number.isUserName,
                            purpose,
                            getPurposeDisplayName(purpose),
                            VerificationTriggerSource.MODAL,
                        )
                    )
                }

            }
            else -> {
                /*
                 * We still need a verified phone number
                 * -> show the phone number required dialog
                 * -> once the number is saved, launch the phone number verification
                 * */
                scope.launch {
                    // The save callback captures purpose, so after saving the same purpose
                    // continues through onRequiredPhoneNumberSaved.
                    applySmsUiTrigger(
                        SmsUiTrigger.ShowPhoneNumberRequiredDialog(
                            number.nationalNumber.orEmpty(),
                            number.country.orEmpty(),
                            number.countryCode.orEmpty(),
                            !number.isUserName,
                            purpose,
                            getPurposeDisplayName(purpose),
                            true,
                            ::onCancelRequiredPhoneNumber,
                            { onRequiredPhoneNumberSaved(purpose) },
                        )
                    )
                }
            }
        }
    }

    /**
     * The phone refresh and the consent write run as separate coroutines with no order between
     * them; the consent write does not read _phoneNumber.
     */
    fun onPhoneNumberVerificationResult(purpose: ConsentPurposeEnum, ) {
        fetchPhoneNumber()
        updateConsent(purpose, optIn = true, source = null)
    }

    /**
     * Refreshes consent without a re-quote, because no consent was written.
     */
    fun onPhoneNumberVerificationCancelled() {
        applySmsUiTrigger(SmsUiTrigger.RefreshConsent)
    }

    /**
     * Fetch the updated phone number
     * Then either update the consent or launch the phone number verification flow
     * */
    private fun onRequiredPhoneNumberSaved(purpose: ConsentPurposeEnum) {
        // The fetch completes before the number is read, so updatedNumber holds the newly saved
        // value.
        scope.launch(ioDispatcher) {
            fetchPhoneNumberPrivate()
            val updatedNumber = _phoneNumber.value
            if (!isFeatureEnabled(ApplicationFeatureFlags.FlagType.PHONE_NUMBER_VERIFICATION_DURING_PARKING_FLOW)) {
                // Recorded with source MODAL, which only affects the analytics source string.
                updateConsent(purpose, optIn = true, ConsentSourceEnum.MODAL)
            } else {
                applySmsUiTrigger(
                    SmsUiTrigger.LaunchPhoneNumberVerification(
                        !updatedNumber.isUserName,
                        purpose,
                        getPurposeDisplayName(purpose),
                        VerificationTriggerSource.CONFIRMATION,
                    )
                )
            }
        }

    }

    /**
     * Send the consent to the consent service and emit an error trigger if it fails
     * */
    private fun updateConsent(
        consent: ConsentPurposeEnum,
        optIn: Boolean,
        source: ConsentSourceEnum?
    ) {
        scope.launch(ioDispatcher) {
            // The record is built from purpose and opt-in alone; the phone number is not part of
            // it.
            val dto = createConsentRecordDTO(consent, optIn)
            QuaviViaLogger.debugLog(LogTag.SMS_OPT_IN, "Consent to $consent")
            val success = consentService.consent(dto)
            if (success) {
                // Example: a null source sends an empty source string.
                AnalyticsUtils.sendConsentChanged(consent, optIn, source?.consentSource.orEmpty())
                // A successful consent change asks the UI to refresh consent and get a new quote,
                // which can go through onReQuoteRequired.
                applySmsUiTrigger(SmsUiTrigger.RefreshConsentAndReQuote)
            } else {
                // Any failed write is reported only as a generic Error trigger with a null
                // argument.
                applySmsUiTrigger(SmsUiTrigger.Error(null))
            }
        }
    }

    private fun onCancelRequiredPhoneNumber() {
        applySmsUiTrigger(SmsUiTrigger.RefreshConsent)
    }

    private fun onClickSmsRemindersEnabled() {
        scope.launch(ioDispatcher) {
            // The number is refreshed first so the switch logic sees a newly added or verified
            // number. With source MODAL and verification on, an unverified number goes straight to
            // verification.
            fetchPhoneNumberPrivate()
            handleSmsSwitchEnabled(
                ConsentPurposeEnum.SmsReminders,
                ConsentSourceEnum.MODAL
            )

            // handleSmsSwitchEnabled only launches further coroutines, so this analytics event may
            // be sent before the consent write finishes.
            sendSmsModalViewed("reminder on")
        }
    }

    private fun onClickSmsRemindersDismissed() {
        scope.launch(ioDispatcher) {
            sendSmsModalViewed("skipped")
        }
    }

    /**
     * An unknown purpose yields an empty display name rather than an error.
     */
    private suspend fun getPurposeDisplayName(purpose: ConsentPurposeEnum): String {
        return consentService.getPurpose(purpose)?.purposeDisplayName.orEmpty()
    }

    private fun sendSmsModalViewed(action: String) {
        analyticsService.sendAnalytics(
            MetricsEventEnum.MetricsEvent_Sms_Modal_Viewed,
            mapOf("sms reminder action" to action),
        )
    }

    /**
     * Builds a fresh quote from the current one on the IO dispatcher. It throws if the quote has
     * no duration, the details have no rate option, or there is no cached account or parking
     * account. The when is the lambda's result, so it has to cover every kind of duration the
     * getter can return.
     */
    suspend fun onReQuoteRequired(details: ParkingSessionDetails): ParkingQuote {
        return withContext(ioDispatcher) {
            val quote = details.quote
            // The stored quote is deleted first; the duration and promotion id are then read from
            // this in-memory object to build the new request.
            quote.delete()

            val duration = quote.getParkingDurationOrThrow()
            val rateOption = details.requireRateOption()
            val parkingAccount = userAccountService.getCachedUserAccountOrThrow().parkingAccountOrThrow

            when (duration) {
                is ParkingDurationWithQuantity -> {
                    // A blank promotion id, such as "" or "  ", means the duration is not a
                    // promotion.
                    val isPromotionDuration = details.quote.userSelectablePromotionId.isNotBlank()
                    parkingService.updateIntendedParkingSessionThenGetQuote(
                        parkingAccount,
                        details.parkingSession,
                        rateOption,
                        duration,
                        isPromotionDuration
                    )
                }
                is ParkingDurationWithExpiry -> {
                    val isPromotionDuration = details.quote.userSelectablePromotionId.isNotBlank()

                    // Same call as the quantity branch; each branch passes duration smart-cast to
                    // its own type.
                    parkingService.updateIntendedParkingSessionThenGetQuote(
                        parkingAccount,
                        details.parkingSession,
                        rateOption,
                        duration,
                        isPromotionDuration
                    )
                }
            }
        }
    }
}
