/*
 * Runs the screen where the user picks a parking duration. The screen covers three cases: a new
 * session, extending or renewing an existing session (when the intent carries
 * "parkingSessionIdToExtend"), and buying a permit (when it carries "permitMode"). onCreate starts
 * lifecycle-bound collectors that pass ChooseDurationViewModel output to renderModal, render,
 * renderKeyboardState and the navigation helpers. It then asks the view model to read the launch
 * intent and pick the first view. Most modals are fragments added over android.R.id.content, each
 * with a listener that reports back to the view model and removes the fragment. Payment goes
 * through ConfirmParkingDetailsActivity and then ParkingConfirmationActivity, and their results
 * decide whether this activity finishes with a result or opens the parking sessions screen; the
 * companion object builds the launch intents whose extras initIntent reads back.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.quavivia.R
import com.quavivia.databinding.ActivityChooseDurationBinding
import com.quavivia.databinding.FragmentProgressIndicatorBinding
import com.quavivia.parking.appservices.annotations.EnablePhotoPicker
import com.quavivia.parking.appservices.database.entities.core.Eligibility
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.RateOption
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.paybyphoneparking.appservices.enumerations.CannotExtendStatusEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.IntentActionsEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsUserEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.ParkingPurchaseModeEnum
import com.quavivia.parking.appservices.enumerations.ParkingWorkflowTypeEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEventTypeEnum
import com.quavivia.parking.appservices.enumerations.ScreenNameEnum
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.exceptions.isExceptionApplication
import com.quavivia.parking.appservices.exceptions.isExceptionLogout
import com.quavivia.parking.appservices.exceptions.messageAndFailureReason
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.network.UserAuthorizationStateEnum
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.activities.ParkingSessionsActivity
import com.quavivia.paybyphoneparking.app.ui.extensions.hideKeyboardIfVisible
import com.quavivia.paybyphoneparking.app.ui.extensions.showSoftKeyboard
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationModalStates
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationStates
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationUIStates
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationViewModel
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.KeyboardStates
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.getQuoteForNewParkingSession
import com.quavivia.paybyphoneparking.app.ui.features.parking.confirmation.ParkingConfirmationActivity
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsActivity
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.isError
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.isSuccess
import com.quavivia.paybyphoneparking.app.ui.fragments.dialogs.GenericAlertDialog
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.IModalPopupGenericTwoButtonListener
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupAlreadyParkedFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupCaptureVehicleOverlayFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupChooseVehicleFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupFPSNotificationFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupNoParkingFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupReceiveSMSReminderFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupUnableToExtendFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.RateOptionProfileDialogFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.ParkUntilDateTimePickerFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.shared.AddEditDeleteVehicleFragment
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogType
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils
import com.quavivia.paybyphoneparking.app.ui.utilities.AndroidColor
import com.quavivia.paybyphoneparking.app.ui.utilities.CameraUtils
import com.quavivia.paybyphoneparking.app.ui.utilities.NotificationUtils
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AddEditDeleteVehicleViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AlreadyParkedViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.TimeStepDurationViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.VehicleImageSelectionOverlayViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import com.quavivia.parking.appservices.database.entities.core.*
import com.quavivia.paybyphoneparking.app.ui.features.consents.ConsentsViewModel
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.observeChooseDurationState as observePrimaryState
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.launchConsentsUpdate as loadConsents
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.observeAddEditDeleteVehicleEvents as observeVehicleEvents

/**
 * Extends the base class that Hilt generates for an injected activity. Members used below, such as
 * userDefaultsRepository, analyticsService, userAccountService and the generic popup helpers, are
 * not declared in this class.
 */
@EnablePhotoPicker
class ChooseDurationActivity : Hilt_ChooseDurationActivity(){

    /**
     * Assigned in onCreate before anything reads progressOverlay. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityChooseDurationBinding

    /**
     * Request code compared in onRequestPermissionsResult. When that request is granted, the same
     * value is reused as the request code for the gallery pick.
     */
    private val pickFromGallery = 12

    /**
     * Scoped to the activity by viewModels(), so it survives configuration changes. It is not
     * private, so the observer extension functions imported under aliases can reach it.
     */
    val chooseDurationViewModel: ChooseDurationViewModel by viewModels()

    /**
     * Internal so the consents loader, called as loadConsents, can read it from outside the class
     * body.
     */
    internal val consentsViewModel: ConsentsViewModel by viewModels()

    private val vehicleImageSelectionOverlayViewModel: VehicleImageSelectionOverlayViewModel by viewModels()

    private val alreadyParkedViewModel: AlreadyParkedViewModel by viewModels()

    private val timeStepDurationViewModel: TimeStepDurationViewModel by viewModels()

    /**
     * Shared with the add/edit/delete vehicle event observer, which runs as an extension on this
     * activity.
     */
    val addEditDeleteVehicleViewModel: AddEditDeleteVehicleViewModel by viewModels()

    /**
     * Resolved once, on first read, from initIntent. startActivityIntent sets "permitMode" when an
     * eligibility is passed or the session's location requires a permit; any other launch gives
     * Normal.
     */
    private val parkingPurchaseModeEnum: ParkingPurchaseModeEnum by lazy {
        if (initIntent.getBooleanExtra("permitMode", false))
            ParkingPurchaseModeEnum.Permit
        else
            ParkingPurchaseModeEnum.Normal
    }

