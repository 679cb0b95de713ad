/*
 * Loads the signed-in user's parking sessions from the local database on the injected dispatcher.
 * It keeps only sessions with increments, orders them by expiry, and wraps each one in a card
 * model that holds the coupon button state and the click callbacks. The result is published
 * through parkingSessionsState as InProgress, Error or Success, and Success also says whether to
 * show the exact-alarm rationale. Card clicks don't act directly: each callback emits a one-shot
 * UiTrigger that the screen collects. A coupon redemption result that arrives in an Intent is held
 * in a separate state flow until clearApplyCouponSuccessModalTrigger resets it to None.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quavivia.R
import com.quavivia.parking.appservices.alarm.canScheduleExactAlarmsCompat
import com.quavivia.parking.appservices.database.comparators.ParkingSessionExpiryTimeComparator
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.getLocationSuspending
import com.quavivia.parking.appservices.database.entities.core.hasIncrements
import com.quavivia.parking.appservices.dto.coupons.RedemptionStatusDTO
import com.quavivia.parking.appservices.extensions.isGranted
import com.quavivia.parking.appservices.extensions.isTrue
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.parking.appservices.services.IPromotionService
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.paybyphoneparking.appservices.utilities.ApplicationFeatureFlags
import com.quavivia.parking.appservices.utilities.DebugUtils
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.parking.appservices.utilities.isFeatureEnabled

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ActiveParkingSessionsViewModel(
    private val userAccountService: IUserAccountService,
    val database: QuaviViaDatabase,
    private val appContext: Context,
    private val userDefaultsRepository: IUserDefaultsRepository,
    private val locationService: ILocationService,
    private val supportedCountryService: ISupportedCountryService,
    private val promotionService: IPromotionService,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {
    /**
     * Starts as InProgress and leaves it once the first load finishes. No code path sets it back
     * to InProgress, so a reload replaces Success or Error directly.
     */
    private val _parkingSessionsState =
        MutableStateFlow<UiState>(UiState.InProgress)
    val parkingSessionsState: StateFlow<UiState> = _parkingSessionsState

    /**
     * Replay is zero, so a trigger emitted while nothing is collecting is dropped. The extra
     * buffer of 2 lets emits finish without suspending while a collector is slow.
     */
    private val _uiTriggers = MutableSharedFlow<UiTrigger>(
        extraBufferCapacity = 2
    )
    val uiTriggers: SharedFlow<UiTrigger> = _uiTriggers.asSharedFlow()

    /**
     * Because this is a StateFlow, the last modal request is kept for new collectors until it is
     * cleared. Posting an equal value again is conflated and does not notify collectors a second
     * time.
     */
    private val _applyCouponSuccessModalTrigger =
        MutableStateFlow<ApplyCouponSuccessModalTrigger>(ApplyCouponSuccessModalTrigger.None)
    val applyCouponSuccessModalTrigger: StateFlow<ApplyCouponSuccessModalTrigger> =
        _applyCouponSuccessModalTrigger.asStateFlow()

    /**
     * Returns the sessions from the latest Success, or an empty list while InProgress or after an
     * Error.
     */
    fun getParkingSessions() = (parkingSessionsState.value as? UiState.Success)?.parkingSessions.orEmpty()

    fun getActiveParkingSessions() {
    // The user is read from the local cache on the calling thread before the coroutine starts. A
    // null user is reported as Error inside the coroutine.
    val user = userAccountService.getUserAccount_fromLocalCache()

        viewModelScope.launch(ioDispatcher) {
            if (user == null) {
                _parkingSessionsState.value = UiState.Error("User account does not exist")
                return@launch
            }

            try {
                // Sessions without increments are dropped before sorting, so the comparator only
                // orders the sessions that will become cards.
                val parkingActive = database
                    .parkingSessionDao()
                    .parkingSessions(user.userAccountId)
                    .filter { it.hasIncrements() }
                    .sortedWith(ParkingSessionExpiryTimeComparator)
                    .toMutableList()
                // Both checks only write logs and never change the list or the outcome. LOG_TAG is
                // passed to the duplicate check.
                checkIfActiveParkingSessionsHasDuplicates(parkingActive)
                checkIfActiveParkingSessionsIsEmpty(parkingActive)
                val result = parkingActive.toActiveParkingSessions()
                // This runs after mapping, so an empty list makes shouldShowAlarmRationale return
                // false at once.
                val showAlarmRationale = shouldShowAlarmRationale(active = result)

                _parkingSessionsState.value = UiState.Success(
                    parkingSessions = result,
                    showAlarmRationale = showAlarmRationale
                )
                QuaviViaLogger.debugLog(LogTag.PARKING, "Emit -> $result")
            }
            catch (t: Throwable) {
                QuaviViaLogger.debugLog("Exception when updating ActiveParking", t)
                // Any exception from the DAO, the mapping or the rationale checks becomes an Error
                // with its localized message, or an empty message when that is null. Coupon lookup
                // failures don't reach this point because couponIsAvailable catches its own.
                _parkingSessionsState.value = UiState.Error(t.localizedMessage.orEmpty())
            }
        }
    }

    private fun checkIfActiveParkingSessionsHasDuplicates(activeParkingSessions: List<ParkingSession>) {
        if (DebugUtils.containsDuplicateParkingSessions(activeParkingSessions, LOG_TAG)) {
            QuaviViaLogger.debugLog("ActiveParkingSessions contains duplicates.")
        }
    }

    private fun checkIfActiveParkingSessionsIsEmpty(activeParkingSessions: List<ParkingSession>) {
        if (activeParkingSessions.isEmpty()) {
            QuaviViaLogger.debugLog("ActiveParkingSessions is empty.")
        }
    }

    /**
     * Returns true only when there is at least one session, the current country does not turn on
     * SMS expiry notifications, exact alarms can't be scheduled, the notification permission is
     * granted, and the rationale hasn't been shown. Example: one session, no country flag, exact
     * alarms denied, notifications granted, not yet shown gives true.
     */
    private fun shouldShowAlarmRationale(active: List<ActiveParkingSession>): Boolean {
        if (active.none()) {
            return false
        }

        val appSettings = supportedCountryService.getSettingsFor(
            locationService.currentLocationDetails.countryCode
        )

        // Missing country settings count as not preventing, so the checks continue.
        if (appSettings?.isSmsPreventParkingExpiryNotifications.isTrue()) {
            QuaviViaLogger.debugLog(LogTag.PARKING, "shouldShowAlarmRationale -> isSmsPreventParkingExpiryNotifications")
            return false
        }

        // If no AlarmManager is returned, the code goes on as if exact alarms can't be scheduled.
        val alarmManager = appContext.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        if (alarmManager?.canScheduleExactAlarmsCompat() == true) {
            QuaviViaLogger.debugLog(LogTag.PARKING, "shouldShowAlarmRationale -> canScheduleExactAlarms")
            return false
        }

        if (appContext.isGranted(Manifest.permission.POST_NOTIFICATIONS).not()) {
            QuaviViaLogger.debugLog(LogTag.PARKING, "shouldShowAlarmRationale -> POST_NOTIFICATIONS is not permited")
            return false
        }

        if (userDefaultsRepository.alarmPermissionRationaleShown) {
            QuaviViaLogger.debugLog(LogTag.PARKING, "shouldShowAlarmRationale -> Alarm Permission Rationale already shown")
            return false
        }

        return true
    }

    /**
     * Later loads will compute showAlarmRationale as false. The Success value already published
     * keeps its current flag until the next getActiveParkingSessions call.
     */
    fun onAlarmPermissionRationaleDismissed() {
        userDefaultsRepository.alarmPermissionRationaleShown = true
    }

    fun clearApplyCouponSuccessModalTrigger() {
        _applyCouponSuccessModalTrigger.value = ApplyCouponSuccessModalTrigger.None
    }

    private suspend fun List<ParkingSession>.toActiveParkingSessions(): List<ActiveParkingSession>
        = map { it.mapToActiveParkingSession() }

    /**
     * couponApplied gives a visible, disabled button with the applied text. Otherwise a renewable
     * session hides the button, and any other session shows it only if couponIsAvailable is true.
     * A null isRenewable counts as not renewable.
     */
    private suspend fun ParkingSession.mapToActiveParkingSession(): ActiveParkingSession {
        val showCouponBtn: Boolean
        val couponButtonTextResId: Int

        // Applied coupons stay visible but disabled; renewable sessions never offer a coupon
        when {
            this.couponApplied -> {
                showCouponBtn = true
                couponButtonTextResId = R.string.pbp_customerCoupons_ParkingCard_applyCouponButtonSubtextApplied
            }
            this.isRenewable().isTrue() -> {
                showCouponBtn = false
                couponButtonTextResId = R.string.pbp_customerCoupons_ParkingCard_applyCouponButtonSubtext
            }
            else -> {
                showCouponBtn = this.couponIsAvailable()
                couponButtonTextResId = R.string.pbp_customerCoupons_ParkingCard_applyCouponButtonSubtext
            }
        }

        // The callbacks are bound references to this ViewModel, so each card model keeps a
        // reference to it. The enabled flag is always the inverse of couponApplied.
        return ActiveParkingSession(
            session = this,
            couponIsVisible = showCouponBtn,
            couponButtonIsEnabled = this.couponApplied.not(),
            couponTextResId = couponButtonTextResId,
            onClickedExtend = ::onClickedExtend,
            onClickedStop = ::onClickedStop,
            onClickedRenew = ::onClickedRenew,
            onClickedApplyCoupon = ::onClickedApplyCoupon,
            onClickedPayForAdditionalTime = ::onClickedPayForAdditionalTime,
        )
    }

    private fun onClickedExtend(parkingSession: ParkingSession) = emitUiTrigger(UiTrigger.ExtendSession(parkingSession))
    private fun onClickedStop(parkingSession: ParkingSession) = emitUiTrigger(UiTrigger.StopSession(parkingSession))
    private fun onClickedRenew(parkingSession: ParkingSession) = emitUiTrigger(UiTrigger.RenewSession(parkingSession))
    private fun onClickedApplyCoupon(parkingSession: ParkingSession) =
        emitUiTrigger(UiTrigger.ApplyCouponToSession(parkingSession))
    private fun onClickedPayForAdditionalTime(parkingSession: ParkingSession) =
        emitUiTrigger(UiTrigger.PayForAdditionalTime(parkingSession))

    /**
     * Emits on viewModelScope, so a trigger still pending when the ViewModel is cleared is
     * cancelled along with the scope.
     */
    private fun emitUiTrigger(trigger: UiTrigger) {
        viewModelScope.launch {
            _uiTriggers.emit(trigger)
        }
    }

    /**
     * Returns true only when the COUPONS flag is on and the session's location has merchant
     * coupons. Any thrown error is logged and ends as false, so one failed lookup hides that
     * session's coupon button instead of failing the whole load.
     */
    private suspend fun ParkingSession.couponIsAvailable(): Boolean {
        try {
            return when {
                isFeatureEnabled(ApplicationFeatureFlags.FlagType.COUPONS).not() -> {
                    QuaviViaLogger.debugLog(LogTag.COUPON,"couponIsAvailable() -> COUPONS FeatureFlag is not enabled")
                    false
                }
                locationHasMerchantCoupons() -> {
                    QuaviViaLogger.debugLog(LogTag.COUPON, "couponIsAvailable() -> doesLocationHaveMerchantCoupons() = true")
                    true
                }
                else -> {
                    QuaviViaLogger.debugLog(LogTag.COUPON, "couponIsAvailable() -> default: false")
                    false
                }
            }
        } catch (t: Throwable) {
            QuaviViaLogger.debugLog(LogTag.COUPON,"what happened?", t)
        }

        return false
    }

    private suspend fun ParkingSession.locationHasMerchantCoupons(): Boolean {
        // A session whose location can't be found is treated as having no merchant coupons.
        val location = getLocationSuspending() ?: return false
        return promotionService.doesLocationHaveMerchantCoupons(location)
    }

    /**
     * A null intent, or an extra that is missing or can't be read, returns early and leaves the
     * current trigger as it is.
     */
    fun onApplyCouponSuccess(data: Intent?) {
        if (data == null) return

        // API 33 and later use the typed getParcelableExtra overload. Older versions fall back to
        // the deprecated untyped call, which is why the warning is suppressed.
        @Suppress("DEPRECATION")
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            data.getParcelableExtra(
                "couponRedemptionStatusDTO",
                RedemptionStatusDTO::class.java
            )
        } else {
            data.getParcelableExtra<RedemptionStatusDTO>("couponRedemptionStatusDTO")
        } ?: return

        _applyCouponSuccessModalTrigger.value =
            ApplyCouponSuccessModalTrigger.OpenApplyCouponSuccessModal(result)
    }

    /**
     * Card model for one session. The callbacks take the session as an argument, and the view
     * passes session back to them.
     */
    data class ActiveParkingSession(
        val session: ParkingSession,
        val couponIsVisible: Boolean,
        val couponButtonIsEnabled: Boolean,
        @param:StringRes val couponTextResId: Int,
        val onClickedExtend: (ParkingSession) -> Unit,
        val onClickedStop: (ParkingSession) -> Unit,
        val onClickedRenew: (ParkingSession) -> Unit,
        val onClickedApplyCoupon: (ParkingSession) -> Unit,
        val onClickedPayForAdditionalTime: ((ParkingSession) -> Unit)?,
    )

    /**
     * Success holds the card list together with the rationale flag. Error carries a message that
     * may be empty.
     */
    sealed class UiState {
        data object InProgress : UiState()
        data class Error(val errorMessage: String) : UiState()
        data class Success(
            val parkingSessions: List<ActiveParkingSession>,
            val showAlarmRationale: Boolean
        ) : UiState()
    }

    /**
     * One variant per card action. Each one carries the session it was triggered from, so the
     * collector knows which card was tapped.
     */
    sealed class UiTrigger {
        data class StopSession(val parkingSession: ParkingSession) : UiTrigger()
        data class ExtendSession(val parkingSession: ParkingSession) : UiTrigger()
        data class RenewSession(val parkingSession: ParkingSession) : UiTrigger()
        data class ApplyCouponToSession(val parkingSession: ParkingSession) : UiTrigger()
        data class PayForAdditionalTime(val parkingSession: ParkingSession) : UiTrigger()
    }

    /**
     * None means no modal is pending. The screen should call clearApplyCouponSuccessModalTrigger
     * after showing the modal, so that it is not shown again from the kept state.
     */
    sealed class ApplyCouponSuccessModalTrigger {
        data object None : ApplyCouponSuccessModalTrigger()
        data class OpenApplyCouponSuccessModal(val redemptionStatusDTO: RedemptionStatusDTO) : ApplyCouponSuccessModalTrigger()
    }

    companion object {
        private val LOG_TAG = ActiveParkingSessionsViewModel::class.java.simpleName
    }
}
