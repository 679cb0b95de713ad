package com.quavivia.paybyphoneparking.app.ui.features.coupons

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.quavivia.R
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.enumerations.CouponRedemptionStatusEnum
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.activities.UserDataActivity
import com.quavivia.paybyphoneparking.app.ui.extensions.showError
import com.quavivia.paybyphoneparking.app.ui.extensions.showGenericProgressDialog
import com.quavivia.paybyphoneparking.app.ui.fragments.dialogs.GenericAlertDialog
import com.quavivia.paybyphoneparking.app.ui.fragments.dialogs.GenericProgressDialog
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel
import com.quavivia.paybyphoneparking.app.ui.themes.PbpTheme
import com.quavivia.paybyphoneparking.app.ui.utilities.UiUtils.SnackbarUtil
import com.quavivia.paybyphoneparking.app.ui.utilities.UiUtils.ViewUtil
import kotlinx.coroutines.launch

/**
 * Screen for redeeming a coupon against one parking session. It returns RESULT_OK with the
 * redemption status on success, and RESULT_CANCELED when the user backs out.
 */
class ApplyCouponActivity : UserDataActivity() {
    companion object {
        /**
         * This key is shared by getActivityIntent and getParkingSessionId, so both must use the
         * same string.
         */
        private const val EXTRA_IN_PARKING_SESSION_DATA = "parkingSessionIdToExtend"
        /**
         * Public so the caller can read the redemption status from the result Intent under this
         * key.
         */
        const val EXTRA_OUT_REDEMPTION_STATUS_DTO = "couponRedemptionStatusDTO"

        /**
         * Only the session id travels in the Intent, not the ParkingSession itself.
         */
        fun getActivityIntent(activity: Activity, parkingSession: ParkingSession): Intent =
            Intent(activity, ApplyCouponActivity::class.java).apply {
                putExtra(EXTRA_IN_PARKING_SESSION_DATA, parkingSession.parkingSessionId)
            }
    }

    /**
     * The top bar's back action also goes through this callback. It cancels before finishing so
     * the caller can tell an abandoned screen from a redemption.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(enabled = true) {
        override fun handleOnBackPressed() {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    private val viewModel: ApplyCouponViewModel by viewModels()

    private var progressDialog: GenericProgressDialog? = null

    private var errorDialog: GenericAlertDialog? = null

    /**
     * Returns null when the activity was started without the extra. That null is passed on to the
     * view model unchanged.
     */
    private fun getParkingSessionId(intent: Intent): String? {
        return intent.getStringExtra(EXTRA_IN_PARKING_SESSION_DATA)
    }

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The session is bound before the collectors and the Compose content start reading the
        // view model's flows.
        viewModel.bindToParkingSession(getParkingSessionId(intent))

        collectStates()

