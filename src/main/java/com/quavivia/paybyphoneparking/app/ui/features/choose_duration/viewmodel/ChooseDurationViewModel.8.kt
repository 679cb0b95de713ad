package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavivia.parking.appservices.database.entities.core.Eligibility
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.RateOption
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.database.entities.core.location
import com.quavivia.parking.appservices.database.entities.core.rateOption
import com.quavivia.parking.appservices.database.entities.core.vehicle
import com.quavivia.parking.appservices.enumerations.IntentActionsEnum
import com.quavivia.parking.appservices.enumerations.ParkingPurchaseModeEnum
import com.quavivia.parking.appservices.enumerations.TimeUnitEnum
import com.quavivia.parking.appservices.model.timesteps.AvailablePromotion
import com.quavivia.parking.appservices.notification.PermitEventNotification
import com.quavivia.parking.appservices.notification.PermitEventType
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.corporate.ICorpAccountsService
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagManager
import com.quavivia.parking.appservices.utilities.PlateBasedEligibilityKey
import com.quavivia.parking.appservices.utilities.UserAccountUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

class ChooseDurationViewModel(
    // dependency properties
    private val userAccountService: IUserAccountService,
    private val userDefaultsRepository: IUserDefaultsRepository,
    private val corporateAccountsService: ICorpAccountsService,
    private val airshipTagManager: AirshipTagManager,
    val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    // state properties
    private var _isExtendOrRenewFlow: Boolean = false
    /**
     * Assigned only where _isExtendOrRenewFlow is set to true, so read it only when that flag is
     * true; otherwise it throws UninitializedPropertyAccessException.
     */
    private lateinit var _parkingSessionIdToExtend: String

    var _selectedLocation: Location? = null
    private var _vehicleList: List<Vehicle> = listOf()
    private var _isFromNoParkingDialog: Boolean = false
    var _selectedVehicle: Vehicle? = null
    /**
     * Must be assigned before resetDurationsViewsAfterVehicleChanged runs, which reads it.
     */
    private lateinit var _timeUnitsList: List<TimeUnitEnum>
    var _rateOptions: List<RateOption> = listOf()
    var _parkingDurationTimeUnits: TimeUnitEnum = TimeUnitEnum.TimeUnit_Minutes
    private var _otherDurationTimeUnits: TimeUnitEnum = TimeUnitEnum.TimeUnit_Minutes
    var _parkingDurationTimeQuantity: Double = 0.0
    private var _otherParkingDurationTimeQuantity: Double = 0.0
    private var _otherEndTime: Date? = null
    lateinit var _parkingPurchaseMode: ParkingPurchaseModeEnum

    private suspend fun refreshVehicleList()
    {
        _vehicleList = UserAccountUtils.vehiclesSortedByLastActivityAndByLicencePlate(
            ioDispatcher,
            userAccountService,
            userDefaultsRepository,
            corporateAccountsService
        )
    }

    suspend fun prepareFromActivityArguments(
        parkingSessionIdToExtend: String?,
        parkingPurchaseModeEnum: ParkingPurchaseModeEnum,
        initIntent: Intent,
        intentAction: IntentActionsEnum)
    {
        // The notification path keeps this value; prepareFromArguments replaces it with the one
        // from the "permitMode" extra.
        _parkingPurchaseMode = parkingPurchaseModeEnum
        if (
            intentAction ==
            IntentActionsEnum.IntentAction_ExtendParking_From_Notification
        )
        {
            // A null id on the notification action prepares nothing, but fetchMember still runs.
            if (parkingSessionIdToExtend != null) {
                // extend from notification
                prepareFromNotification(parkingSessionIdToExtend, parkingPurchaseModeEnum)
            }
        }
        else
        {
            prepareFromArguments(initIntent, parkingSessionIdToExtend, parkingPurchaseModeEnum)
        }

        fetchMember()
    }

    /**
     * Prepare data from arguments passed to the ChooseDuration Screen.
     */
    fun prepareFromArguments(
        intent: Intent,
        parkingSessionIdToExtend: String?,
        parkingSessionModeEnum: ParkingPurchaseModeEnum
    ){
        intent.getParcelableExtra<Location>("selectedLocation")?.apply {
            _selectedLocation = this
        }

        _isFromNoParkingDialog = intent.getBooleanExtra("fromNoParkingDialog", false)
        // When opened from the no-parking dialog, the vehicle extra is ignored and
        // _selectedVehicle keeps its current value.
        if (isFromNoParkingDialog()) {
            // Called from No Parking Location dialog
        }else{
            intent.getParcelableExtra<Vehicle>("vehicle")?.apply {
                _selectedVehicle = this
            }
        }

        intent.getParcelableExtra<Eligibility>("permitEligibility")?.apply {
            // Only the eligibility type is known here, so the key has an empty name.
            setInitialEligibilityType(
                PlateBasedEligibilityKey("",
                    eligibilityType = eligibilityType))
        }

        val parkingSessionPlateBasedEligibilityType = intent.getStringExtra("parkingSessionPlateBasedEligibilityType")
        if (parkingSessionPlateBasedEligibilityType != null) {
            val parkingSessionPlateBasedEligibilityName = intent.getStringExtra("parkingSessionPlateBasedEligibilityName")
            if (parkingSessionPlateBasedEligibilityName != null) {
                if (
                    parkingSessionPlateBasedEligibilityType.isNotEmpty()
                    && parkingSessionPlateBasedEligibilityName.isNotEmpty())
                {
                    // This runs after the permit eligibility above, so when both are present this
                    // key is set second. It needs a non-empty type and name.
                    setInitialEligibilityType(
                        PlateBasedEligibilityKey(
                            parkingSessionPlateBasedEligibilityName,
                            parkingSessionPlateBasedEligibilityType))
                }
            }
        }

        val incomingRateOptions: java.util.ArrayList<RateOption>? = intent.getParcelableArrayListExtra("rateOptions")
        if (incomingRateOptions != null) {
            // A missing extra keeps the current rate options, and a present one replaces them
            // whole.
            _rateOptions = incomingRateOptions
        }
        val availablePromotions: java.util.ArrayList<AvailablePromotion>? = intent.getParcelableArrayListExtra("availablePromotions")
        if (availablePromotions != null) {
            // Promotions are paired with rate options by position, so the promotions list needs at
            // least as many entries as there are rate options.
            if (_rateOptions.isNotEmpty() &&
                availablePromotions.isNotEmpty()){
                val rateOptionsSize = (_rateOptions.size)
                for (i in 0 until rateOptionsSize){
                    _rateOptions[i].setAvailablePromotion(availablePromotions[i])
                }
            }
        }

        val incomingIsPermitMode: Boolean = intent.getBooleanExtra("permitMode", false)
        _parkingPurchaseMode = if(incomingIsPermitMode){
            ParkingPurchaseModeEnum.Permit
        }else{
            ParkingPurchaseModeEnum.Normal
        }

        if (parkingSessionIdToExtend != null) {
            // extension from within the app
            // reset extendparkingsession in intent
            intent.removeExtra("parkingSessionIdToExtend")
            // An empty id leaves the extend flow off.
            if (parkingSessionIdToExtend.isNotEmpty()) {
                _isExtendOrRenewFlow = true
                _parkingSessionIdToExtend = parkingSessionIdToExtend
            }
        }
    }

    /**
     * Grab provided parking session ID, check if that still exists, and load it.
     */
    private suspend fun prepareFromNotification(
        parkingSessionIdToExtend: String,
        parkingPurchaseModeEnum: ParkingPurchaseModeEnum
    ){
        val account = userAccountService.getLoggedInUserAccount(ioDispatcher)

        if (account == null) {
            // go to parking sessions
            sendNavigateToParkingSessions()
            // Returns before the extend state is set, so _isExtendOrRenewFlow stays false.
            return
        }

        val parkingSessionFoundForId = account.activeParkingSessionForId(parkingSessionIdToExtend)

        if (parkingSessionFoundForId == null) {
            // go to parking sessions
            sendNavigateToParkingSessions()
            return
        }

        _isExtendOrRenewFlow = true
        _parkingSessionIdToExtend = parkingSessionIdToExtend

        // The collector lives until the ViewModel is cleared, and each call adds another one.
        viewModelScope.launch {
            // listen to updates of active sessions
            parkingSessionsService.updates.collect {
                handleActiveParkingSessionUpdates(it)
            }
        }

        if (parkingPurchaseModeEnum == ParkingPurchaseModeEnum.Permit) {
            // Track analytics for permit
            PermitEventNotification.onPermitEvent(airshipTagManager, PermitEventType.permitSessionExtended)
        }

        parkingSessionFoundForId.apply {
            vehicle?.let { _selectedVehicle = it }
            location?.let { _selectedLocation = it }
            // Copied to a local so the null check smart-casts.
            val rateOption = rateOption
            if (rateOption != null) {
                // The choices shrink to the session's own rate option.
                val listRateOptions = arrayListOf(rateOption)
                _rateOptions = listRateOptions

                // set plate based eligibility type of the session's rate option, if any
                val eligibilityType = rateOption.eligibilityType
                val eligibilityName = rateOption.eligibilityName
                // TextUtils.isEmpty is true for both null and "". The name is passed on without a
                // check.
                if (!TextUtils.isEmpty(eligibilityType))
                {
                    setInitialEligibilityType(
                        PlateBasedEligibilityKey(
                            eligibilityName,
                            eligibilityType
                        )
                    )
                }
            }
        }
        return
    }

    fun onShowAddVehicle(){
        sendShowAddVehicle()
    }

    fun onShowVehicleChooser(): Job
    {
        return sendShowVehicleChooser()
    }

    fun onVehicleChanged(vehicle: Vehicle):Job
    {
        // Hide is sent only if changeVehicle returns normally.
        val job = viewModelScope.launch(ioDispatcher) {
            sendShowProgressIndicator()
            onVehicleChanged(vehicle, ioDispatcher)
            sendHideProgressIndicator()
        }

        return job
    }

    private suspend fun onVehicleChanged(vehicle: Vehicle, ioDispatcher: CoroutineDispatcher)
    {
        // The job above already runs on ioDispatcher, so this switch only matters when this method
        // is called from somewhere else.
        withContext(ioDispatcher) {
            changeVehicle(vehicle)
        }
    }

    fun resetDurationsViewsAfterVehicleChanged(){
        // reset duration quantities to 0 and time units to the first available one
        _parkingDurationTimeQuantity = 0.0
        _otherParkingDurationTimeQuantity = 0.0
        _otherEndTime = null
        // An empty list falls back to minutes. Both unit fields always end up with the same value.
        _parkingDurationTimeUnits = if (_timeUnitsList.isNotEmpty()) _timeUnitsList[0] else  TimeUnitEnum.TimeUnit_Minutes
        _otherDurationTimeUnits = if (_timeUnitsList.isNotEmpty()) _timeUnitsList[0] else  TimeUnitEnum.TimeUnit_Minutes
    }

}
