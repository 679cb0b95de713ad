/*
 * Runs the pay-on-exit screen. It reads a location id from the launching intent and gives it to
 * PayOnExitViewModel, then acts on that view model's UI states and modal triggers: it finishes,
 * opens the parking payment flow, or goes to the parking sessions screen. Vehicle choice and
 * vehicle creation appear as a modal and an added fragment. Results from the add-vehicle fragment
 * return through AddEditDeleteVehicleViewModel's event flow and are passed on to
 * PayOnExitViewModel. Vehicle photos go through an overlay fragment, which leads either to a
 * camera result in onActivityResult or to onPhotoPicked. Payment uses two chained activity-result
 * launchers: a successful details screen opens the confirmation screen, and that screen's result
 * decides what happens next.
 */
package com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStarted
import com.quavivia.R
import com.quavivia.databinding.ActivityPayOnExitBinding
import com.quavivia.parking.appservices.annotations.EnablePhotoPicker
import com.quavivia.parking.appservices.database.entities.core.ParkingQuote
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.paybyphoneparking.appservices.enumerations.AddVehicleCalledFromEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.ParkingPurchaseModeEnum
import com.quavivia.parking.appservices.enumerations.ParkingWorkflowTypeEnum
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.paybyphoneparking.app.ui.activities.ParkingSessionsActivity
import com.quavivia.paybyphoneparking.app.ui.extensions.dismissAddVehicleFragment
import com.quavivia.paybyphoneparking.app.ui.extensions.showError
import com.quavivia.paybyphoneparking.app.ui.features.parking.confirmation.ParkingConfirmationActivity
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsActivity
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.isError
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.isSuccess
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.IModalPopupGenericTwoButtonListener
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupCaptureVehicleOverlayFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupChooseVehicleFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupVehicleRequired
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.PayOnExitLeavingTooSoonDialogFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.PayOnExitPaymentNotRequiredDialogFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.shared.AddEditDeleteVehicleFragment
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils
import com.quavivia.paybyphoneparking.app.ui.utilities.AndroidColor
import com.quavivia.paybyphoneparking.app.ui.utilities.UiUtils
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AddEditDeleteVehicleViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.VehicleImageSelectionOverlayViewModel
import kotlinx.coroutines.launch

/**
 * Implements the vehicle-required modal's listener, so that modal's request to add a vehicle
 * reaches onAddNewOffStreetVehicle in this activity.
 */
@EnablePhotoPicker
class PayOnExitActivity : Hilt_PayOnExitActivity(), ModalPopupVehicleRequired.OnFragmentInteractionListener {

    /**
     * Activity-scoped view model that owns the location, the vehicle list, the additional-time
     * flag, and both flows collected below.
     */
    private val payOnExitViewModel by viewModels<PayOnExitViewModel>()

    /**
     * Tracks whether the vehicle image overlay opens in edit mode. Its getEditMode value is read
     * with !! when the overlay is shown, so it must hold a value by then.
     */
    private val vehicleImageSelectionOverlayViewModel by viewModels<VehicleImageSelectionOverlayViewModel>()

    private val addEditDeleteVehicleViewModel by viewModels<AddEditDeleteVehicleViewModel>()

