/*
 * Loads the coupon merchants for one parking session and redeems coupon codes against it,
 * publishing progress for the screen through state flows. bindToParkingSession must succeed before
 * anything else: it reads the session and its location from the database on the IO dispatcher and
 * stores them in two lateinit fields. It then fetches merchants from the promotion service and
 * publishes a filtered list. The redeem, report and map actions read those stored fields, so they
 * depend on that earlier binding. One-off screen actions go out as UiTrigger events on a shared
 * flow, while camera permission and redemption progress are held as state flows the screen can
 * re-read.
 */
package com.quavivia.paybyphoneparking.app.ui.features.coupons

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.getLocationSuspending
import com.quavivia.parking.appservices.dto.coupons.MerchantCouponDetailsDTO
import com.quavivia.parking.appservices.dto.coupons.MerchantCouponsDTO
import com.quavivia.parking.appservices.dto.coupons.MonetaryValueDTO
import com.quavivia.parking.appservices.dto.coupons.RedemptionStatusDTO
import com.quavivia.parking.appservices.dto.error.CouponRedemptionErrorDto
import com.quavivia.parking.appservices.enumerations.CouponRedemptionCodeEntryModeEnum
import com.quavivia.parking.appservices.enumerations.CouponRedemptionStatusEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.parking.appservices.services.IPromotionService
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.app.ui.utilities.CameraUtils

import java.util.UUID

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Database reads, the redeem-and-poll sequence and its analytics run on ioDispatcher. The
 * permission, report and trigger work stays on viewModelScope's default dispatcher.
 */