    /**
     * Registered as a property initialiser so registration happens before the activity is started,
     * as the Activity Result API requires.
     */
    private val parkingDetailsCallback =
        registerForActivityResult(ConfirmParkingDetailsActivity.Contract()) { output ->
            QuaviViaLogger.debugLog(LogTag.CHOOSE_DURATION,"parkingDetailsCallbacks -> output:$output")
            // The error check comes first, so an output that counts as both error and success is
            // handled as an error.
            when {
                output.isError -> {
                    chooseDurationViewModel.onParkingPaymentResult(output?.error!!)
                }
                output.isSuccess -> {
                    onParkingPaymentSuccess()
                }
                else -> {
                    // Reached when the output is neither error nor success, for example when the
                    // payment screen closed without a result. The case is only logged and the user
                    // stays on this screen.
                    QuaviViaLogger.sendLog(LogTag.CHOOSE_DURATION, null, "Unexpected ConfirmParkingDetailsActivity result: $output")
                }
            }
        }

    /**
     * Maps the confirmation screen's result. RESULT_OK opens sessions with the bind flag true.
     * RESULT_CANCELED passes the same code and data up and closes this screen. Any other code,
     * such as RESULT_FIRST_USER, opens sessions with the flag false.
     */
    private val parkingConfirmationActivityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                when (result.resultCode) {
                    Activity.RESULT_OK -> {
                        navigateToActiveParkingSessions(true)
                    }
                    Activity.RESULT_CANCELED -> {
                        setResult(result.resultCode, result.data)
                        finish()
                    }
                        else -> {
                            navigateToActiveParkingSessions(false)
                        }
                    }
        }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Lets the content draw behind the system bars. It is set before super.onCreate, so it is
        // in place before any fragments are restored.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        super.onCreate(savedInstanceState)

        binding = ActivityChooseDurationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The progress overlay starts hidden and is only shown by a ShowProgressIndicator modal
        // state.
        progressOverlay.root.visibility = View.GONE

        setupToolbar()

        // The consent loader and the state collectors are set up before the view model is prepared
        // below. Each one waits for its lifecycle state before it runs.
        launchConsentsUpdate()

        observeChooseDurationState()

        observeAddEditDeleteVehicleEvents()

        val parkingSessionId = getParkingSessionId(initIntent)

        parkingSessionId?.let {
            "onCreate - parkingSessionId: $it".debug(LogTag.NOTIFICATION)
        }

        // Links the already-parked view model to this screen's view model before the first view is
        // chosen, so its output is in place when preparation starts.
        chooseDurationViewModel.collectFromAlreadyParkedViewModel(alreadyParkedViewModel)

        // Preparation must finish before chooseInitialView runs, so both suspend calls share one
        // coroutine and run in order.
        lifecycleScope.launch(Dispatchers.Main) {
            chooseDurationViewModel.prepareFromActivityArguments(parkingSessionId, parkingPurchaseModeEnum, initIntent, intentAction)
            chooseDurationViewModel.chooseInitialView()
        }

        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_right)

        // With no session id, an empty string is passed. The notification helper decides what that
        // means.
        NotificationUtils.dismissParkingExpiryOrRenewalNotification(this, userDefaultsRepository, parkingSessionId ?: "")
    }

    /**
     * Sends a screen-tracking event, with the screen name chosen by purchase mode.
     */
    override fun onResume() {
        super.onResume()

        // While the add-vehicle fragment is active (for example when the camera or gallery
        // returns), no second screen event is sent.
        if (chooseDurationViewModel.isAddVehicleFragmentActiveStateFlow.value)
            return

        when(parkingPurchaseModeEnum) {
            ParkingPurchaseModeEnum.Normal ->
                analyticsService.sendScreenTrackingEvent(ScreenNameEnum.Choose_Duration_Screen)
            ParkingPurchaseModeEnum.Permit ->
                analyticsService.sendScreenTrackingEvent(ScreenNameEnum.Buy_a_Permit_Screen)
        }
    }

    /**
     * Logs a backward navigation and asks the view model to go to parking sessions.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AnalyticsUtils.sendUserNavigatedEvent(
                "device",
                "backward"
            )
            chooseDurationViewModel.sendNavigateToParkingSessions()
        }

        // The key is still passed on to super rather than consumed here.
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow is handled like the device back key. Returning true marks the item
        // as handled, so super is skipped.
        if (item.itemId == android.R.id.home) {
            AnalyticsUtils.sendUserNavigatedEvent(
                "device",
                "backward"
            )
            chooseDurationViewModel.sendNavigateToParkingSessions()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // grantResults can be empty when the permission request is interrupted, so size is
            // checked before the first entry is read.
            pickFromGallery -> if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickFromGallery)
            }

            // camera permission request
            2184 -> if (CameraUtils.isPermissionGranted(grantResults)) {
                CameraUtils.takePhoto(this)
            }
        }
    }

    /**
     * Handles the photo result for the vehicle form. Request code 2457 is treated as the camera
     * result; every other code, including the gallery pick code, goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // camera capture result
        if (requestCode == 2457) {
            if (data != null) {
                // The result is only used when data is present and an AddEditDeleteVehicleFragment
                // is attached. Otherwise the camera result is dropped.
                supportFragmentManager.fragments.filterIsInstance<AddEditDeleteVehicleFragment>().firstOrNull()?.let { fragment ->
                    super.onCameraResult(resultCode, data, fragment)
                    // Edit mode is only turned on for RESULT_OK. A cancelled capture still reaches
                    // onCameraResult but leaves the mode as it was.
                    if (resultCode == Activity.RESULT_OK) {
                        vehicleImageSelectionOverlayViewModel.setEditMode(true)
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Called by the modal state collector for each emitted state. Each branch hands off to one
     * helper. States with no branch fall into the empty else and change nothing.
     */
    internal fun renderModal(modalState: ChooseDurationModalStates) {
        when (modalState) {
            is ChooseDurationModalStates.ShowProgressIndicator -> {
                progressOverlay.root.visibility = View.VISIBLE
            }
            is ChooseDurationModalStates.HideProgressIndicator -> {
                progressOverlay.root.visibility = View.GONE
            }

            is ChooseDurationModalStates.ShowingVehicleChooser -> {
                showVehicleChooserWithImplementation()
            }
            is ChooseDurationModalStates.FPSNotification -> {
                showFPSNotificationDialog()
            }

            is ChooseDurationModalStates.ShowParkUntilTimeSelection -> {
                handleShowParkUntilTimeSelection(modalState)
            }

            is ChooseDurationModalStates.ShowPermitStartTimeSelection -> {
                handleShowPermitStartTimeSelection(modalState)
            }

            is ChooseDurationModalStates.ShowAddVehicle -> {
                handleShowAddVehicle(modalState)
            }

            is ChooseDurationModalStates.AddVehicleFailed -> {
                handleShowAddVehicleFailed(modalState)
            }

            is ChooseDurationModalStates.CannotExtendAtThisTime -> {
                handleShowUnableToExtend(CannotExtendStatusEnum.CannotExtendStatusEnum_CannotExtendAtThisTime)
            }

            is ChooseDurationModalStates.MaxStayReached -> {
                handleShowUnableToExtend(CannotExtendStatusEnum.CannotExtendStatusEnum_MaxStayReached)
            }

            is ChooseDurationModalStates.ParkingSessionExpired -> {
                handleShowUnableToExtend(CannotExtendStatusEnum.CannotExtendStatusEnum_ParkingSessionExpired)
            }

            is ChooseDurationModalStates.AlreadyParked -> {
                handleAlreadyParked(modalState)
            }
            is ChooseDurationModalStates.DismissAlreadyParked -> {
                dismissAlreadyParked()
            }

            is ChooseDurationModalStates.ShowRateOptionProfileModal -> {
                handleShowRateOptionProfileModal(modalState)
            }

            is ChooseDurationModalStates.GetRateOptionsFailed -> {
                handleGetRateOptionsFailed(modalState)
            }

            is ChooseDurationModalStates.GetRateOptionsForExtensionFailed -> {
                handleGetRateOptionsForExtensionFailed(modalState)
            }

            is ChooseDurationModalStates.GetQuoteFailed -> {
                handleGetQuoteFailed(modalState)
            }

            is ChooseDurationModalStates.GetQuoteForExtensionFailed -> {
                handleGetExtensionQuoteFailed(modalState)
            }

            is ChooseDurationModalStates.ParkingNotAllowed -> {
                handleShowParkingNotAllowed(modalState)
            }

            is ChooseDurationModalStates.ShowSmsReminderModalForGuestUser -> {
                showSmsReminderModalForGuestUser()
            }

            is ChooseDurationModalStates.DismissSmsReminderModalForGuestUser -> {
                dismissSmsReminderModalForGuestUserThenClickContinueButton()
            }

            else -> {}
        }
    }

    /**
     * Each collector runs in its own coroutine because collecting a flow suspends. Sharing one
     * coroutine would stop later collectors from ever starting. repeatOnLifecycle cancels them
     * when the activity stops and restarts them on start.
     */
    private fun observeChooseDurationState(){
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED){
                ModalStateObserver(this@ChooseDurationActivity)()
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                UiStateObserver(this@ChooseDurationActivity)()
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observePrimaryState()
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                KeyboardStateObserver(this@ChooseDurationActivity)()
            }
        }
    }

    /**
     * Only the UIState variant affects this screen, and it only sets the toolbar title.
     */
    internal fun render(uiState: ChooseDurationUIStates) {
        when (uiState) {
            is ChooseDurationUIStates.UIState -> {
                setToolbarTitleForUIState(uiState)
            }
            else -> {}
        }
    }
    /**
     * Shows the keyboard for the view named in the state, or hides it if visible.
     */
    internal fun renderKeyboardState(state: KeyboardStates) {
        when (state) {
            is KeyboardStates.Showing -> {
                showSoftKeyboard(state.view)
            }
            is KeyboardStates.Hidden -> {
                hideKeyboardIfVisible()
            }

        }
    }

    /**
     * Uses CREATED rather than STARTED, so the consents load keeps running while the activity is
     * stopped. It is only cancelled when the activity is destroyed.
     */
    private fun launchConsentsUpdate(){
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED){
                loadConsents()
            }
        }
    }

    /**
     * If the layout has no R.id.toolbar, nothing is set and no support action bar is installed.
     * The title set here is replaced once the first UIState is rendered.
     */
    private fun setupToolbar() {
        toolbar?.let { toolbar ->
            toolbar.setTitle(R.string.pbp_parking_new_title_location)
            toolbar.setTitleTextColor(AndroidColor.getColor(this.baseContext, R.color.text_tool_bar_title))
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Returns null for new-session and permit launches. Only the extension form of
     * startActivityIntent puts this extra.
     */
    private fun getParkingSessionId(intent: Intent): String? {
        val parkingSessionId = intent.getStringExtra("parkingSessionIdToExtend")
        "parkingSessionId: $parkingSessionId".debug(LogTag.NOTIFICATION)
        return parkingSessionId
    }

    /**
     * Title priority: premier bays first, then extend or renew, then purchase mode. For example, a
     * state with both isPremierBays and isExtendOrRenewFlow true gets the premier bays title.
     */
    private fun setToolbarTitleForUIState(uiState: ChooseDurationUIStates) {
        if (uiState is ChooseDurationUIStates.UIState) {
            if (uiState.isPremierBays) {
                setToolbarTitle(R.string.pbp_tab_title_premier_bays)
            } else if (uiState.isExtendOrRenewFlow) {
                setToolbarTitle(
                    if (uiState.isRenewableNow)
                        R.string.pbp_parking_renewal_ticket
                    else
                        R.string.pbp_parking_title_extend_parking
                )
            } else {
                when (uiState.parkingPurchaseMode) {
                    ParkingPurchaseModeEnum.Normal -> setToolbarTitle(R.string.pbp_parking_new_title_duration)
                    ParkingPurchaseModeEnum.Permit -> setToolbarTitle(R.string.pbp_toolbar_title_buy_permit)
                }
            }
        }
    }

    /**
     * Looked up again on every read rather than cached. Callers must handle null.
     */
    private val toolbar: Toolbar? get() = findViewById(R.id.toolbar)

    private fun setToolbarTitle(titleText: String) {
        toolbar?.let { toolbar ->
            toolbar.title = titleText
        }
    }

    private fun setToolbarTitle(resourceId: Int) {
        setToolbarTitle(getString(resourceId))
    }

    /**
     * When the launching intent wraps another intent under "pbpOriginalIntent", all extras are
     * read from the wrapped one. If that extra is present but does not yield an Intent, the !!
     * throws NullPointerException.
     */
    private val initIntent: Intent
        get() = (if (intent.hasExtra("pbpOriginalIntent")) intent.getParcelableExtra<Intent>("pbpOriginalIntent") else intent)!!

    /**
     * Recomputed from initIntent on every read. A missing extra is passed to fromString as an
     * empty string.
     */
    private val intentAction: IntentActionsEnum
        get() = IntentActionsEnum.fromString(initIntent.getStringExtra("pbpIntentAction") ?: "")

    private val progressOverlay: FragmentProgressIndicatorBinding
        get() = binding.progressOverlay

    /**
     * A normal purchase finishes with RESULT_OK and returns the bind flag to the caller. An
     * extension opened from a notification, or any permit purchase, instead opens
     * ParkingSessionsActivity itself.
     */
    internal fun navigateToActiveParkingSessions(bindRokt : Boolean) {
        if (intentAction != IntentActionsEnum.IntentAction_ExtendParking_From_Notification &&
            (parkingPurchaseModeEnum != ParkingPurchaseModeEnum.Permit)){
            val returnIntent = Intent()
            returnIntent.putExtra("INTENT_EXTRA_BIND_ROKT", bindRokt)
            setResult(RESULT_OK, returnIntent)
            finish()
        }else{
            launchParkingSessionsActivity(bindRokt)
        }
    }
    /**
     * Passes the bind flag as an extra on the new activity's intent, plays the slide-from-left
     * animation and closes this screen.
     */
    private fun launchParkingSessionsActivity(bindRokt : Boolean){
        ParkingSessionsActivity.startActivity(this, false) { intent ->
            intent.putExtra("INTENT_EXTRA_BIND_ROKT", bindRokt)
        }
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_left)
        finish()
    }
    /**
     * Switches to the main dispatcher, so the fragment transaction runs on the UI thread even when
     * the caller's coroutine runs elsewhere.
     */
    internal suspend fun showChooseDuration(fragmentManager: FragmentManager, containerId: Int) {
        withContext(Dispatchers.Main) {
            ChooseDurationFragmentAdder(fragmentManager, containerId)()
        }
    }
    internal suspend fun showPremierBays() {
        withContext(Dispatchers.Main) {
            PremierBaysAction()()
        }
    }

    /**
     * The launch only queues the request. The payment screen's outcome arrives later in
     * parkingDetailsCallback, and the view model is told the navigation was issued straight after.
     */
    internal fun navigateToParkingPayment(state : ChooseDurationStates.NavigateToParkingPayment) {
        parkingDetailsCallback.launch(ConfirmParkingDetailsActivity.Input(state.parkingSession.parkingSessionId, parkingPurchaseModeEnum))
        chooseDurationViewModel.onNavigatedToParkingPayment()
    }

    private fun onParkingPaymentSuccess() {
        parkingConfirmationActivityLauncher.launch(ParkingConfirmationActivity.getIntent(this))
    }
    /**
     * Shows an error dialog whose only button closes the screen with RESULT_CANCELED. A null or
     * empty message is replaced with the generic unknown-failure text.
     */
    internal fun showErrorThenFinish(details: ChooseDurationStates.ShowErrorThenFinish){
        val onDismiss = {
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_left)
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        GenericAlertDialog.newInstance(DialogModel()
            .setDialogType(DialogType.Generic)
            .setTitle(getString(R.string.PBP_Error))
            .setContent(details.message.ifNullOrEmpty { getString(R.string.PBP_API_FailureReason_Unknown) })
            .setPrimaryButton(getString(R.string.pbp_stop_summary_button_ok_text))
            .setPrimaryButtonClick { onDismiss() }
        ).show(supportFragmentManager, null)
    }

    /**
     * Both null and "" take the default. A message of " " is not empty, so it is shown as is.
     */
    private fun String?.ifNullOrEmpty(defaultValue: () -> String): String
            = if (this == null || this.isEmpty()) defaultValue() else this

    /**
     * Builds the listener the vehicle chooser uses to read data and report choices. Every property
     * getter reads live values at the time the chooser asks.
     */
    private fun showVehicleChooserWithImplementation() {
        showVehicleSelectionModal(object : ModalPopupChooseVehicleFragment.OnFragmentInteractionListener {

            override val vehicleList: List<Vehicle>
                get() = chooseDurationViewModel.vehicleList

            // Inverts the stored always-hide preference for the cached account. With no cached
            // account the lookup uses an empty id.
            override val isAlwaysShowChooseVehicle: Boolean
                get() {
                    val uaId = userAccountService.getUserAccount_fromLocalCache()?.userAccountId
                    return !userDefaultsRepository.getAlwaysHideVehicleSelection(uaId.orEmpty())
                }

            private var isAddingVehicle: Boolean = false

            // Any selected time step is cleared before the new vehicle is reported.
            override fun onVehicleSelection(selectedVehicle: Vehicle) {
                if (timeStepDurationViewModel.selectedTimeStep.value != null) timeStepDurationViewModel.resetSelectedTimeStep()
                chooseDurationViewModel.onVehicleChanged(selectedVehicle)
            }

            // The preference is only stored when an account is cached. The analytics property is
            // always sent: "disabled" when alwaysHide is true, otherwise "enabled".
            override fun onVehicleSelectionToggle(alwaysHide: Boolean) {
                userAccountService.getUserAccount_fromLocalCache()?.let { userAccount ->
                    userDefaultsRepository.storeAlwaysHideVehicleSelection(
                        userAccount.userAccountId,
                        alwaysHide
                    )
                }
                analyticsService.setUserProperties(
                    mapOf(
                        MetricsUserEnum.MetricUser_Amplitude_Vehicle_Prompt_State to if (alwaysHide) "disabled" else "enabled"
                    )
                )
            }

            override fun showAddVehicle() {
                isAddingVehicle = true
                chooseDurationViewModel.onShowAddVehicle()
            }

            override fun onVehicleChooserDismissed() {
                chooseDurationViewModel.onVehicleSelectionDismissed()
            }

            override fun onVehicleChooserCancelled() {
                chooseDurationViewModel.onVehicleSelectionCancelled()
            }
        })
    }

    /**
     * Opens the chooser under the PayOnArrival workflow type, whatever the purchase mode.
     */
    private fun showVehicleSelectionModal(fragmentInteractionListener: ModalPopupChooseVehicleFragment.OnFragmentInteractionListener) {
        ModalPopupChooseVehicleFragment.startChooseVehicleDialogFragment(
            this,
            fragmentInteractionListener,
            ParkingWorkflowTypeEnum.PayOnArrival
        )
    }

    private fun showFPSNotificationDialog() {
        ModalPopupFPSNotificationFragment().show(
            supportFragmentManager.beginTransaction(), ModalPopupFPSNotificationFragment.TAG
        )
    }

    /**
     * Shows the no-parking modal. Choosing to change vehicle marks the flow as coming from this
     * dialog, asks the view model to show the chooser if needed, then removes the modal.
     */
    private fun handleShowParkingNotAllowed(errorState: ChooseDurationModalStates.ParkingNotAllowed) {
        val fragment = ModalPopupNoParkingFragment()
        fragment.fragmentInteractionListener =
            object : ModalPopupNoParkingFragment.OnFragmentInteractionListener {
                override fun onChangeVehicleButtonPressed(
                    rateOption: RateOption,
                    location: Location?,
                    vehicle: Vehicle?
                ) {
                    // Let the view models know where they came from..
                    chooseDurationViewModel.setIsFromNoParkingDialog(true)

                    chooseDurationViewModel.showVehicleChooserIfNecessary()
                    remove()
                }

                override fun onHideNoParkingModal() {
                    chooseDurationViewModel.onParkingNotAllowedDismissed()
                }

                private fun remove() {
                    supportFragmentManager.beginTransaction().remove(fragment).commit()
                }
            }

        // All fragment fields are set before the add transaction is committed.
        fragment.setIsAlreadyParked(errorState.alreadyParked)
        fragment.rateOption = errorState.rateOption
        fragment.vehicle = errorState.vehicle
        fragment.fromActivity = "ChooseDurationActivity"

        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
    }

    /**
     * Shows the end-time picker limited by the state's start date and maximum stay end.
     */
    private fun handleShowParkUntilTimeSelection(modalState: ChooseDurationModalStates.ShowParkUntilTimeSelection) {

        val startDate = modalState.startDate
        val maxStayEndTime = modalState.maxStayEndTime

        val fragment = ParkUntilDateTimePickerFragment()
        fragment.parkingPurchaseModeEnum = modalState.parkingPurchaseMode
        fragment.setMaxStayEndTime(startDate, maxStayEndTime)

        fragment.fragmentInteractionListener =
            object : ParkUntilDateTimePickerFragment.OnFragmentInteractionListener {
                // A null date means no change is sent, but onTimeSelectionComplete still runs and
                // the picker is always removed.
                override fun onHideParkUntilModal(selectedDateTime: Date?) {
                    selectedDateTime?.let { date ->
                        chooseDurationViewModel.onOtherEndTimeChanged(date)
                    }

                    chooseDurationViewModel.onTimeSelectionComplete()
                    remove()
                }

                override fun onHidePermitStartTimeModal(startDate: Date?) {
                    startDate?.let { date ->
                        chooseDurationViewModel.onOtherStartTimeChanged(date)
                    }

                    chooseDurationViewModel.onTimeSelectionComplete()
                    remove()
                }

                private fun remove() {
                    supportFragmentManager.beginTransaction().remove(fragment).commit()
                }
            }

        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
    }

    /**
     * Uses the same picker fragment set up for choosing a permit start date. The listener handles
     * both callbacks in the same way as the end-time picker.
     */
    private fun handleShowPermitStartTimeSelection(modalState: ChooseDurationModalStates.ShowPermitStartTimeSelection) {

        val fragment = ParkUntilDateTimePickerFragment()
        fragment.parkingPurchaseModeEnum = modalState.parkingPurchaseMode
        fragment.setStartDateCurrentSelection(modalState.startDate, modalState.maxStayEndTime)

        fragment.fragmentInteractionListener =
            object : ParkUntilDateTimePickerFragment.OnFragmentInteractionListener {
                override fun onHideParkUntilModal(selectedDateTime: Date?) {
                    "onHideParkUntilModal: $selectedDateTime".debug(LogTag.PERMIT)
                    selectedDateTime?.let { date ->
                        chooseDurationViewModel.onOtherEndTimeChanged(date)
                    }

                    chooseDurationViewModel.onTimeSelectionComplete()
                    remove()
                }

                override fun onHidePermitStartTimeModal(startDate: Date?) {
                    "onHidePermitStartTimeModal: $startDate".debug(LogTag.PERMIT)
                    startDate?.let { date ->
                        chooseDurationViewModel.onOtherStartTimeChanged(date)
                    }

                    chooseDurationViewModel.onTimeSelectionComplete()
                    remove()
                }

                private fun remove() {
                    supportFragmentManager.beginTransaction().remove(fragment).commit()
                }
            }

        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
    }

    /**
     * Ignored unless an AddEditDeleteVehicleFragment is attached. Otherwise edit mode is switched
     * on and the bitmap is shown in that fragment.
     */
    override fun onPhotoPicked(bitmap: Bitmap) {
        supportFragmentManager.fragments.filterIsInstance<AddEditDeleteVehicleFragment>().firstOrNull()?.let { fragment ->
            vehicleImageSelectionOverlayViewModel.setEditMode(true)
            fragment.showSelectedVehicleImage(bitmap)
        }
    }

    /**
     * Returns the launched Job. Tying it to lifecycleScope cancels the fragment display if the
     * activity is destroyed first.
     */
    private fun handleShowAddVehicle(modalState: ChooseDurationModalStates.ShowAddVehicle) = lifecycleScope.launch(Dispatchers.Main) {
        showAddVehicleFragment(modalState)
    }

    private fun observeAddEditDeleteVehicleEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeVehicleEvents()
            }
        }
    }

    /**
     * Shows the photo options overlay. editMode must already hold a value, because the !! throws
     * when it is null.
     */
    internal fun handleShowVehicleImageSelectionOverlay() {
        val fragment = ModalPopupCaptureVehicleOverlayFragment()
        fragment.editMode = vehicleImageSelectionOverlayViewModel.editMode.value!!
        fragment.fragmentInteractionListener = object : ModalPopupCaptureVehicleOverlayFragment.OnFragmentInteractionListener {
            override fun onBackAction() {
                remove()
            }

            // The overlay is removed before the photo step starts. That step either captures at
            // once or goes through a permission request, whose result arrives in
            // onRequestPermissionsResult under the camera code.
            override fun onTakePhotoAction() {
                chooseDurationViewModel.onNavigatedToTakeVehiclePhoto()
                remove()
                takePhotoOrRequestPermission()
            }

            // Passing true makes the gallery path run the storage permission check first.
            override fun onChoosePhotoAction() {
                remove()
                onShowChooseVehicleImageFromGallery(true)
            }

            // Leaves edit mode and restores the placeholder image, but only when the vehicle form
            // fragment is attached. The overlay is removed either way.
            override fun onRemovePhotoAction() {
                supportFragmentManager.fragments.filterIsInstance<AddEditDeleteVehicleFragment>().firstOrNull()?.let { fragment ->
                    vehicleImageSelectionOverlayViewModel.setEditMode(false)
                    fragment.removeSelectedVehicleImageThenShowPlaceHolder()
                }
                remove()
            }

            private fun remove() {
                supportFragmentManager.beginTransaction().remove(fragment).commit()
            }
        }

        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
    }

    /**
     * The same modal serves three modal states, which differ only in the reason enum. Closing it
     * removes the modal and sends the user to parking sessions.
     */
    private fun handleShowUnableToExtend(reason: CannotExtendStatusEnum) {
        val fragment = ModalPopupUnableToExtendFragment()
        fragment.fragmentInteractionListener =
            object : ModalPopupUnableToExtendFragment.OnFragmentInteractionListener {
                override fun unableToExtendHideModal() {
                    supportFragmentManager.beginTransaction().remove(fragment).commit()
                    chooseDurationViewModel.sendNavigateToParkingSessions()
                }
            }
        fragment.cannotExtendStatusEnum = reason

        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
    }

    /**
     * The fragment is added without arguments. The session reaches it through
     * alreadyParkedViewModel, which is set first, and the tag lets dismissAlreadyParked find it
     * later.
     */
    private fun handleAlreadyParked(modalState: ChooseDurationModalStates.AlreadyParked) {
        val fragment = ModalPopupAlreadyParkedFragment()

        alreadyParkedViewModel.setParkingSession(modalState.parkingSession)

        supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, "ModalPopupAlreadyParkedFragment")
            .commit()
    }

    /**
     * Clears the session, removes the tagged modal if one is present (a no-op otherwise), then
     * resets the shared view model.
     */
    private fun dismissAlreadyParked() {
        alreadyParkedViewModel.setParkingSession(null)
        supportFragmentManager.findFragmentByTag("ModalPopupAlreadyParkedFragment")?.let { fragment ->
            supportFragmentManager.beginTransaction().remove(fragment).commit()
        }
        alreadyParkedViewModel.reset()
    }

    /**
     * Error handling runs in order: the service-level check, then checkForException, and only if
     * neither handles it a plain error modal. A null exception shows nothing.
     */
    private fun handleGetRateOptionsFailed(errorState: ChooseDurationModalStates.GetRateOptionsFailed) {
        errorState.exception?.let { exception ->
            if (!checkForServiceLevelException(exception)) {
                if (!checkForException(exception)) {
                    showErrorModal(exception.message)
                }
            }
        }
    }

    private fun handleGetRateOptionsForExtensionFailed(errorState: ChooseDurationModalStates.GetRateOptionsForExtensionFailed) {
        errorState.exception?.let { exception ->
            if (!checkForServiceLevelException(exception)) {
                if (!checkForException(exception)) {
                    showErrorModal(exception.message)
                }
            }
        }
    }

    /**
     * Passes isQuote = true so an application error's text includes the failure reason. The
     * fallback popup uses the same combined text.
     */
    private fun handleGetQuoteFailed(errorState: ChooseDurationModalStates.GetQuoteFailed) {
        if (!checkForServiceLevelException(errorState.exception)) {
            if (!checkForException(errorState.exception, isQuote = true)) {
                genericSingleButtonPopupShowModal(
                    getString(R.string.PBP_Error),
                    errorState.exception.messageAndFailureReason
                )
            }
        }
    }

    private fun handleGetExtensionQuoteFailed(errorState: ChooseDurationModalStates.GetQuoteForExtensionFailed) {
        if (!checkForServiceLevelException(errorState.exception)) {
            if (!checkForException(errorState.exception)) {
                // Prefers the inner exception's message. When that inner message is null, the
                // popup body is an empty string.
                if (errorState.exception.innerException != null)
                    genericSingleButtonPopupShowModal(
                        getString(R.string.PBP_Error),
                        errorState.exception.innerException?.message ?: ""
                    )
                else
                    genericSingleButtonPopupShowModal(
                        getString(R.string.PBP_Error),
                        errorState.exception.message
                    )
            }
        }
    }

    private fun handleShowAddVehicleFailed(errorState: ChooseDurationModalStates.AddVehicleFailed) {
        errorState.exception?.let { exception ->
            if (!checkForServiceLevelException(exception)) {
                if (!checkForException(exception)) {
                    showErrorModal(exception.message)
                }
            }
        }
    }

    /**
     * Shows the rate option's eligibility name and message. Buttons only act when their callback
     * reports true: primary requests a quote for the recorded duration source, secondary
     * re-enables the controls.
     */
    private fun handleShowRateOptionProfileModal(modalState: ChooseDurationModalStates.ShowRateOptionProfileModal) {
        val dialogModel = DialogModel()
        dialogModel.setTitle(modalState.rateOption.eligibilityName)
        dialogModel.setContent(modalState.rateOption.userMessage ?: "")
        dialogModel.setPrimaryButtonClick {
            if (it) {
                chooseDurationViewModel.getQuoteForNewParkingSession(
                    modalState.durationEnteredSource
                )
            }
        }
        dialogModel.setSecondaryButtonClick {
            if (it) {
                chooseDurationViewModel.onEnableControls()
            }
        }

        RateOptionProfileDialogFragment.showDialog(this, dialogModel)
    }

    /**
     * The non-quote form, which uses the exception's localized message.
     */
    private fun checkForException(exception: Exception): Boolean {
        return checkForException(exception, false)
    }

    /**
     * Returns true when the exception was handled here. Anything that is not a
     * QuaviViaException, or is neither a logout nor an application error, returns false for the
     * caller to handle.
     */
    private fun checkForException(exception: Exception?, isQuote: Boolean): Boolean {
        // Only QuaviViaException is inspected. Any other exception, and a QuaviViaException that
        // is neither a logout nor an application error, returns false.
        if (exception is QuaviViaException) {
            if (exception.isExceptionLogout) {
                // A logout error is handed to the shared authorization view model, and no popup is
                // shown here.
                userAuthorizationViewModel.changeState(UserAuthorizationStateEnum.NotifyNotAuthorized)
                return true
            } else if (exception.isExceptionApplication) {

                var message: String? = if (isQuote)
                    exception.messageAndFailureReason
                else
                    exception.localizedMessage

                // A null text, for example when the quote's combined text is null, falls back to
                // the network error string.
                if (message == null) {
                    message = getString(R.string.pbp_network_error_message_text)
                }
                // An empty event type skips the lookup and goes straight to the popup that returns
                // to active sessions.
                if (exception.eventType.isNotEmpty()) {
                    when (PbpEventTypeEnum.fromEventType(exception.eventType)) {
                        // A failed payment account creation shows a popup whose button leaves the
                        // user on the current screen. Every other event type falls through to the
                        // returning popup.
                        PbpEventTypeEnum.PbpEventType_CreatePaymentAccountFailed_V3 -> {

                            genericSingleButtonPopupShowModal(
                                getString(R.string.PBP_Error), message
                            ) {
                                QuaviViaLogger.debugLog("do nothing and just stay where you are now in the UI")
                            }
                            return true
                        }
                        else -> {
                        }
                    }
                }

                genericSingleButtonPopupShowModal(
                    resources.getString(R.string.PBP_Error), message
                ) {
                    returnToActiveParkingSessionsView()
                }
                return true
            }
        }
        return false
    }

    /**
     * Opens the photo picker. The first time storage permission is denied and checkPermission is
     * true, a rationale is shown instead.
     */
    private fun onShowChooseVehicleImageFromGallery(checkPermission: Boolean) {

        if (checkPermission) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                // The rationale is marked as shown as soon as it appears, before the user answers.
                // A later call with the permission still denied goes straight to
                // launchPhotoPicker.
                if (!userDefaultsRepository.shownPermissionRationaleStorage) {

                    genericTwoButtonPopupShowModal(
                        getString(R.string.pbp_permissions_rationale_photos_title),
                        getString(R.string.pbp_permissions_rationale_photos_body),
                        isRationale = false, object : IModalPopupGenericTwoButtonListener {
                            override fun okAction() {
                                genericTwoButtonPopupHideModal()
                                // Calls itself with false so the check is skipped and the picker
                                // opens.
                                onShowChooseVehicleImageFromGallery(false)
                            }

                            override fun cancelAction() {
                                genericTwoButtonPopupHideModal()
                            }
                        })

                    userDefaultsRepository.setShownPermissionRationaleStorage()
                    return
                }
            }
        }

        launchPhotoPicker()
    }

    /**
     * Added with a tag so the dismiss helper below can find and remove it.
     */
    private fun showSmsReminderModalForGuestUser() {
        val fragment = ModalPopupReceiveSMSReminderFragment()
        supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, "ModalPopupReceiveSMSReminderFragment")
            .commit()
    }

    /**
     * Removes the reminder modal if present, then continues the flow as if the continue button had
     * been pressed.
     */
    private fun dismissSmsReminderModalForGuestUserThenClickContinueButton() {
        supportFragmentManager.findFragmentByTag("ModalPopupReceiveSMSReminderFragment")
            ?.let { fragment ->
                supportFragmentManager.beginTransaction().remove(fragment).commit()
            }
        chooseDurationViewModel.onContinueButtonClicked()
    }

    companion object {
        /**
         * Builds the intent for a new session or permit purchase. Every extra is read back through
         * initIntent.
         */
        @JvmStatic
        fun startActivityIntent(
            activity: Activity,
            location: Location,
            rateOptions: List<RateOption>,
            fromHandleDeepLink : Boolean,
            vehicle: Vehicle? = null,
            eligibility: Eligibility? = null,
            isFromNoParkingDialog: Boolean = false
        ): Intent {
            val intent = Intent(activity, ChooseDurationActivity::class.java)
            intent.putExtra("selectedLocation", location)

            val rateOptionsArrayList = ArrayList(rateOptions)
            // One promotion per rate option in the same order, so index i in both lists refers to
            // the same option.
            val promotions = rateOptions.map { it.availablePromotion }
            intent.putExtra("availablePromotions", ArrayList(promotions))

            intent.putExtra("rateOptions", rateOptionsArrayList)
            if (vehicle != null) {
                intent.putExtra("vehicle", vehicle)
            }
            intent.putExtra("fromNoParkingDialog", isFromNoParkingDialog)
            // True whenever at least one rate option is passed.
            intent.putExtra("eligibleVehicleViewState", rateOptions.isNotEmpty())

            // Permit mode is set only when an eligibility is given. Without one,
            // parkingPurchaseModeEnum resolves to Normal.
            if (eligibility != null) {
                intent.putExtra("permitMode", true)
                intent.putExtra("permitEligibility", eligibility)
            }
            // Only put when true, so a missing extra means the launch was not from a deep link.
            if (fromHandleDeepLink)
                intent.putExtra("fromHandleDeepLink", fromHandleDeepLink)
            return intent
        }

        /**
         * Minimal launch carrying only the location. With no permitMode extra, the purchase mode
         * is Normal.
         */
        fun startActivityIntent(activity: Activity, location: Location): Intent {
            val intent = Intent(activity, ChooseDurationActivity::class.java)
            intent.putExtra("selectedLocation", location)
            return intent
        }

        /**
         * Builds the intent to extend or renew a session. The session id extra is what
         * getParkingSessionId reads to select the extension path.
         */
        fun startActivityIntent(activity: Activity, userAccount: UserAccount, parkingSession: ParkingSession): Intent {
            val intent = Intent(activity, ChooseDurationActivity::class.java)
            intent.putExtra("parkingSessionIdToExtend", parkingSession.parkingSessionId)

            parkingSession.rateOption?.let { currentRateOption ->
                "currentRateOption: $currentRateOption".debug(LogTag.PARKING_RENEW)

                // The rate option list holds only the session's current option.
                val listOfOneRateOption = ArrayList<RateOption>()
                listOfOneRateOption.add(currentRateOption)

                intent.putExtra(
                    "rateOptions", listOfOneRateOption
                )
                val parkingSessionPlateBasedEligibilityType = currentRateOption.eligibilityType
                val parkingSessionPlateBasedEligibilityName = currentRateOption.eligibilityName

                // Eligibility type and name are only added when non-empty, so readers must handle
                // a missing extra.
                if (parkingSessionPlateBasedEligibilityType.isNotEmpty())
                    intent.putExtra(
                        "parkingSessionPlateBasedEligibilityType",
                        parkingSessionPlateBasedEligibilityType
                    )
                if (parkingSessionPlateBasedEligibilityName.isNotEmpty())
                    intent.putExtra(
                        "parkingSessionPlateBasedEligibilityName",
                        parkingSessionPlateBasedEligibilityName
                    )
            }
            parkingSession.location?.let { location ->
                intent.putExtra(
                    "selectedLocation", location
                )

                // The session's vehicle is only passed for plate-based locations.
                if (location.isPlateBased) {
                    parkingSession.vehicle?.let { vehicle ->
                        intent.putExtra("vehicle", vehicle)
                    }
                }
            }
            parkingSession.location?.let { location ->
                if (location.requiresPermit) {
                    intent.putExtra("permitMode", true)
                    // Each eligibility whose type matches the session's rate option type, ignoring
                    // case, is checked against its comma-separated location list. Empty entries
                    // are dropped, so "A1,,B2" gives ["A1","B2"].
                    userAccount.parkingEligibilities().forEach { eligibility ->
                        if (eligibility.eligibilityType.equals(parkingSession.rateOption?.eligibilityType, true)) {
                            val advertisedLocationsPermitNumbers = eligibility.locations.split(",").filter { it.isNotEmpty() }
                            if (advertisedLocationsPermitNumbers.isNotEmpty())
                                // The first matching entry puts the eligibility and breaks the
                                // inner loop only. forEach moves on, so a later matching
                                // eligibility overwrites the extra.
                                for (locationNumber in advertisedLocationsPermitNumbers) {
                                    // Reverse stall lookup locations are matched by stall number only
                                    if (parkingSession.location?.isReverseStallLookup == true) {
                                        if (locationNumber.equals(parkingSession.location?.stall, true)) {
                                            intent.putExtra(
                                                "permitEligibility",
                                                eligibility
                                            )
                                            break
                                        }
                                        continue
                                    }
                                    // For other locations the entry is compared, ignoring case,
                                    // with the location number. For example, "b2" matches location
                                    // number "B2".
                                    if (locationNumber.equals(parkingSession.location?.locationNumber, true)) {
                                        intent.putExtra(
                                            "permitEligibility",
                                            eligibility
                                        )
                                        break
                                    }
                                }
                        }
                    }
                }
            }
            return intent
        }
    }
}