    /**
     * setContentView must run before setupToolbar, because the toolbar is looked up with
     * findViewById. initUi runs last, after all three collectors have been launched.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pay_on_exit)

        setupToolbar()

        // On recreation the FragmentManager restores the confirm-vehicle fragment itself. Adding
        // it again here would stack a second copy.
        if (savedInstanceState == null) {
            showConfirmVehicleFragment()
        }

        observeUiStateChanges()

        observeModalStateChanges()

        observeAddEditDeleteVehicleEvents()

        initUi()
    }

    /**
     * The toolbar's up arrow finishes this screen instead of navigating to a parent. The item is
     * still passed to super, whose return value is used.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * If the layout has no toolbar, the title and support action bar are left unset. The ?. call
     * then only enables the up arrow when an action bar exists anyway.
     */
    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        if (toolbar != null) {
            setTitle(resources.getString(R.string.pbp_offStreet_confirmVehicle_title))

            toolbar.setTitleTextColor(AndroidColor.getColor(baseContext, R.color.text_tool_bar_title))
            setSupportActionBar(toolbar)
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Collection is cancelled when the activity stops and starts again when it is next started, so
     * UI states are only applied while the screen is visible.
     */
    private fun observeUiStateChanges() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                payOnExitViewModel.uiStateFlow.collect { uiState ->
                    updateViews(uiState)
                }
            }
        }
    }

    private fun observeModalStateChanges() {
        lifecycleScope.launch {
            // Modal triggers are collected from CREATED, so one that arrives while the activity is
            // stopped is kept; it is rendered once the activity is started again, never after its
            // state was saved.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                payOnExitViewModel.modalTriggerFlow.collect { value ->
                    lifecycle.withStarted { renderModal(value) }
                }
            }
        }
    }

    /**
     * Events from the add/edit vehicle form are handled only while the activity is started.
     */
    private fun observeAddEditDeleteVehicleEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                addEditDeleteVehicleViewModel.uiEventFlow.collect { uiEvent ->
                    handleAddEditDeleteVehicleEvent(uiEvent)
                }
            }
        }
    }

    /**
     * A missing extra becomes -1, and that value is passed unchanged to the view model, which
     * decides how to treat it.
     */
    private fun initUi() {
        val selectedLocationId = intent.getLongExtra("selectedLocationId", -1)
        payOnExitViewModel.initUi(selectedLocationId)
    }

    /**
     * Four states need no view change here. The remaining states either finish the activity or
     * navigate away from it.
     */
    private fun updateViews(uiState: PayOnExitViewModel.PayOnExitUiState) {
        when (uiState) {
            PayOnExitViewModel.PayOnExitUiState.Init,
            is PayOnExitViewModel.PayOnExitUiState.LocationAndVehicle,
            is PayOnExitViewModel.PayOnExitUiState.LocationWithoutVehicle,
            PayOnExitViewModel.PayOnExitUiState.AwaitingParkingPayment -> {
            }

            is PayOnExitViewModel.PayOnExitUiState.InitializationFailed -> {
                handleInitializationError(uiState.throwable)
            }

            PayOnExitViewModel.PayOnExitUiState.UnknownLocation -> {
                updateUnknownLocationInfo()
            }

            is PayOnExitViewModel.PayOnExitUiState.NavigateToParkingPayment -> {
                navigateToParkingPayment(uiState.parkingSession)
            }

            is PayOnExitViewModel.PayOnExitUiState.Complete -> {
                // Complete never asks for the Rokt binding; only a RESULT_OK from the confirmation
                // screen passes true.
                navigateToParkingSessions(uiState.showLocationSearch, false)
            }
        }
    }

    /**
     * Each trigger maps to one modal or action; None does nothing.
     */
    private fun renderModal(modalTrigger: PayOnExitViewModel.ModalTrigger) {
        when (modalTrigger) {
            PayOnExitViewModel.ModalTrigger.None -> {
            }

            PayOnExitViewModel.ModalTrigger.ShowVehicleChooser -> {
                handleVehicleChooserWithImplementation()
            }

            is PayOnExitViewModel.ModalTrigger.ShowAddVehicle -> {
                handleAddVehicleFragment()
            }

            is PayOnExitViewModel.ModalTrigger.ShowAddVehicleFailed -> {
                // A failed vehicle add and a failed quote fetch (below) both surface their
                // exception through the same showError extension.
                showError(modalTrigger.exception)
            }

            PayOnExitViewModel.ModalTrigger.ShowVehicleInfoRequired -> {
                handleVehicleRequiredModal()
            }

            PayOnExitViewModel.ModalTrigger.ShowParkingSessionNotFound -> {
                showParkingSessionNotFound()
            }

            is PayOnExitViewModel.ModalTrigger.ShowLeavingTooSoon -> {
                showLeavingTooSoon()
            }

            is PayOnExitViewModel.ModalTrigger.ShowPaymentNotRequired -> {
                showPaymentNotRequired(modalTrigger.quote)
            }

            is PayOnExitViewModel.ModalTrigger.ShowFetchQuoteError -> {
                showError(modalTrigger.exception)
            }

            PayOnExitViewModel.ModalTrigger.ShowVehicleImageSelection -> {
                handleShowVehicleImageSelectionOverlay()
            }

            PayOnExitViewModel.ModalTrigger.ShowProgressIndicator -> showProgressIndicator()

            PayOnExitViewModel.ModalTrigger.HideProgressIndicator -> hideProgressIndicator()
        }
    }

    /**
     * Only the throwable's message is logged. The activity then finishes without calling
     * setResult, so the caller receives the default RESULT_CANCELED.
     */
    private fun handleInitializationError(throwable: Throwable) {
        debug(
            message = "${LogTag.PAY_ON_EXIT} - handleInitializationError - error: ${throwable.message}",
            tag = TAG
        )
        finish()
    }

    /**
     * An unknown location is treated like a failed start: log, then finish.
     */
    private fun updateUnknownLocationInfo() {
        debug(
            message = "${LogTag.PAY_ON_EXIT} - renderNoLocationInfo - location is null/unknown",
            tag = TAG
        )
        finish()
    }

    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the activity reaches STARTED as registerForActivityResult requires. On error the user stays
     * on this screen with only a log line. On success the confirmation screen opens; the launcher
     * declared below is already initialised by the time this callback runs.
     */
    private val parkingDetailsCallback =
        registerForActivityResult(ConfirmParkingDetailsActivity.Contract()) { result ->
            if (result.isError) {
                debug(
                    message = "${LogTag.PAY_ON_EXIT} - parking payment error: ${result?.error}",
                    tag = TAG
                )
            } else if (result.isSuccess) {
                parkingConfirmationActivityLauncher.launch(ParkingConfirmationActivity.getIntent(this))
            }
        }

    /**
     * Maps the confirmation screen's result. RESULT_OK opens the sessions screen with the Rokt
     * extra set to true. RESULT_CANCELED passes the same code and data back to this activity's
     * caller and finishes. Any other code, for example RESULT_FIRST_USER, opens the sessions
     * screen with the extra set to false.
     */
    private var parkingConfirmationActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> navigateToParkingSessions(false, true)

                Activity.RESULT_CANCELED -> {
                    setResult(result.resultCode, result.data)
                    finish()
                }

                else -> navigateToParkingSessions(false, false)
            }
        }

    /**
     * Always buys in Normal mode. The additional-time flag is read from the view model at launch
     * time.
     */
    private fun navigateToParkingPayment(parkingSession: ParkingSession) {
        parkingDetailsCallback.launch(
            ConfirmParkingDetailsActivity.Input(
                parkingSessionId = parkingSession.parkingSessionId,
                parkingPurchaseModeEnum = ParkingPurchaseModeEnum.Normal,
                isPayOnExitAdditionalTimeFlowFromLocationSearch = payOnExitViewModel.isPayOnExitAdditionalTimeFlow,
            )
        )

        // The view model is told right after the launch, not when the payment result returns.
        payOnExitViewModel.onNavigatedToParkingPayment()
    }

    /**
     * Starts the sessions screen with extras filled in by the lambda, then finishes, so this
     * screen does not remain in the back stack. For example, Complete with showLocationSearch=true
     * sends FRAGMENT_TO_LOAD = "FRAGMENT_TAG_SEARCH" and INTENT_EXTRA_BIND_ROKT = false.
     */
    private fun navigateToParkingSessions(showLocationSearch: Boolean, bindRokt: Boolean) {
        ParkingSessionsActivity.startActivity(
            callerActivity = this,
            isExpiredParkingSession = false
        ) { data ->
            val action =
                if (showLocationSearch) "FRAGMENT_TAG_SEARCH" else "FRAGMENT_TAG_SESSIONS"

            data.putExtra("FRAGMENT_TO_LOAD", action)
            data.putExtra("INTENT_EXTRA_BIND_ROKT", bindRokt)
        }
        // Called right after startActivity, so the slide animation applies to this transition.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_left)
        finish()
    }

    /**
     * Builds the chooser's listener inline. Selection, add, and dismissal are forwarded to the
     * view model, while cancel and the hide toggle are ignored.
     */
    private fun handleVehicleChooserWithImplementation() {
        val implementation = object : ModalPopupChooseVehicleFragment.OnFragmentInteractionListener {
            override fun onVehicleSelection(selectedVehicle: Vehicle) {
                payOnExitViewModel.onVehicleChanged(selectedVehicle)
            }

            // A getter, not a copy, so the chooser reads the view model's current list each time
            // it asks.
            override val vehicleList: List<Vehicle>
                get() = payOnExitViewModel.vehicleList

            override fun showAddVehicle() {
                payOnExitViewModel.onAddNewVehicle()
            }

            override fun onVehicleChooserDismissed() {
                payOnExitViewModel.onVehicleSelectionDismissed()
            }

            override val isAlwaysShowChooseVehicle: Boolean
                get() = false

            override fun onVehicleChooserCancelled() {
                // no-op
            }

            override fun onVehicleSelectionToggle(alwaysHide: Boolean) {
                // no-op
            }
        }

        ModalPopupChooseVehicleFragment.startChooseVehicleDialogFragment(
            context = this,
            listener = implementation,
            parkingWorkflowType = ParkingWorkflowTypeEnum.PayOnExit
        )
    }

    /**
     * The form is added over android.R.id.content, covering the whole screen, instead of the
     * pay-on-exit container. Later code finds it by type through filterIsInstance, not by this
     * tag.
     */
    private fun handleAddVehicleFragment() {
        val addEditDeleteVehicleFragment = AddEditDeleteVehicleFragment()
        addEditDeleteVehicleFragment.fromAccountManagement = false
        addEditDeleteVehicleFragment.calledFrom = AddVehicleCalledFromEnum.CalledFromPayOnExitFlow

        supportFragmentManager.beginTransaction()
            .add(
                android.R.id.content,
                addEditDeleteVehicleFragment,
                "AddEditDeleteVehicleFragment"
            )
            .commit()
    }

    /**
     * Only three events act here: the image overlay request, add-cancelled, and add-completed. All
     * other events are accepted and ignored.
     */
    private fun handleAddEditDeleteVehicleEvent(
        uiEvent: AddEditDeleteVehicleViewModel.UiEvent
    ) {
        when (uiEvent) {
            AddEditDeleteVehicleViewModel.UiEvent.None -> {
            }

            AddEditDeleteVehicleViewModel.UiEvent.OnShowVehicleImageSelectionOverlay -> {
                handleShowVehicleImageSelectionOverlay()
            }

            is AddEditDeleteVehicleViewModel.UiEvent.OnVehicleAddStarted -> {
            }

            AddEditDeleteVehicleViewModel.UiEvent.OnVehicleAddCancelled -> {
                dismissAddVehicleFragment()
            }

            is AddEditDeleteVehicleViewModel.UiEvent.OnVehicleAddCompleted -> {
                // The form is removed before its result is forwarded, whether the add succeeded or
                // failed.
                dismissAddVehicleFragment()

                val vehicle = uiEvent.vehicle
                val exception = uiEvent.exception

                if (vehicle != null) {
                    // The analytics event is sent only when a vehicle came back, even if an
                    // exception came back as well.
                    AnalyticsUtils.sendVehicleAdded(vehicle, "parking flow", true, this)
                }

                // Exceptions of any other type become null here, so the view model only ever sees
                // a QuaviViaException.
                payOnExitViewModel.onAddVehicleResult(vehicle, exception as? QuaviViaException)

                // Let the viewModel know the added vehicle (and exception if any) has been handled.
                addEditDeleteVehicleViewModel.onVehicleActionFinished()
            }

            AddEditDeleteVehicleViewModel.UiEvent.OnVehicleEditStarted -> {
            }

            is AddEditDeleteVehicleViewModel.UiEvent.OnVehicleEditCompleted -> {
            }

            AddEditDeleteVehicleViewModel.UiEvent.OnVehicleAddActionFinished -> {
            }

            AddEditDeleteVehicleViewModel.UiEvent.OnVehicleDeleteStarted -> {
            }

            is AddEditDeleteVehicleViewModel.UiEvent.OnVehicleDeleteCompleted -> {
            }

            is AddEditDeleteVehicleViewModel.UiEvent.OnSetControlVisibility -> {
            }

            AddEditDeleteVehicleViewModel.UiEvent.OnVehicleImageSelectionOverlayShown -> {
            }
        }
    }

    /**
     * Every overlay action removes the overlay with a plain commit. Only the take-photo and
     * choose-photo actions then continue to the camera or gallery.
     */
    private fun handleShowVehicleImageSelectionOverlay() {
        val overlayFragment = ModalPopupCaptureVehicleOverlayFragment()
        // Throws if the edit-mode LiveData has no value yet.
        overlayFragment.setEditMode(vehicleImageSelectionOverlayViewModel.getEditMode().value!!)
        overlayFragment.setFragmentInteractionListener(
            object : ModalPopupCaptureVehicleOverlayFragment.OnFragmentInteractionListener {

                override fun onBackAction() {
                    remove()
                }

                override fun onTakePhotoAction() {
                    remove()
                    takePhotoOrRequestPermission()
                }

                override fun onChoosePhotoAction() {
                    remove()
                    onShowChooseVehicleImageFromGallery(true)
                }

                override fun onRemovePhotoAction() {
                    // When no AddEditDeleteVehicleFragment is attached, edit mode stays unchanged,
                    // but the overlay is still removed.
                    supportFragmentManager.fragments.filterIsInstance<AddEditDeleteVehicleFragment>().firstOrNull()
                        ?.let { addEditDeleteVehicleFragment ->
                            vehicleImageSelectionOverlayViewModel.setEditMode(false)
                            addEditDeleteVehicleFragment.removeSelectedVehicleImageThenShowPlaceHolder()
                        }
                    remove()
                }

                private fun remove() {
                    supportFragmentManager.beginTransaction().remove(overlayFragment).commit()
                }
            }
        )
        supportFragmentManager.beginTransaction().add(android.R.id.content, overlayFragment).commit()
    }

    private fun handleVehicleRequiredModal() {
        ModalPopupVehicleRequired.startVehicleRequiredModal(this)
    }

    /**
     * Called with checkRationale=true from the overlay. The recursive call after OK passes false,
     * which skips the check and opens the picker. Cancel closes the popup and opens nothing.
     */
    private fun onShowChooseVehicleImageFromGallery(checkRationale: Boolean) {
        // If storage permission is denied and the rationale was not shown yet, display permissions rationale.
        if (
            checkRationale &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_DENIED &&
            !userDefaultsRepository.shownPermissionRationaleStorage
        ) {
            genericTwoButtonPopupShowModal(
                title = this.getString(R.string.pbp_permissions_rationale_photos_title),
                body = this.getString(R.string.pbp_permissions_rationale_photos_body),
                isRationale = false,
                listener = object : IModalPopupGenericTwoButtonListener {
                    override fun okAction() {
                        genericTwoButtonPopupHideModal()
                        // Re-enters with false so the picker opens now that the rationale has been
                        // acknowledged.
                        onShowChooseVehicleImageFromGallery(false)
                    }

                    override fun cancelAction() {
                        genericTwoButtonPopupHideModal()
                    }
                }
            )
            // The flag is stored as soon as the popup is shown, whichever button is pressed later.
            // The rationale therefore appears at most once while that stored flag stays set.
            userDefaultsRepository.setShownPermissionRationaleStorage()
        } else {
            launchPhotoPicker()
        }
    }

    /**
     * The picked bitmap goes to the first AddEditDeleteVehicleFragment found. Edit mode is set to
     * true so the next overlay opens in edit mode. If no form is attached, the bitmap is dropped.
     */
    override fun onPhotoPicked(bitmap: Bitmap) {
        supportFragmentManager.fragments.filterIsInstance<AddEditDeleteVehicleFragment>().firstOrNull()
            ?.let { addEditDeleteVehicleFragment ->
                vehicleImageSelectionOverlayViewModel.setEditMode(true)
                addEditDeleteVehicleFragment.showSelectedVehicleImage(bitmap)
            }
    }

    /**
     * Only request code 2457 is handled here, and super.onActivityResult is skipped for it. Null
     * data is ignored, and so is the case where no form fragment is attached. The camera result
     * goes to the superclass's onCameraResult together with the form, but edit mode changes only
     * on RESULT_OK. Other request codes go to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)  {
        if(requestCode == 2457){
            if (data != null) {
                supportFragmentManager.fragments.filterIsInstance<AddEditDeleteVehicleFragment>().firstOrNull()
                    ?.let { addEditDeleteVehicleFragment ->
                        super.onCameraResult(resultCode, data, addEditDeleteVehicleFragment)
                        if (resultCode == Activity.RESULT_OK) {
                            vehicleImageSelectionOverlayViewModel.setEditMode(true)
                        }

                    }
            }
        }else{
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Places the confirm-vehicle fragment inside this layout's own container. The add-vehicle form
     * and the photo overlay go over the whole content instead.
     */
    private fun showConfirmVehicleFragment() {
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fragment_container_pay_on_exit, PayOnExitConfirmVehicleFragment())
            .commit()
    }

    private fun showParkingSessionNotFound() {
        val body = getString(R.string.pbp_offStreet_error_partnerAPIreturn)
        // A long snackbar that can wrap to at most 6 lines of the error text.
        UiUtils.SnackbarUtil.showLongWithMaxLines(this, body, 6)
    }

    private fun showLeavingTooSoon() {
        // The dialog is created with this activity, and the analytics event is sent right after.
        PayOnExitLeavingTooSoonDialogFragment.newInstance(this)
        AnalyticsUtils.sendPayOnExitLeavingTooSoonDisplayed()
    }

    private fun showPaymentNotRequired(quote: ParkingQuote) {
        // Only the quote's id is passed to the dialog, not the whole quote.
        PayOnExitPaymentNotRequiredDialogFragment.newInstance(quote.parkingQuoteId, this)
        AnalyticsUtils.sendPayOnExitPaymentNotRequiredDisplayed()
    }

    private fun showProgressIndicator() {
        binding
    }

    private fun hideProgressIndicator() {
        binding
    }

    /**
     * Comes from the vehicle-required modal and takes the same view model path as the chooser's
     * add-vehicle action.
     */
    override fun onAddNewOffStreetVehicle() {
        payOnExitViewModel.onAddNewVehicle()
    }

    private val binding: ActivityPayOnExitBinding? get() = null

    companion object {
        /**
         * The class's simple name, used as the log tag by the debug calls in this activity.
         */
        private val TAG = PayOnExitActivity::class.java.simpleName

        /**
         * The extra key "selectedLocationId" must match the one read in initUi; otherwise the
         * screen starts with -1.
         */
        fun startActivityIntent(locationId: Long, callerActivity: Activity, fromHandleDeepLink: Boolean) {
            val startActivityIntent = Intent(callerActivity, PayOnExitActivity::class.java)
            startActivityIntent.putExtra(
                "selectedLocationId", locationId
            )
            startActivityIntent.putExtra(
                "fromHandleDeepLink", fromHandleDeepLink
            )
            callerActivity.startActivity(startActivityIntent)
        }
    }
}