class ApplyCouponViewModel(
    private val promotionService: IPromotionService,
    val database: QuaviViaDatabase,
    val analyticsService: IAnalyticsService,
    val userDefaultsRepository: IUserDefaultsRepository,
    val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Assigned only by a successful bindToParkingSession. applyCoupon, onReportContentFinal and
     * onClickMap read this field and parkingSessionId, and reading either before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var location: Location
    private lateinit var parkingSessionId: String

    /**
     * Stays Unknown until refreshCameraPermission has run at least once.
     */
    private val _cameraPermissionStateFlow = MutableStateFlow(CameraPermission.Unknown)
    val cameraPermissionStateFlow = _cameraPermissionStateFlow.asStateFlow()

    private val _applyCouponStateFlow = MutableStateFlow<ApplyCouponUiState>(ApplyCouponUiState.Idle)
    val applyCouponStateFlow: StateFlow<ApplyCouponUiState> = _applyCouponStateFlow

    private val _loadMerchantsStateFlow = MutableStateFlow<LoadMerchantsUiState>(
        LoadMerchantsUiState.Idle
    )
    val loadMerchantsStateFlow: StateFlow<LoadMerchantsUiState> = _loadMerchantsStateFlow

    val selectedTabIndex = mutableStateOf(0)
    private val showProgress = mutableStateOf(false)
    /**
     * Only set here, to true, when any applyCoupon attempt fails, whether the status is rejected
     * or an exception is thrown.
     */
    val couponRedemptionCodeFieldHasError = mutableStateOf(false)
    val couponRedemptionCodeFieldHasFilled = mutableStateOf(false)

    // Transient emitter states.
    private val _uiTrigger = MutableSharedFlow<UiTrigger>()
    val uiTrigger = _uiTrigger.asSharedFlow()

    fun bindToParkingSession(parkingSessionId: String?) {
        QuaviViaLogger.debugLog(LogTag.COUPON, "bindToParkingSession($parkingSessionId)")
        viewModelScope.launch {
            // Set on the scope's own dispatcher before switching, so the screen shows loading even
            // while the database lookup waits for an IO thread.
            _loadMerchantsStateFlow.value = LoadMerchantsUiState.LoadingMerchants
            withContext(ioDispatcher) {
                // A null id skips the lookup entirely, so the session stays null and the method
                // ends in the Error state below.
                val session = parkingSessionId?.let {
                    database.parkingSessionDao()
                        .findByParkingSessionIdSuspending(it)
                }
                val location = session?.getLocationSuspending(ioDispatcher)
                // On this path neither lateinit field is assigned, so a later redeem or report
                // call still finds them unset unless an earlier bind succeeded.
                if (session == null || location == null) {
                    _loadMerchantsStateFlow.value = LoadMerchantsUiState.Error(
                        IllegalArgumentException()
                    )
                    return@withContext
                }
                // A session was found, so the id is not null here
                this@ApplyCouponViewModel.parkingSessionId = parkingSessionId!!
                this@ApplyCouponViewModel.location = location
                QuaviViaLogger.debugLog(
                    LogTag.COUPON,
                    "bindToParkingSession($parkingSessionId) -> found location [${location.locationNumber}]"
                )
                // Any failure from the service becomes an Error state, and no analytics event is
                // sent for it.
                val merchants = try {
                    promotionService.getMerchantCouponsForLocation(location)
                } catch (e: Exception) {
                    _loadMerchantsStateFlow.value = LoadMerchantsUiState.Error(e)
                    return@withContext
                }
                // A merchant is kept only if it is visible, lowBalance compares equal to exactly
                // false, and it has at least one coupon. For example, of five merchants where one
                // is hidden, one is low on balance and one has no coupons, two are listed. The
                // result may be an empty list, which is still published as Merchants.
                val filteredMerchants = merchants
                    .filter { it.visibleInApp }
                    .filter { it.lowBalance == false }
                    .filter { it.merchantCouponsDetails.isNotEmpty() }
                QuaviViaLogger.debugLog(
                    LogTag.COUPON,
                    "bindToParkingSession($parkingSessionId) -> found coupons [$filteredMerchants]"
                )
                // The merchant count sent here is the unfiltered size. With the example above it
                // reports 5, even though only 2 are shown.
                analyticsService.sendAnalytics(
                    MetricsEventEnum.MetricsEvent_QuaviVia_Coupon_Apply_Coupon_Clicked,
                    mapOf(
                        "location ID" to location.locationNumber,
                        "merchant count" to merchants.size
                    )
                )
                // Written from the IO dispatcher; StateFlow values can be set from any thread.
                _loadMerchantsStateFlow.value =
                    LoadMerchantsUiState.Merchants(filteredMerchants)
            }
        }
    }

    /**
     * The checks run in order: an existing grant wins, then a previously recorded denial sends the
     * user to system settings, and otherwise the system prompt is requested.
     */
    fun refreshCameraPermission() {
        viewModelScope.launch {
            val context = AndroidClientContext.appContext
            val permission = when {
                CameraUtils.hasCameraPermission(context) -> CameraPermission.Granted
                userDefaultsRepository.hasDeniedCameraPermission -> CameraPermission.ShowSystemSettings
                else -> CameraPermission.ShowRequest
            }
            _cameraPermissionStateFlow.value = permission
        }
    }

    /**
     * The screen is expected to collect uiTrigger and launch the permission prompt; the result
     * comes back through refreshCameraPermission.
     */
    fun onClickCameraPermission() {
        viewModelScope.launch {
            _uiTrigger.emit(UiTrigger.RequestCameraPermission)
        }
    }

    fun onClickGoToSettings() {
        viewModelScope.launch {
            _uiTrigger.emit(UiTrigger.OpenApplicationDetailsSettings)
        }
    }

    /**
     * Redeems the code in two steps: a redeem request, then polling for the session's redemption
     * status. Every outcome ends in either Success or Error, and exactly one Coupon_Applied
     * analytics event is sent per attempt.
     */
    fun applyCoupon(
        redemptionCode: String,
        entryMode: CouponRedemptionCodeEntryModeEnum
    ) {
        viewModelScope.launch(ioDispatcher) {
            // Prevents a second failure event: the rejected-status branch logs its own detailed
            // event, sets this flag, and then throws into the shared catch block.
            var loggedAnalytics = false
            try {
                // Because this is the first step inside the try, an unbound location or session id
                // on the next line still lands in the catch with ApplyingCoupon already shown.
                _applyCouponStateFlow.value = ApplyCouponUiState.ApplyingCoupon
                promotionService.redeemCoupon(
                    locationNumber = location.locationNumber,
                    parkingSessionId = parkingSessionId,
                    couponRedemptionCode = redemptionCode
                )
                val redemptionStatusDTO = promotionService.pollForCouponRedemptionStatus(parkingSessionId)
                // The status comes back as a string and is compared with the status text of the
                // succeeded enum value. Any other value, including an unknown one, counts as
                // failure.
                val isRedeemedSuccessfully = redemptionStatusDTO.couponRedemptionStatus == CouponRedemptionStatusEnum.COUPON_REDEMPTION_SUCCEEDED.status
                if (isRedeemedSuccessfully) {
                    _applyCouponStateFlow.value =
                        ApplyCouponUiState.Success(redemptionStatusDTO)
                    analyticsService.sendAnalytics(
                        MetricsEventEnum.MetricsEvent_QuaviVia_Coupon_Coupon_Applied,
                        mapOf(
                            "amount applied" to (redemptionStatusDTO.couponAmountRedeemed?.amount
                                ?: ""),
                            "merchant name" to redemptionStatusDTO.merchantDisplayName,
                            "code entry mode" to entryMode.method,
                            "coupon applied status" to "success"
                        )
                    )
                } else {
                    analyticsService.sendAnalytics(
                        MetricsEventEnum.MetricsEvent_QuaviVia_Coupon_Coupon_Applied,
                        mapOf(
                            "amount applied" to (redemptionStatusDTO.couponAmountRedeemed?.amount
                                ?: ""),
                            "merchant name" to redemptionStatusDTO.merchantDisplayName,
                            "code entry mode" to entryMode.method,
                            "coupon applied status" to "fail",
                            "failure reason" to redemptionStatusDTO.couponRedemptionStatus
                        )
                    )
                    loggedAnalytics = true
                    // Turns a rejected status into an exception so that both rejections and thrown
                    // errors share the same catch handling. The status is wrapped in a
                    // CouponRedemptionErrorDto so the catch can read it back as
                    // couponRedemptionStatusEnum.
                    throw QuaviViaException().apply {
                        errorDto = CouponRedemptionErrorDto(
                            CouponRedemptionErrorDto.Errors(listOf(redemptionStatusDTO.couponRedemptionStatus)),
                            null,
                            null,
                            null,
                            null
                        )
                    }
                }
            } catch (e: Exception) {
                // This is null for any exception that is not a QuaviViaException carrying a
                // CouponRedemptionErrorDto, such as network failures or an unbound location.
                val couponRedemptionStatusEnum =
                    ((e as? QuaviViaException)?.errorDto as? CouponRedemptionErrorDto)
                        ?.couponRedemptionStatusEnum
                couponRedemptionCodeFieldHasError.value = true
                _applyCouponStateFlow.value =
                    ApplyCouponUiState.Error(e, couponRedemptionStatusEnum)
                // For example, a network error from redeemCoupon leaves the flag false, so this
                // generic event is sent with the exception text as the reason. A rejected status
                // leaves it true, so this event is skipped.
                if (loggedAnalytics == false) {
                    analyticsService.sendAnalytics(
                        MetricsEventEnum.MetricsEvent_QuaviVia_Coupon_Coupon_Applied,
                        mapOf(
                            "code entry mode" to entryMode.method,
                            "coupon applied status" to "fail",
                            "failure reason" to e.toString()
                        )
                    )
                }
            }
        }
    }

    /**
     * Opens the report modal. The report is recorded only when the user confirms, through
     * onReportContentFinal.
     */
    fun onReportContent() {
        viewModelScope.launch {
            QuaviViaLogger.debugLog(LogTag.COUPON, "onReportContent()")
            _uiTrigger.emit(UiTrigger.OpenReportInappropriateContentModal)
        }
    }

    /**
     * Dismissal has no effect beyond this log line; no state changes and no event is sent.
     */
    fun onReportContentDismissed() {
        QuaviViaLogger.debugLog(LogTag.COUPON, "onReportContentFinalDismissed()")
    }

    /**
     * Reads location for analytics, so it depends on a successful bindToParkingSession.
     */
    fun onReportContentFinal() {
        viewModelScope.launch {
            QuaviViaLogger.debugLog(LogTag.COUPON, "onReportContentFinal()")
            analyticsService.sendAnalytics(
                MetricsEventEnum.MetricsEvent_QuaviVia_Coupon_Report_Content,
                mapOf("location ID" to location.locationNumber)
            )
            _uiTrigger.emit(UiTrigger.ShowContentReported)
        }
    }

    /**
     * The analytics call below runs immediately on the caller's thread without waiting for the
     * launched emit, so it can be sent before the screen receives OpenMerchantLocation.
     */
    fun onClickMap(merchantCouponsDTO: MerchantCouponsDTO) {
        QuaviViaLogger.debugLog(LogTag.COUPON, "onClickMap($merchantCouponsDTO)")
        viewModelScope.launch {
            _uiTrigger.emit(UiTrigger.OpenMerchantLocation(merchantCouponsDTO))
        }
        analyticsService.sendAnalytics(
            MetricsEventEnum.MetricsEvent_QuaviVia_Coupon_Merchant_Map_Clicked,
            mapOf(
                "location ID" to location.locationNumber,
                "merchant name" to merchantCouponsDTO.merchantDisplayName
            ),
        )
    }

    /**
     * Chosen by refreshCameraPermission; the screen decides what to show from the current value.
     */
    enum class CameraPermission {
        Unknown,// Initial state
        Granted,
        ShowRequest,// Ask for permission
        // Permission was denied before; grant it via the settings page
        ShowSystemSettings,
    }

    /**
     * Moves Idle to LoadingMerchants and then to either Merchants or Error on each
     * bindToParkingSession call.
     */
    sealed interface LoadMerchantsUiState {
        data object Idle : LoadMerchantsUiState
        data object LoadingMerchants : LoadMerchantsUiState
        data class Merchants(val merchants: List<MerchantCouponsDTO>) : LoadMerchantsUiState
        data class Error(val exception: Exception) : LoadMerchantsUiState
    }

    /**
     * Moves Idle to ApplyingCoupon and then to Success or Error. Because isReadyForCode includes
     * Error, a failed code can be corrected and submitted again, while Success ends further entry.
     */
    sealed interface ApplyCouponUiState {
        /** A code may be entered or scanned: nothing is being applied and none has succeeded. */
        fun isReadyForCode() = this is Idle || this is Error

        data object Idle : ApplyCouponUiState
        data object ApplyingCoupon : ApplyCouponUiState
        data class Success(val redemptionStatusDTO: RedemptionStatusDTO) : ApplyCouponUiState
        data class Error(
            val exception: Exception,
            val couponRedemptionStatusEnum: CouponRedemptionStatusEnum?
        ) : ApplyCouponUiState
    }

    /**
     * Events meant to be handled once by whichever collector is active when they are emitted.
     */
    sealed interface UiTrigger {
        data object RequestCameraPermission : UiTrigger
        data object OpenReportInappropriateContentModal : UiTrigger
        data object ShowContentReported : UiTrigger
        data object OpenApplicationDetailsSettings : UiTrigger
        /**
         * Carries the tapped merchant, whose latitude, longitude and address are available to the
         * screen that opens the map.
         */
        data class OpenMerchantLocation(val merchantCouponsDTO: MerchantCouponsDTO) : UiTrigger
    }

    companion object {

        private val sampleMerchants = run {
            listOf(
                MerchantCouponsDTO(
                    merchantDisplayName = "Bob’s Burgers",
                    streetAddress = "4210 Main Street",
                    latitude = 49.247595431316164,
                    longitude = -123.10098733788453,
                    merchantCouponsDetails = listOf(
                        MerchantCouponDetailsDTO(
                            couponId = UUID.randomUUID().toString(),
                            maxRedemptionValue = MonetaryValueDTO(
                                amount = 3.00,
                                currencyCode = CurrencyEnum.Currency_USD.iso4217Code
                            ),
                            minPurchaseToQualify = MonetaryValueDTO(
                                amount = 10.00,
                                currencyCode = CurrencyEnum.Currency_USD.iso4217Code
                            )
                        )
                    ),
                    visibleInApp = true,
                    lowBalance = false
                ),
                MerchantCouponsDTO(
                    merchantDisplayName = "Sample Creamery ",
                    streetAddress = "4150 Main St",
                    latitude = 49.248101900285604,
                    longitude = -123.10096251529008,
                    merchantCouponsDetails = listOf(
                        MerchantCouponDetailsDTO(
                            couponId = UUID.randomUUID().toString(),
                            maxRedemptionValue = MonetaryValueDTO(
                                amount = 2.0,
                                currencyCode = CurrencyEnum.Currency_CAD.iso4217Code
                            ),
                            minPurchaseToQualify = null
                        )
                    ),
                    visibleInApp = true,
                    lowBalance = false
                ),
                MerchantCouponsDTO(
                    merchantDisplayName = "Another Merchant",
                    streetAddress = "2499 Main street",
                    latitude = 0.000,
                    longitude = 0.0,
                    merchantCouponsDetails = listOf(
                        MerchantCouponDetailsDTO(
                            couponId = UUID.randomUUID().toString(),
                            maxRedemptionValue = MonetaryValueDTO(
                                amount = 1.75,
                                currencyCode = CurrencyEnum.Currency_USD.iso4217Code
                            ),
                            minPurchaseToQualify = null
                        )
                    ),
                    visibleInApp = true,
                    lowBalance = false
                )
            )
        }

    }

}