        setContent {
            PbpTheme {
                Scaffold(
                    topBar = { TopBar(onClickBack = onBackPressedCallback::handleOnBackPressed) },
                ) { paddingValues ->
                    val applyCouponState = viewModel.applyCouponStateFlow.collectAsState()
                    val loadMerchantsState = viewModel.loadMerchantsStateFlow.collectAsState()
                    val cameraPermissionState = viewModel.cameraPermissionStateFlow.collectAsState()

                    Column(
                        modifier = Modifier.padding(paddingValues),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Content(
                            cameraPermissionState = cameraPermissionState.value,
                            onClickCameraPermission = { viewModel.onClickCameraPermission() },
                            onClickGoToSettings = { viewModel.onClickGoToSettings() },
                            applyCouponUiState = applyCouponState.value,
                            loadMerchantsUiState = loadMerchantsState.value,
                            selectedTabIndex = viewModel.selectedTabIndex,
                            onReportContent = viewModel::onReportContent,
                            onClickMap = viewModel::onClickMap,
                            applyCoupon = viewModel::applyCoupon,
                            isCouponRedemptionCodeFieldHasError = viewModel.couponRedemptionCodeFieldHasError,
                            isCouponRedemptionCodeFieldHasFilled = viewModel.couponRedemptionCodeFieldHasFilled,
                        )
                    }
                }
            }
        }
    }

    /**
     * Camera permission can change while the app is away, for example on the app-details settings
     * page opened below. Re-reading it on every resume keeps the UI current.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshCameraPermission()
    }

    private fun collectStates() {
        lifecycleScope.launch {
            // CREATED keeps these collectors running while the activity is stopped. A Success that
            // arrives in the background still sets the result and finishes.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.applyCouponStateFlow.collect { state ->
                    QuaviViaLogger.debugLog(LogTag.COUPON, "applyCouponStateFlow() -> $state")

                    when (state) {
                        ApplyCouponViewModel.ApplyCouponUiState.Idle -> {
                            // No-op
                        }
                        is ApplyCouponViewModel.ApplyCouponUiState.ApplyingCoupon -> {
                            // The dialog reference is kept so Success or Error can dismiss it.
                            progressDialog = showGenericProgressDialog(this@ApplyCouponActivity)
                        }
                        is ApplyCouponViewModel.ApplyCouponUiState.Success -> {
                            // The dialog is dismissed both through hideProgress() and directly
                            // through the stored reference.
                            hideProgress()
                            progressDialog?.dismiss()
                            // setResult must come before finish(), or the caller would not receive
                            // the DTO.
                            setResult(
                                RESULT_OK,
                                Intent().apply {
                                    putExtra(EXTRA_OUT_REDEMPTION_STATUS_DTO, state.redemptionStatusDTO)
                                }
                            )
                            finish()
                        }
                        is ApplyCouponViewModel.ApplyCouponUiState.Error -> {
                            hideProgress()
                            progressDialog?.dismiss()

                            val couponRedemptionStatusEnum = state.couponRedemptionStatusEnum
                            // A known redemption status gets a tailored message. Without one, the
                            // message comes from the exception. A SUCCEEDED status yields null
                            // here, which clears errorDialog.
                            errorDialog = if (couponRedemptionStatusEnum != null) {
                                showUserFriendlyCouponRedemptionError(couponRedemptionStatusEnum)
                            } else {
                                showError(
                                    activity = this@ApplyCouponActivity,
                                    exception = state.exception,
                                )
                            }
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Only errors are handled here. The other merchant states are drawn by the Compose
                // content.
                viewModel.loadMerchantsStateFlow.collect { state ->
                    when (state) {
                        is ApplyCouponViewModel.LoadMerchantsUiState.Error -> {
                            hideProgress()
                            progressDialog?.dismiss()

                            errorDialog = showError(
                                activity = this@ApplyCouponActivity,
                                exception = state.exception,
                            )
                        }
                        else -> {}
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.uiTrigger.collect { uiTrigger ->
                    QuaviViaLogger.debugLog(LogTag.COUPON, "uiTrigger() -> $uiTrigger")
                    when (uiTrigger) {
                        ApplyCouponViewModel.UiTrigger.OpenApplicationDetailsSettings -> {
                            startActivity(
                                Intent().apply {
                                    action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                    // The "package:<packageName>" data points the settings screen
                                    // at this app's own details page.
                                    data = Uri.fromParts("package", packageName, null)
                                }
                            )
                        }
                        ApplyCouponViewModel.UiTrigger.RequestCameraPermission -> {
                            // The user's answer arrives in requestCameraPermissionLauncher's
                            // callback.
                            requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                        }
                        is ApplyCouponViewModel.UiTrigger.OpenReportInappropriateContentModal -> {
                            openReportInappropriateContentModal()
                        }
                        is ApplyCouponViewModel.UiTrigger.ShowContentReported -> {
                            showContentReported()
                        }
                        is ApplyCouponViewModel.UiTrigger.OpenMerchantLocation -> {
                            showMerchantLocation(uiTrigger)
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private fun openReportInappropriateContentModal() {
        GenericAlertDialog.newInstance(
            dialogModel = DialogModel()
                .setTitle(getString(R.string.pbp_customerCoupons_reportInappropriateConentModal_title))
                .setContent(getString(R.string.pbp_customerCoupons_reportInappropriateConentModal_content))
                .setPrimaryButton(getString(R.string.pbp_customerCoupons_reportInappropriateConentModal_reportButton))
                .setPrimaryButtonClick {
                    // The view model is notified of both outcomes: confirm here, dismiss in the
                    // secondary button.
                    viewModel.onReportContentFinal()
                }
                .setSecondaryButton(getString(R.string.pbp_cancel))
                .setSecondaryButtonClick {
                    viewModel.onReportContentDismissed()
                }
                .setModal(false)
        ).show(supportFragmentManager, "ReportInappropriateContentModal")
    }

    /**
     * Maps a redemption status to a dialog title and text. It returns null, and shows nothing, for
     * COUPON_REDEMPTION_SUCCEEDED.
     */
    private fun showUserFriendlyCouponRedemptionError(couponRedemptionStatusEnum: CouponRedemptionStatusEnum): GenericAlertDialog? {
        val title: String
        val content: String

        when (couponRedemptionStatusEnum) {
            // An in-progress redemption is reported to the user as a processing timeout.
            CouponRedemptionStatusEnum.COUPON_REDEMPTION_IN_PROGRESS -> {
                title = getString(R.string.PBP_Error)
                content = getString(R.string.PBP_API_FailureReason_RequestProcessingTimeout)
            }
            CouponRedemptionStatusEnum.INVALID_REDEMPTION_CODE -> {
                title = getString(R.string.pbp_customerCoupons_invalidCodeModal_title)
                content = getString(R.string.pbp_customerCoupons_invalidCodeModal_content)
            }
            CouponRedemptionStatusEnum.INSUFFICIENT_FUNDS -> {
                title = getString(R.string.pbp_customerCoupons_outOfFundsModal_title)
                content = getString(R.string.pbp_customerCoupons_outOfFundsModal_content)
            }
            CouponRedemptionStatusEnum.PAYMENT_UPDATE_FAILED -> {
                title = getString(R.string.pbp_customerCoupons_payCompletedModal_title)
                content = getString(R.string.pbp_customerCoupons_payCompletedModal_content)
            }
            CouponRedemptionStatusEnum.COUPON_REDEMPTION_SUCCEEDED -> {
                QuaviViaLogger.debugLog(
                    LogTag.COUPON,
                    "Redemption error shouldn't be shown when coupon redemption status is successful"
                )
                return null
            }
            else -> {
                title = getString(R.string.PBP_Error)
                content = getString(R.string.pbp_ExceptionMessageForUnknownErrors)
            }
        }

        return showError(
            activity = this,
            title = title,
            content = content,
        )
    }

    private fun showContentReported() {
        // When no root view is found, the confirmation is silently skipped.
        ViewUtil
            .getRootView(this)
            ?.let { view ->
                SnackbarUtil.show(
                    view = view,
                    text = getString(R.string.pbp_customerCoupons_reportInappropriateConent_sentToast),
                    drawableRes = R.drawable.rounded_corners_snackbar_primary,
                    colorRes = R.color.colorOnPrimary,
                )
            }
    }

    private fun showMerchantLocation(details: ApplyCouponViewModel.UiTrigger.OpenMerchantLocation) {
        // The display name is encoded because spaces, parentheses or '&' would break the query.
        // For example, "Cafe One" at 49.28,-123.12 gives "geo:0,0?q=49.28,-123.12(Cafe%20One)".
        val encodedLabel = Uri.encode(details.merchantCouponsDTO.merchantDisplayName)
        val mapUri =
            "geo:0,0?q=${details.merchantCouponsDTO.latitude},${details.merchantCouponsDTO.longitude}($encodedLabel)"
        val mapIntent =
            Intent(Intent.ACTION_VIEW).setData(Uri.parse(mapUri))
        // If no installed app handles geo URIs, startActivity throws. The failure is only logged,
        // and the user sees nothing.
        try {
            startActivity(mapIntent)
        } catch (t: Throwable) {
            QuaviViaLogger.debugLog(LogTag.COUPON, "Failed to startActivity($mapIntent)", t)
        }
    }

    /**
     * Registered as a property initializer, so registration happens at construction, before the
     * activity is started as the Activity Result API requires.
     */
    private val requestCameraPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            userDefaultsRepository.setHasDeniedCameraPermission(hasDenied = !isGranted)
            // The denial flag is stored first, then the permission state is re-read so the UI
            // reflects the user's answer.
            viewModel.refreshCameraPermission()
        }
}
