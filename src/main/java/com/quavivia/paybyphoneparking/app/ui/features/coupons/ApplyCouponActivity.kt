/*
 * Lets the user redeem a coupon against a parking session, either by scanning a QR code or by
 * typing a six-character code, and returns the redemption result to the caller. The activity reads
 * a session id from its intent, binds ApplyCouponViewModel to it, and then reacts to three
 * view-model flows. Coupon-application state drives the progress dialog, the success result or an
 * error dialog. Merchant-loading state triggers error dialogs, and one-off UI triggers open
 * settings, request camera permission, show a map or show report dialogs. The Compose tree renders
 * a subtitle, two tabs and the merchant list, passing view-model callbacks down so that a
 * completed typed code reaches applyCoupon. Camera permission state is refreshed on every resume
 * and after each permission request.
 */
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
import android.util.Log
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.quavivia.parking.appservices.dto.coupons.MerchantCouponsDTO
import com.quavivia.parking.appservices.enumerations.CouponRedemptionCodeEntryModeEnum
import com.quavivia.paybyphoneparking.app.ui.composables.TabsUI
import com.quavivia.paybyphoneparking.app.ui.composables.TopAppBarAttrs
import com.quavivia.paybyphoneparking.app.ui.composables.TopAppBarUI
import com.quavivia.paybyphoneparking.app.ui.composables.helpers.ComposableTags
import com.quavivia.paybyphoneparking.app.ui.composables.helpers.KeyboardHelper
import com.quavivia.paybyphoneparking.app.ui.themes.colorRoundedCornersOutline
import com.quavivia.paybyphoneparking.app.ui.themes.colorTextPrimary
import com.quavivia.paybyphoneparking.app.ui.themes.colorTextSecondary
import com.quavivia.paybyphoneparking.app.ui.themes.inputFieldBackgroundColor
import com.quavivia.paybyphoneparking.app.ui.themes.TextStyles

/**
 * Expects to be started through getActivityIntent. It finishes with RESULT_OK and a redemption
 * status extra on success, or with RESULT_CANCELED when the top bar's back action runs.
 */
class ApplyCouponActivity : UserDataActivity() {
    companion object {
        /**
         * Carries only the session's parkingSessionId string, not the whole ParkingSession; it is
         * private so callers must build the intent through getActivityIntent.
         */
        private const val EXTRA_IN_PARKING_SESSION_DATA = "parkingSessionIdToExtend"
        /**
         * Public so the caller can read the redemption status object from the result intent
         * delivered with RESULT_OK.
         */
        const val EXTRA_OUT_REDEMPTION_STATUS_DTO = "couponRedemptionStatusDTO"

        fun getActivityIntent(activity: Activity, parkingSession: ParkingSession): Intent =
            Intent(activity, ApplyCouponActivity::class.java).apply {
                putExtra(EXTRA_IN_PARKING_SESSION_DATA, parkingSession.parkingSessionId)
            }
    }

    /**
     * Invoked from the top bar's navigation icon; setting RESULT_CANCELED lets the caller tell a
     * dismissal apart from a redemption.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(enabled = true) {
        override fun handleOnBackPressed() {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    private val viewModel: ApplyCouponViewModel by viewModels()

    /**
     * Holds the dialog shown while a coupon is being applied, so the Success and Error branches
     * can dismiss it.
     */
    private var progressDialog: GenericProgressDialog? = null

    /**
     * Holds the latest error dialog returned by showError or
     * showUserFriendlyCouponRedemptionError; it is null when the status needed no dialog.
     */
    private var errorDialog: GenericAlertDialog? = null

    /**
     * Returns null when the intent lacks the extra, and that null is passed straight to
     * bindToParkingSession.
     */
    private fun getParkingSessionId(intent: Intent): String? {
        return intent.getStringExtra(EXTRA_IN_PARKING_SESSION_DATA)
    }

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Binding happens before the collectors start and before content is set, so the first
        // states observed already relate to this session.
        viewModel.bindToParkingSession(getParkingSessionId(intent))

        // Collectors are launched once here. Because they use repeatOnLifecycle with CREATED, they
        // keep running through stop and start and end only when the activity is destroyed.
        collectStates()

