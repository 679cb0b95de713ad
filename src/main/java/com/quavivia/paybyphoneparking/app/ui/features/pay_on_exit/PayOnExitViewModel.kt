package com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.ParkingQuote
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.database.entities.core.getLocationOrThrowSuspending
import com.quavivia.parking.appservices.database.entities.core.getParkingQuote
import com.quavivia.parking.appservices.database.entities.core.saveOrUpdateSuspending
import com.quavivia.parking.appservices.services.updateIntendedParkingSessionVehicleSuspending
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.toQuaviViaException
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.parking.appservices.services.IParkingService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.offstreet.IOffStreetService
import com.quavivia.parking.appservices.services.offstreet.poe.LicensePlate
import com.quavivia.parking.appservices.services.offstreet.poe.LocationId
import com.quavivia.parking.appservices.services.offstreet.poe.VehicleId
import com.quavivia.paybyphoneparking.appservices.utilities.UserAccountUtils
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * ViewModel which manages Pay on Exit functionality
 * @param userAccountService used to generate vehicle list
 * @param ioDispatcher used to dispatch IO operations
 * @param analyticsService used to send analytics event when a vehicle is added
 * @param offStreetService used to fetch parking quote
 * @param database used to look up locations
 **/
class PayOnExitViewModel(
    val userAccountService: IUserAccountService,
    val ioDispatcher: CoroutineDispatcher,
    private val analyticsService: IAnalyticsService,
    private val offStreetService: IOffStreetService,
    internal val parkingService: IParkingService,
    internal val database: QuaviViaDatabase
) : ViewModel() {
    /**
     * If true, the working parking session is the one identified by parkingSessionIdToAddAdditionalTime
     **/
    var isPayOnExitAdditionalTimeFlow: Boolean = false

    /**
     * The location loaded in initUi
     **/
    private var selectedLocation: Location? = null

    /**
     * Gets the vehicle used during the parking session
     * This is updated when the user selects a different vehicle during the flow
     **/
    var selectedVehicle: Vehicle? = null

    /**
     * Gets the parking session id to add additional time to
     **/
    var parkingSessionIdToAddAdditionalTime: String = ""

    /**
     * Gets the list of user's vehicles
     **/
    private var _vehicleList: List<Vehicle> = listOf()
    /**
     * The list is replaced as a whole on each load and refresh, never modified in place.
     */
    val vehicleList: List<Vehicle>
        get() = _vehicleList

    /**
     * State flow used to observe and react to the ui state
     **/
    private val _uiStateFlow: MutableStateFlow<PayOnExitUiState> = MutableStateFlow(value = PayOnExitUiState.Init)
    /**
     * StateFlow skips a value equal to the current one. Emitting an equal data class again, such
     * as the same LocationAndVehicle or Complete(false), does not notify collectors a second time.
     */
    val uiStateFlow: StateFlow<PayOnExitUiState> = _uiStateFlow.asStateFlow()

    /**
     * Shared flow for triggering the display of modals, dialogs, or progress indicators
     **/
    private val _modalTriggerFlow: MutableSharedFlow<ModalTrigger> = MutableSharedFlow()
    /**
     * This flow has no replay and no buffer. A trigger emitted while nothing collects is dropped,
     * and emit suspends until every current collector has received it.
     */
    val modalTriggerFlow: SharedFlow<ModalTrigger> = _modalTriggerFlow.asSharedFlow()

    /**
     * ui states
     **/
    sealed interface PayOnExitUiState {
        /**
         * Initialization of the view model is in progress
         **/
        data object Init : PayOnExitUiState

        /**
         * Initialization of the view model failed
         * @param throwable throwable representing the initialization failure
         **/
        data class InitializationFailed(val throwable: Throwable) : PayOnExitUiState

        /**
         * Terminal state used when the requested location is unknown
         **/
        data object UnknownLocation : PayOnExitUiState

        /**
         * Determines if the user does not have a vehicle in their account, requiring that the user add one
         * @param location location data used by the ui
         **/
        data class LocationWithoutVehicle(val location: Location) : PayOnExitUiState

        /**
         * Provides the user's selected vehicle along with location information
         * @param location location data used by the ui
         * @param vehicle selected vehicle used by the ui
         **/
        data class LocationAndVehicle(val location: Location, val vehicle: Vehicle) : PayOnExitUiState

        /**
         * Triggers event to navigate to parking payment flow
         * @param parkingSession parking session used as parking payment input
         * @param location parking location used as parking payment input
         **/
        data class NavigateToParkingPayment(
            val parkingSession: ParkingSession, val location: Location
        ) : PayOnExitUiState

        /**
         * Waiting while the parking payment flow is shown
         **/
        data object AwaitingParkingPayment : PayOnExitUiState

        /**
         * Terminal state which fires when the view model was finished.
         * @param showLocationSearch Indicates whether we should navigate to location search
         **/
        data class Complete(val showLocationSearch: Boolean) : PayOnExitUiState
    }

    /**
     * Modal triggers
     **/
    sealed interface ModalTrigger {
        data object None : ModalTrigger
        data object ShowVehicleChooser : ModalTrigger
        data object ShowVehicleImageSelection : ModalTrigger
        data object ShowLeavingTooSoon : ModalTrigger
        data object ShowAddVehicle : ModalTrigger
        data object ShowVehicleInfoRequired : ModalTrigger
        data object ShowParkingSessionNotFound : ModalTrigger
        data object ShowProgressIndicator : ModalTrigger
        data object HideProgressIndicator : ModalTrigger
        data class ShowPaymentNotRequired(val quote: ParkingQuote) : ModalTrigger
        data class ShowAddVehicleFailed(val exception: QuaviViaException) : ModalTrigger
        data class ShowFetchQuoteError(val exception: QuaviViaException) : ModalTrigger
    }

    /**
     * Binds the selected location and, if it was found, the user's vehicles
     **/
    fun initUi(locationId: Long?) = viewModelScope.launch {
        // Location binding completes before the vehicle check because both run sequentially in
        // this coroutine.
        bindToSelectedLocation(locationId = locationId)
        // Vehicle binding runs only after a location was found, because the states it emits read
        // selectedLocation with !!. A missing or failed location ends initialization here.
        if (selectedLocation != null) {
            bindToSelectedVehicle()
        }
    }

    /**
     * Looks up the location by id and emits UnknownLocation if it is not found
     **/
    private suspend fun bindToSelectedLocation(locationId: Long?) = withContext(ioDispatcher) {
        try {
            // A null locationId is passed to the DAO as-is. The field is assigned only if the
            // lookup returns, so a thrown lookup keeps the previous value.
            selectedLocation = database.locationDao().findByLocationIdSuspending(locationId)

            // Leaving selectedLocation null here makes initUi skip vehicle binding.
            if (selectedLocation == null) {
                emitUnknownLocation()
            }
        } catch (throwable: Throwable) {
            // Any non-cancellation failure becomes the terminal InitializationFailed state.
            handleThrowable(throwable)
        }
    }

    /**
     * Loads the user's vehicles and selects the first one
     **/
    private suspend fun bindToSelectedVehicle() = withContext(ioDispatcher) {
        try {
            // The list is ordered by last activity and then by license plate, so the first entry
            // becomes the default selection.
            val vehicles = UserAccountUtils.vehiclesSortedByLastActivityAndByLicensePlate(
                considerIdentifyingVehicleCharacteristics = true,
                userAccountService = userAccountService,
                ioDispatcher = ioDispatcher
            )

            // Populate the vehicle list field.
            _vehicleList = vehicles

            // With an empty list, selectedVehicle is not assigned, so later calls to
            // onShowVehicleChooser take the vehicle-info-required path.
            if (_vehicleList.isNotEmpty()) {
                // If the vehicle list is not empty.
                // Trigger the ui to switch to the first vehicle in the list.
                onVehicleChanged(_vehicleList.first())
            } else {
                // If the vehicle list is empty.
                // Show the location without a vehicle.
                emitLocationWithoutVehicle()

                // Trigger the vehicle info required dialog.
                emitVehicleInfoRequired()
            }
        } catch (throwable: Throwable) {
            handleThrowable(throwable)
        }
    }

    /**
     * Switches to the given vehicle while showing the progress indicator
     * @param vehicle the vehicle that the user will use to park
     **/
    fun onVehicleChanged(vehicle: Vehicle) = viewModelScope.launch(ioDispatcher) {
        // Each emit launches its own coroutine, so the switch itself never waits on the progress
        // modals being collected.
        emitShowProgressIndicator()
        onVehicleChanged(vehicle = vehicle, ioDispatcher = ioDispatcher)
        emitHideProgressIndicator()
    }

    /**
     * Stores the selected vehicle and emits the location with that vehicle
     * @param vehicle the vehicle to switch to
     * @param ioDispatcher used to dispatch IO operations
     **/
    private suspend fun onVehicleChanged(
        vehicle: Vehicle,
        ioDispatcher: CoroutineDispatcher
    ) = withContext(ioDispatcher) {
        // When the id is unchanged, the current instance is kept, so the timestamp and save apply to
        // it rather than to the passed object. The vehicle becomes the intended session's, which the
        // quote and the paid session carry.
        if (vehicle.vehicleId != selectedVehicle?.vehicleId) selectedVehicle = vehicle
        selectedVehicle?.lastActivityOnVehicle = java.util.Date()
        selectedVehicle?.saveOrUpdateSuspending(ioDispatcher)
        parkingService.updateIntendedParkingSessionVehicleSuspending(ioDispatcher, vehicle)
        emitLocationAndVehicle()
    }

    /**
     * Shows the vehicle chooser, or asks for vehicle info if no vehicle is selected
     **/
    fun onShowVehicleChooser() {
        // No vehicle chosen yet means the chooser would have nothing to show. The user is asked
        // for vehicle info instead, as in the empty-list case.
        if (selectedVehicle == null) {
            emitLocationWithoutVehicle()

            // Trigger the vehicle info required dialog.
            emitVehicleInfoRequired()
        } else {
            // If the vehicle is not null.
            // Show the vehicle chooser.
            emitShowVehicleChooser()
        }
    }

    /**
     * Shows the add vehicle screen
     **/
    fun onAddNewVehicle() {
        // Trigger the add vehicle modal.
        emitShowAddVehicleFragment()
    }

    /**
     * Triggered when the result of AddVehicleFragment is returned to PayOnExit
     * @param vehicle the added vehicle object
     * @param exception the exception for the aborted vehicle add operation
     **/
    fun onAddVehicleResult(vehicle: Vehicle?, exception: QuaviViaException?) {
        // An exception takes precedence, and any vehicle passed with it is ignored. When both
        // arguments are null, nothing happens.
        if (exception != null) {
            // Use the ui value or state to show a vehicle added failed dialog.
            emitAddVehicleFailed(exception = exception)
            return
        }

        if (vehicle != null) {
            // If the vehicle was added successfully.
            // Send analytics for the added vehicle and refresh the vehicle list.
            afterVehicleAdded(vehicle = vehicle)
            // The refresh runs in its own coroutine, so vehicleList may still hold the old list
            // when the switch below runs. The switch uses the passed vehicle, so it does not
            // depend on the refreshed list.
            refreshVehicleList()

            // Switch to the newly added vehicle.
            onVehicleChanged(vehicle = vehicle)
        }
    }

    /**
     * Triggered when the vehicle selection is dismissed; reopens the chooser if no vehicle is selected
     **/
    fun onVehicleSelectionDismissed() {
        // Dismissing without a selection reopens the chooser, so the flow cannot continue without
        // a vehicle.
        if (selectedVehicle == null) {
            // If the selected vehicle is null.
            emitShowVehicleChooser()
        }
    }

    /**
     * Fetches a parking quote for the selected location and vehicle
     **/
    fun onContinueButtonClicked() = viewModelScope.launch() {
        try {
            // Fetch a parking quote.
            val parkingQuote = offStreetService.payOnExitService.fetchQuote(
                locationId = LocationId(value = selectedLocation?.locationNumber ?: ""),
                vehicleId = VehicleId(value = selectedVehicle?.vehicleId ?: ""),
                licensePlate = LicensePlate(value = selectedVehicle?.licensePlate ?: "")
            )

            // Handling runs in a separate coroutine, so failures raised while handling the quote
            // are not caught by the catch below.
            onQuoteFetchedSuccessful(parkingQuote = parkingQuote)
        } catch (exception: Exception) {
            // Any failure is converted to a QuaviViaException so that its errorCode can choose
            // the modal.
            emitFetchQuoteFailedBasedOnExceptionCode(pbpException = exception.toQuaviViaException())
        }
    }

    /**
     * Triggered when the user selects "pay and leave"
     **/
    fun onPayAndLeaveButtonClicked() = viewModelScope.launch {
        // Without a working parking session the click ends silently, with no state or modal
        // emitted.
        val workingParkingSession = getWorkingParkingSession() ?: return@launch
        val parkingQuote = workingParkingSession.getParkingQuote()
        AnalyticsUtils.sendPayOnExitPayAndLeaveSelected()
        ifPaymentNotRequiredElseProceed(quote = parkingQuote)
    }

    /**
     * Triggered when the user clicks "close dialog" button
     **/
    fun onCloseDialogClicked() = emitOnCompleteActivity(showLocationSearch = false)

    /**
     * Triggered when the user clicks "close dialog" and show location search, used for invalid locationIds
     **/
    fun onCloseDialogClickedAndShowLocationSearch() = emitOnCompleteActivity(showLocationSearch = true)

    /**
     * Called after navigating to the parking payment flow; waits for it to finish
     **/
    fun onNavigatedToParkingPayment() {
        // MutableStateFlow may be updated from the IO dispatcher, since its value updates are
        // thread-safe.
        viewModelScope.launch(ioDispatcher) {
            _uiStateFlow.emit(value = PayOnExitUiState.AwaitingParkingPayment)
        }
    }

    /**
     * Navigates to the parking payment flow by emitting an event through the ui status
     **/
    internal fun emitNavigateToParkingPayment() = viewModelScope.launch {
        // Get the working parking session from the logged in user's account.
        val parkingSession = getWorkingParkingSession() ?: return@launch

        // Find the location of the parking session; a failed lookup shows the fetch-quote error.
        val location = try {
            parkingSession.getLocationOrThrowSuspending(ioDispatcher, database)
        } catch (exception: Exception) {
            emitFetchQuoteFailedBasedOnExceptionCode(pbpException = exception.toQuaviViaException())
            return@launch
        }

        // Navigate to the parking payment screen.
        _uiStateFlow.emit(value = PayOnExitUiState.NavigateToParkingPayment(parkingSession = parkingSession, location = location))
    }

    /**
     * Called after we fetch the parking quote successfully
     * @param parkingQuote the associated parking quote for this pay on exit operation
     **/
    private fun onQuoteFetchedSuccessful(parkingQuote: ParkingQuote) = viewModelScope.launch {
        handleFetchedQuote(parkingQuote = parkingQuote)
    }

    /**
     * Navigate to Parking Payment if the quote requires payment
     * @param quote the parking quote which will be used to check if payment is required
     **/
    private fun emitIfPaymentNotRequiredElseProceedToPayment(quote: ParkingQuote) = viewModelScope.launch {
        ifPaymentNotRequiredElseProceed(quote = quote)
    }

    /**
     * Called during the add vehicle success callback by the AddVehicleFragment after a vehicle has been added successfully
     * @param vehicle vehicle that was added used to emit analytics events
     **/
    private fun afterVehicleAdded(vehicle: Vehicle) {
        // The type is matched through its name string. Types other than the four listed send no
        // analytics event.
        when (VehicleTypeEnum.fromString(vehicle.vehicleType.name)) {
            VehicleTypeEnum.VehicleTypeCar -> {
                analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_Account_AddVehicle_Car)
            }

            VehicleTypeEnum.VehicleTypeTruck -> {
                analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_Account_AddVehicle_Truck)
            }

            VehicleTypeEnum.VehicleTypeMotorcycle -> {
                analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_Account_AddVehicle_Motorcycle)
            }

            VehicleTypeEnum.VehicleTypeScooter -> {
                analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_Account_AddVehicle_Scooter)
            }

            else -> {
                // Do Nothing
            }
        }
    }

    /**
     * Called after the add vehicle callback by the AddVehicleFragment after a vehicle has been added successfully
     **/
    private fun refreshVehicleList() {
        viewModelScope.launch {
            // Refresh the vehicle list by calling vehiclesSortedByLastActivityAndByLicensePlate(...) again.
            _vehicleList = UserAccountUtils.vehiclesSortedByLastActivityAndByLicensePlate(
                considerIdentifyingVehicleCharacteristics = true,
                userAccountService = userAccountService,
                ioDispatcher = ioDispatcher
            )
        }
    }

    /**
     * Called when a throwable was caught
     * @param throwable the caught throwable; a CancellationException (e.g. a timeout) is rethrown
     **/
    private fun handleThrowable(throwable: Throwable) {
        // Coroutine cancellation, including a timeout's TimeoutCancellationException, must keep
        // propagating. Otherwise a cancelled scope would be reported to the UI as
        // InitializationFailed.
        if (throwable is CancellationException) {
            throw throwable
        }

        // InitializationFailed carries the original throwable so the UI can decide how to present
        // it.
        emitInitializationFailed(t = throwable)
    }

    /**
     * Indicates the requested location could not be found
     **/
    private fun emitUnknownLocation() = viewModelScope.launch {
        _uiStateFlow.emit(value = PayOnExitUiState.UnknownLocation)
    }

    /**
     * Indicates we require vehicle information to park
     **/
    private fun emitLocationWithoutVehicle() = viewModelScope.launch {
        // Requires selectedLocation to be non-null. This holds only after initUi has found a
        // location, so onShowVehicleChooser must not run before that.
        _uiStateFlow.emit(value = PayOnExitUiState.LocationWithoutVehicle(location = selectedLocation!!))
    }

    /**
     * Indicates everything is good, we're ready to proceed
     **/
    internal fun emitLocationAndVehicle() = viewModelScope.launch {
        // Both values must be set. onVehicleChanged assigns selectedVehicle before calling this,
        // and initUi guarantees the location.
        _uiStateFlow.emit(value = PayOnExitUiState.LocationAndVehicle(
            location = selectedLocation!!,
            vehicle = selectedVehicle!!
        ))
    }

    /**
     * Trigger different modals depending on an exception
     **/
    private fun emitFetchQuoteFailedBasedOnExceptionCode(pbpException: QuaviViaException) {
        // The code is compared as a string. Only exactly "404" shows the session-not-found modal,
        // and every other code shows the generic quote error.
        if (pbpException.errorCode == "404") {
            emitShowParkingSessionNotFound()
        } else {
            emitShowFetchQuoteError(exception = pbpException)
        }
    }

    /**
     * Terminal state which closes the activity
     **/
    private fun emitOnCompleteActivity(showLocationSearch: Boolean) = viewModelScope.launch {
        // Complete ends the flow. showLocationSearch is true only for the close action used with
        // invalid location ids.
        _uiStateFlow.emit(value = PayOnExitUiState.Complete(showLocationSearch = showLocationSearch))
    }

    /**
     * Terminal state indicating the view model is no longer viable
     **/
    private fun emitInitializationFailed(t: Throwable) = viewModelScope.launch {
        _uiStateFlow.emit(value = PayOnExitUiState.InitializationFailed(throwable = t))
    }

    /**
     * Ui trigger to show the leaving too soon modal
     **/
    internal fun emitLeavingTooSoon() = viewModelScope.launch {
        _modalTriggerFlow.emit(value = ModalTrigger.ShowLeavingTooSoon)
    }

    /**
     * Ui trigger to show the payment not required modal
     **/
    internal fun emitPaymentNotRequired(quote: ParkingQuote) = viewModelScope.launch {
        _modalTriggerFlow.emit(value = ModalTrigger.ShowPaymentNotRequired(quote = quote))
    }

    /**
     * Ui trigger to show the vehicle chooser modal
     **/
    private fun emitShowVehicleChooser() = viewModelScope.launch {
        _modalTriggerFlow.emit(value = ModalTrigger.ShowVehicleChooser)
    }

    /**
     * Ui trigger to show the add vehicle fragment modal
     **/
    private fun emitShowAddVehicleFragment() = viewModelScope.launch {
        _modalTriggerFlow.emit(value = ModalTrigger.ShowAddVehicle)
    }

    /**
     * Ui trigger to show the vehicle info required modal
     **/
    private fun emitVehicleInfoRequired() = viewModelScope.launch {
        _modalTriggerFlow.emit(value = ModalTrigger.ShowVehicleInfoRequired)
    }

    /**
     * Ui trigger to show the add vehicle failed modal
     **/
    private fun emitAddVehicleFailed(exception: QuaviViaException) = viewModelScope.launch {
        _modalTriggerFlow.emit(value = ModalTrigger.ShowAddVehicleFailed(exception = exception))
    }

    /**
     * Ui trigger to show the fetch quote error modal
     **/
    private fun emitShowFetchQuoteError(exception: QuaviViaException) = viewModelScope.launch {
        _modalTriggerFlow.emit(value = ModalTrigger.ShowFetchQuoteError(exception = exception))
    }

    /**
     * Ui trigger to show the parking session not found modal
     **/
    private fun emitShowParkingSessionNotFound() = viewModelScope.launch {
        _modalTriggerFlow.emit(value = ModalTrigger.ShowParkingSessionNotFound)
    }

    /**
     * Ui trigger to show the progress indicator modal
     **/
    private fun emitShowProgressIndicator() = viewModelScope.launch {
        _modalTriggerFlow.emit(value = ModalTrigger.ShowProgressIndicator)
    }

    /**
     * Ui trigger to hide the progress indicator modal
     **/
    private fun emitHideProgressIndicator() = viewModelScope.launch {
        _modalTriggerFlow.emit(value = ModalTrigger.HideProgressIndicator)
    }

    /**
     * Gets the parking session; this can return nulls based upon circumstance
     **/
    private suspend fun getWorkingParkingSession(): ParkingSession? {
        val account = userAccountService.getLoggedInUserAccount(ioDispatcher = ioDispatcher)

        // In the normal flow the account's intended session is used. In the additional-time flow
        // only the session with the stored id is used.
        return if (!isPayOnExitAdditionalTimeFlow) {
            // If isPayOnExitAdditionalTimeFlow is false.
            // Get the intended parking session from the user's account.
            account?.getIntendedParkingSessionSuspending(ioDispatcher = ioDispatcher)
        } else {
            // If we are adding time.
            when {
                // An empty id means no session was chosen for additional time, so the account is
                // not queried.
                parkingSessionIdToAddAdditionalTime.isEmpty() -> null
                // With no logged-in account, both flows yield null.
                account == null -> null
                else -> {
                    // Find the parking session that we want to add time to.
                    account.parkingSessionForIdSuspending(
                        ioDispatcher = ioDispatcher,
                        id = parkingSessionIdToAddAdditionalTime
                    )
                }
            }
        }
    }
}