        setContent {
            PbpTheme {
                Scaffold(
                    topBar = { TopBar(handleOnBackPressed = onBackPressedCallback::handleOnBackPressed) },
                ) { paddingValues ->
                    val applyCouponState = viewModel.applyCouponStateFlow.collectAsState()
                    val loadMerchantsState = viewModel.loadMerchantsStateFlow.collectAsState()
                    val cameraPermissionState = viewModel.cameraPermissionStateFlow.collectAsState()

                    Column(
                        modifier = Modifier.padding(paddingValues),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // selectedTabIndex and the two code-field flags are MutableState objects
                        // owned by the view model, so the tab choice and the field's submit and
                        // reset flags live there rather than in composition.
                        Content(
                            cameraPermission = cameraPermissionState.value,
                            onClickCameraPermission = { viewModel.onClickCameraPermission() },
                            onClickGoToSettings = { viewModel.onClickGoToSettings() },
                            applyCouponUiState = applyCouponState.value,
                            loadMerchantsUiState = loadMerchantsState.value,
                            selectedTabIndex = viewModel.selectedTabIndex,
                            onReportContent = viewModel::onReportContent,
                            onClickMap = viewModel::onClickMap,
                            onCouponRedemptionCodeFieldFilled = viewModel::applyCoupon,
                            couponRedemptionCodeFieldHasError = viewModel.couponRedemptionCodeFieldHasError,
                            couponRedemptionCodeFieldHasFilled = viewModel.couponRedemptionCodeFieldHasFilled,
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the system settings screen after granting camera
        // access updates the scan tab without restarting the screen.
        viewModel.refreshCameraPermission()
    }

    private fun collectStates() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.applyCouponStateFlow.collect { state ->
                    QuaviViaLogger.debugLog(LogTag.COUPON, "applyCouponStateFlow() -> $state")

                    when (state) {
                        ApplyCouponViewModel.ApplyCouponUiState.Idle -> {
                            // No-op
                        }
                        is ApplyCouponViewModel.ApplyCouponUiState.ApplyingCoupon -> {
                            // The reference is kept so that a later Success or Error state can
                            // dismiss this dialog.
                            progressDialog = showGenericProgressDialog(this@ApplyCouponActivity)
                        }
                        is ApplyCouponViewModel.ApplyCouponUiState.Success -> {
                            hideProgress()
                            progressDialog?.dismiss()
                            // The result is set before finish so the caller receives RESULT_OK
                            // together with the redemption status object.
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
                            // A known redemption status gets a tailored dialog; with no status,
                            // the raw exception is shown through the generic error helper.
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
                // Only the Error state is handled here; other merchant-loading states are rendered
                // by the merchant list composable.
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

        // One-off navigation and dialog requests from the view model; any trigger not matched
        // below is ignored.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.uiTrigger.collect { uiTrigger ->
                    QuaviViaLogger.debugLog(LogTag.COUPON, "uiTrigger() -> $uiTrigger")
                    when (uiTrigger) {
                        ApplyCouponViewModel.UiTrigger.OpenApplicationDetailsSettings -> {
                            startActivity(
                                Intent().apply {
                                    // Opens this app's own details page in system settings, where
                                    // the user can grant a camera permission that was denied
                                    // earlier.
                                    action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                    // The package-scheme URI with packageName limits the settings
                                    // page to this app.
                                    data = Uri.fromParts("package", packageName, null)
                                }
                            )
                        }
                        ApplyCouponViewModel.UiTrigger.RequestCameraPermission -> {
                            // The user's answer arrives in the callback of
                            // requestCameraPermissionLauncher below.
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

    /**
     * Non-modal confirmation: the report button sends the report through onReportContentFinal and
     * cancel calls onReportContentDismissed. This dialog is not stored in errorDialog.
     */
    private fun openReportInappropriateContentModal() {
        GenericAlertDialog.newInstance(
            dialogModel = DialogModel()
                .setTitle(getString(R.string.pbp_customerCoupons_reportInappropriateConentModal_title))
                .setContent(getString(R.string.pbp_customerCoupons_reportInappropriateConentModal_content))
                .setPrimaryButton(getString(R.string.pbp_customerCoupons_reportInappropriateConentModal_reportButton))
                .setPrimaryButtonClick {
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
     * Maps a failed redemption status to a title and message pair and shows it. Returns null and
     * shows nothing for COUPON_REDEMPTION_SUCCEEDED, since that status is not an error.
     */
    private fun showUserFriendlyCouponRedemptionError(couponRedemptionStatusEnum: CouponRedemptionStatusEnum): GenericAlertDialog? {
        val title: String
        val content: String

        when (couponRedemptionStatusEnum) {
            // A redemption still in progress is reported with the generic error title and the
            // processing-timeout message.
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
            // A failed payment update is shown with the pay-completed modal strings.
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
                // Any status not listed above falls back to the generic unknown-error message.
                title = getString(R.string.PBP_Error)
                content = getString(R.string.pbp_ExceptionMessageForUnknownErrors)
            }
        }

        // The dialog returned here becomes errorDialog in the collector.
        return showError(
            activity = this,
            title = title,
            content = content,
        )
    }

    private fun showContentReported() {
        // If no root view is found, the confirmation snackbar is skipped without any message.
        ViewUtil
            .getRootView(this)
            ?.let { view ->
                SnackbarUtil.show(
                    view = view,
                    message = getString(R.string.pbp_customerCoupons_reportInappropriateConent_sentToast),
                    backgroundTint = R.drawable.rounded_corners_snackbar_primary,
                    messageTextColor = R.color.colorOnPrimary,
                )
            }
    }

    private fun showMerchantLocation(details: ApplyCouponViewModel.UiTrigger.OpenMerchantLocation) {
        // Encoding keeps spaces, parentheses or ampersands in the merchant name from breaking the
        // query; for example, a name of A & B becomes A%20%26%20B.
        val encodedLabel = Uri.encode(details.merchantCouponsDTO.merchantDisplayName)
        // geo:0,0 with a q parameter asks a maps app for a pin at the given latitude and longitude
        // with a label, e.g. q=49.28,-123.12(A%20%26%20B).
        val mapUri =
            "geo:0,0?q=${details.merchantCouponsDTO.latitude},${details.merchantCouponsDTO.longitude}($encodedLabel)"
        val mapIntent =
            Intent(Intent.ACTION_VIEW).setData(Uri.parse(mapUri))
        // When no app can handle the geo intent, startActivity throws; the error is logged and the
        // screen stays as it was.
        try {
            startActivity(mapIntent)
        } catch (t: Throwable) {
            QuaviViaLogger.debugLog(LogTag.COUPON, "Failed to startActivity($mapIntent)", t)
        }
    }

    /**
     * Registered while the activity is being constructed, which satisfies the rule that
     * registerForActivityResult must run before the activity reaches STARTED.
     */
    private val requestCameraPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            userDefaultsRepository.setHasDeniedCameraPermission(!isGranted)
            // Refreshing after the denial flag is stored keeps the view-model permission state in
            // line with the answer the user just gave.
            viewModel.refreshCameraPermission()
        }
}

/**
 * Lays out a fixed subtitle, the tab strip with its tab content, and the merchant list below. All
 * state arrives as parameters, and user actions leave only through the callbacks.
 */
@Composable
fun Content(
    cameraPermission: ApplyCouponViewModel.CameraPermission,
    onClickCameraPermission: () -> Unit,
    onClickGoToSettings: () -> Unit,
    applyCouponUiState: ApplyCouponViewModel.ApplyCouponUiState,
    loadMerchantsUiState: ApplyCouponViewModel.LoadMerchantsUiState,
    selectedTabIndex: MutableState<Int>,
    onReportContent: () -> Unit,
    onClickMap: (MerchantCouponsDTO) -> Unit,
    onCouponRedemptionCodeFieldFilled: (String, CouponRedemptionCodeEntryModeEnum) -> Unit,
    couponRedemptionCodeFieldHasError: MutableState<Boolean>,
    couponRedemptionCodeFieldHasFilled: MutableState<Boolean>) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Box(modifier = Modifier.background(colorResource(R.color.colorBackground)), contentAlignment = Alignment.TopStart) {
            Text(
                text = stringResource(id = R.string.pbp_customerCoupons_applyCoupon_subtitle),
                modifier = Modifier
                    .padding(14.dp),
                color = colorTextSecondary()
            )
        }
        // On the scan tab (index 0), this column takes weight 1 and splits the leftover height
        // equally with the merchant list box. On the typing tab it wraps its content and the list
        // takes all remaining height.
        Column(
            modifier = if (selectedTabIndex.value == 0) Modifier.weight(1F) else Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                TabsUI(
                    selectedTabIndexMutableState = selectedTabIndex,
                    tabLabels = listOf(
                        stringResource(R.string.pbp_customerCoupons_applyCoupon_scanQRSegment),
                        stringResource(R.string.pbp_customerCoupons_applyCoupon_typeCodeSegment)
                    ))
            }
            // Coupon tabbed content.
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // isReadyForCode is recomputed from the current apply state on each recomposition
                // and is only used by the scan tab.
                TabbedContent(
                    isReadyForCode = applyCouponUiState.isReadyForCode(),
                    cameraPermission = cameraPermission,
                    onClickCameraPermission = onClickCameraPermission,
                    onClickGoToSettings = onClickGoToSettings,
                    selectedTabIndex = selectedTabIndex,
                    onCouponRedemptionCodeFieldFilled = onCouponRedemptionCodeFieldFilled,
                    couponRedemptionCodeFieldHasError = couponRedemptionCodeFieldHasError,
                    couponRedemptionCodeFieldHasFilled = couponRedemptionCodeFieldHasFilled)
            }
        }
        // Always weighted, so the merchant list fills whatever height the tabs leave and scrolls
        // within it if the list composable allows.
        Box(modifier = Modifier.weight(1F).background(colorResource(R.color.colorSurface)), contentAlignment = Alignment.TopStart) {
            MerchantListAdapter.Content(
                loadMerchantsUiState = loadMerchantsUiState,
                onReportContent = onReportContent,
                onClickMap = onClickMap)
        }
    }
}
/**
 * Index 0 shows the scanner and any other index shows the typed-code field. animateContentSize
 * smooths the height change between the two, since they differ in size.
 */
@Composable
private fun TabbedContent(
    isReadyForCode: Boolean,
    cameraPermission: ApplyCouponViewModel.CameraPermission,
    onClickCameraPermission: () -> Unit,
    onClickGoToSettings: () -> Unit,
    selectedTabIndex: MutableState<Int>,
    onCouponRedemptionCodeFieldFilled: (String, CouponRedemptionCodeEntryModeEnum) -> Unit,
    couponRedemptionCodeFieldHasError: MutableState<Boolean>,
    couponRedemptionCodeFieldHasFilled: MutableState<Boolean>
) {
    Box(
        modifier = Modifier
            .background(colorResource(R.color.colorBackground))
            .animateContentSize(),
        contentAlignment = Alignment.TopStart) {
        when (selectedTabIndex.value) {
            0 -> ScanCode(cameraPermission = cameraPermission,
                onClickCameraPermission = onClickCameraPermission,
                onClickGoToSettings = onClickGoToSettings,
                isReadyForCode = isReadyForCode,
                onFilled = onCouponRedemptionCodeFieldFilled)
            else -> CouponRedemptionCodeField(
                hasFilled = couponRedemptionCodeFieldHasFilled,
                hasError = couponRedemptionCodeFieldHasError,
                onFilled = onCouponRedemptionCodeFieldFilled)
        }
    }
}

/**
 * Renders length single-character boxes, six by default. Once every box holds a character, it
 * disables them and reports the joined code with entry mode TYPE. Reporting happens only when
 * hasFilled is supplied, and hasError combined with hasFilled clears the boxes for a new attempt.
 */
@Composable
fun CouponRedemptionCodeField(length: Int = 6, hintTextBlock: (@Composable () -> Unit)? = null, hasFilled: MutableState<Boolean>? = null, hasError: MutableState<Boolean>? = null, onFilled: (String, CouponRedemptionCodeEntryModeEnum) -> Unit = {_, _ ->}) {
    val colorOutline = colorRoundedCornersOutline()
    // Per-box enabled flags and values are kept as whole lists that are replaced on every change,
    // because assigning a new list to .value is what triggers recomposition.
    val enabled        = remember { mutableStateOf(List(length) { true }) }
    val value          = remember { mutableStateOf(List(length) { "" }) }
    // One FocusRequester per box, used to move focus forward on input and backward on backspace.
    val focusRequester = remember { List(length) { FocusRequester() } }
    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Text(
            text = stringResource(R.string.pbp_customerCoupons_applyCoupon_enterTheCodeUnderTheQRImage),
            modifier = Modifier.padding(bottom = 4.dp),
            style = TextStyles.textStyleDefaultMedium)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 10.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top) {
            for (i in 0 until length) {
                val enable = enabled.value[i]
                val focusModifier = Modifier
                    .focusRequester(focusRequester[i])
                    .focusProperties{ next = focusRequester[if (i + 1 == length) 0 else i + 1] }
                val styleAttr = TextStyles.textStyleLargerRoboto.copy(color = colorTextPrimary(), textAlign = TextAlign.Center)
                OutlinedTextField(
                    modifier = Modifier
                        .weight(1F / length)
                        .wrapContentWidth()
                        .background(inputFieldBackgroundColor(), RoundedCornerShape(8.dp))
                        .testTag(ComposableTags.verificationCodeFieldTag(i))
                        .onKeyEvent {
                            // Backspace on key-down moves focus to the previous box, or keeps it
                            // on box 0 when i is 0. Returning false lets the text field still
                            // handle the key, so deletion in the current box proceeds.
                            if (it.key == Key.Backspace && it.type == KeyEventType.KeyDown) {
                                val focus = if (i - 1 == -1) 0 else i - 1
                                focusRequester[focus].requestFocus()
                            }
                            false
                        }
                        .then(focusModifier),
                    value = value.value.getOrNull(i)?.let {
                        when {
                            it.getOrNull(0)?.isLetterOrDigit() != true -> ""
                            else                    -> it
                        }
                    } ?: "",
                    onValueChange = {
                        val old = value.value.toMutableList()
                        val filtered = it.filter { next -> next.isLetterOrDigit() }
                        val new = filtered.uppercase()
                        if (new.length > 1) {
                            // Multi-character input, such as a pasted code, is spread from box 0
                            // whichever box received it, and fills only boxes that are still
                            // empty; getOrNull stops at the last box. Pasting ab12cd34 into empty
                            // boxes yields A,B,1,2,C,D and drops the rest. Typing into a box that
                            // already holds a character also produces two characters and takes
                            // this path.
                            for (j in 0..new.length-1) {
                                value.value.getOrNull(j)?.let { current ->
                                    if (current.isEmpty()) {
                                        old[j] = "${new[j]}"
                                    }
                                }
                            }
                            // Focus is not moved after a multi-character fill.
                            value.value = old
                        } else {
                            // At most one character remains here; a space or symbol was already
                            // filtered out, leaving the empty string.
                            val current = new.getOrNull(0)?.let { "$it" } ?: ""
                            when {
                                // A new character is stored in box i and focus moves to box i + 1.
                                // On the last box there is no next requester, so focus stays put.
                                current.isNotEmpty() -> {
                                    value.value.getOrNull(i)?.let {
                                        old[i] = current
                                        value.value = old
                                        focusRequester.getOrNull(i + 1)?.let { fr -> fr.requestFocus() }
                                    } ?: run {
                                        focusRequester.getOrNull(i + 1)?.let { fr -> fr.requestFocus() }
                                    }
                                }
                                else -> {
                                    // Empty input, from a deletion or a filtered-out character,
                                    // clears box i and leaves focus where it is.
                                    value.value.getOrNull(i)?.let {
                                        old[i] = current
                                    }
                                    value.value = old
                                }
                            }
                        }
                    },
                    enabled = enable,
                    textStyle = styleAttr,
                    keyboardOptions = KeyboardHelper.keyboardOptions,
                    singleLine = true,
                    shape = RoundedCornerShape(8.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        focusedBorderColor = colorOutline,
                        unfocusedBorderColor = colorOutline
                    ))
                // After the third box an extra 30dp gap is added, splitting a six-box code into
                // two groups of three; it comes on top of the normal 10dp gap.
                if (i == 2) {
                    Spacer(Modifier.width(30.dp))
                }
                // The 10dp gap goes only between boxes, never after the last one.
                if (i < length - 1) {
                    Spacer(Modifier.width(10.dp))
                }
            }
        }
        hasError?.let {
            // The reset runs only when an error is flagged and the code had been submitted. It
            // re-enables and clears every box and lowers hasFilled, so the submission check below
            // can fire again for the next code. hasError itself is left for the owner of that
            // state to clear.
            if (it.value && hasFilled?.value == true) {
                hasFilled.value = false
                val enabledTemp = enabled.value.toMutableList()
                val valueTemp   = value.value.toMutableList()
                for (i in enabled.value.indices) {
                    enabledTemp[i] = true ; valueTemp[i] = ""
                }
                enabled.value = enabledTemp
                value.value = valueTemp
            }
        }
        // The optional hint is drawn below the boxes.
        hintTextBlock?.let { it() }
        hasFilled?.let {
            // Submission is checked during composition and guarded by hasFilled, so a complete
            // code is reported once rather than on every recomposition.
            if (it.value == false) {
                if (value.value.size == length) {
                    // isValid ends true only if every box is non-empty: with an empty third box,
                    // that entry sets it false and nothing is submitted.
                    var isValid = true
                    for (l in value.value) {
                        Log.d(
                            "VerificationCodeFieldUI",
                            "Validate: $l"
                        )
                        if (isValid && l.isNotEmpty()) {
                            isValid = true
                        } else {
                            isValid = false
                        }
                    }
                    Log.d("VerificationCodeFieldUI", "Validate: $isValid")
                    if (isValid) {
                        // Raising hasFilled before calling onFilled blocks repeat submissions, and
                        // disabling every box keeps the code from being edited while it is
                        // applied.
                        it.value = true
                        LocalFocusManager.current.clearFocus()
                        val enabledTemp = enabled.value.toMutableList()
                        for (i in 0 until enabledTemp.size) {
                            enabledTemp[i] = false
                        }
                        enabled.value = enabledTemp
                        // The code is joined in box order, so boxes A,B,1,2,C,D become AB12CD.
                        onFilled(value.value.joinToString(""), CouponRedemptionCodeEntryModeEnum.TYPE)
                    }
                }
            }
        }
    }
}

@Composable
internal fun TopBar(
    handleOnBackPressed: () -> Unit) {
    // Shows the screen title with a back arrow whose click runs the supplied handler; an empty
    // lambda is passed as the second argument.
    TopAppBarUI.show(
        TopAppBarAttrs(
            title                    = stringResource(id = R.string.pbp_customerCoupons_applyCoupon_title),
            navigationIconResourceId = R.drawable.ic_baseline_arrow_back_24,
            onIconClick              = { handleOnBackPressed() }),
        { })
}
// Camera Permission & QRCodeScanner
@Composable
fun ScanCode(
    cameraPermission: ApplyCouponViewModel.CameraPermission,
    onClickCameraPermission: () -> Unit,
    onClickGoToSettings: () -> Unit,
    isReadyForCode: Boolean,
    onFilled: (String, CouponRedemptionCodeEntryModeEnum) -> Unit = {_, _ ->}
) {
    // Delegates to QrCodeScanner at full size. It passes the permission state and the two click
    // callbacks so the scanner can ask for camera access or open settings, and hands onFilled
    // through unchanged.
    QrCodeScanner.Content(
        modifier = Modifier.fillMaxSize(),
        permission = cameraPermission,
        onClickCameraPermission = onClickCameraPermission,
        onClickGoToSettings = onClickGoToSettings,
        isReadyForCode = isReadyForCode,
        onFilled = onFilled)
}
