package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.database.entities.core.proceedToGetQuote
import com.quavivia.parking.appservices.enumerations.ParkingPurchaseModeEnum
import com.quavivia.parking.appservices.enumerations.TimeUnitEnum
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.*
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.shouldPromptForSmsReminderSignUpForGuestUser
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChooseDurationViewModel(
  val userAccountService: IUserAccountService,
  val ioDispatcher: CoroutineDispatcher
): ViewModel() {
  private var _otherLicensePlate: String = ""
  private var _licencePlate: String = ""
  private var _timeUnitsList: List<TimeUnitEnum> = emptyList()

  private var _otherEndTime: Date? = null

  internal var _selectedVehicle: Vehicle? = null
  internal var _selectedLocation: Location? = null
  /**
   * Starts on the duration tab, so its plate is used until another tab is selected.
   */
  private var _selectedTab: Int = FragmentTabNamesByPosition.DURATION_TAB.position



  private suspend fun onOtherEndTimeChanged(endTime: Date, dispatcher: CoroutineDispatcher) {
    withContext(dispatcher) {
      // An unchanged end time returns here, before controls are disabled or the progress indicator
      // is shown.
      if (_otherEndTime == endTime) {
        return@withContext
      }

      sendDisableAllControls()
      sendShowProgressIndicator()
      _otherEndTime = endTime

      // Without a selected location the UI is not recalculated, but controls are still re-enabled
      // below.
      if (_selectedLocation != null) {
        updateUIState()
        updateInputsState()
      }

      sendEnableAllControls()
      sendHideProgressIndicator()
    }
  }

  fun onOtherDurationTimeQuantityChange(quantity: String) = viewModelScope.launch(ioDispatcher) {
    updateOtherDurationTimeQuantity(quantity)
  }

  fun onOtherDurationTimeUnitChange(index: Int) = viewModelScope.launch(ioDispatcher) {
    // An index past the end of the unit list, or an empty list, is ignored.
    if (_timeUnitsList.isEmpty() || (index >= _timeUnitsList.size)) {return@launch}
    val selectedUnit = _timeUnitsList[index]

    // Reselecting the current unit is a no-op, so the UI is not recalculated.
    if (_otherDurationTimeUnits == selectedUnit) {return@launch}

    sendDisableAllControls()
    sendShowProgressIndicator()

    _otherDurationTimeUnits = selectedUnit
    updateUIState()
    updateInputsState()
    sendEnableAllControls()
    sendHideProgressIndicator()
  }

  fun onTimeSelectionComplete() = sendTimeSelectionComplete()

  fun onGetRateOptionsForExtensionError(exception: QuaviViaException?) = sendGetRateOptionsForExtensionFailed(exception)

  fun onGetQuoteError(exception: QuaviViaException) = sendGetQuoteFailed(exception)

  fun onGetQuoteForExtensionError(exception: QuaviViaException) = sendGetQuoteForExtensionFailed(exception)

  // region on continue button clicked
  fun onContinueButtonClicked(): Job = viewModelScope.launch(ioDispatcher) {
    if (isExtendOrRenewFlow()) {
      val isExtendable = checkThatParkingSessionIsExtenableOrRenewableNow()
      if (isExtendable.isFalse()) {
        return@launch
      }
    }

    val alreadyParked = checkForAlreadyParked()
    if (alreadyParked.isTrue()) {
      return@launch
    }

    // The guest SMS reminder modal interrupts Continue only if it has not been shown yet; the user
    // must press Continue again afterwards.
    if (!ChooseDurationModalStates.ShowSmsReminderModalForGuestUser.hasShownOnce &&
        shouldPromptForSmsReminderSignUpForGuestUser(supportedCountryService, userAccountService, currentLocationService)) {
      emitShowSmsReminderModalForGuestUser()
      return@launch
    }

    sendDisableAllControls()
    sendShowProgressIndicator()

    onContinueButtonClicked(ioDispatcher)

    sendEnableAllControls()
    sendHideProgressIndicator()

    // Resetting the flag after a completed pass lets the modal be offered again on a later
    // Continue.
    ChooseDurationModalStates.ShowSmsReminderModalForGuestUser.clearShownOnce()
  }

  private suspend fun onContinueButtonClicked(dispatcher: CoroutineDispatcher) {
    withContext(dispatcher) {
      val loggedInUserAccount = userAccountService.getLoggedInUserAccount(dispatcher)
      // Updating and pre-populating plate number in Permit mode special handling.
      //  Skipped in the extend or renew flow
      if (!isExtendOrRenewFlow() &&
          parkingPurchaseMode == ParkingPurchaseModeEnum.Permit &&
          loggedInUserAccount != null) {

        // The plate comes from the tab in use: the duration tab uses _licencePlate, the expiry tab
        // uses _otherLicensePlate, and any other tab stores an empty plate.
        val licensePlate = when (_selectedTab) {
          FragmentTabNamesByPosition.DURATION_TAB.position -> {_licencePlate}
          FragmentTabNamesByPosition.EXPIRY_TAB.position -> {_otherLicensePlate}
          else -> ""
        }
        // update last used licence plate number
        userDefaultsRepository.storeLastUsedLicensePlate(loggedInUserAccount.userAccountId, licensePlate)

        // create selected vehicle and update the intended parking session
        _selectedVehicle = createVisitorVehicleAndUpdateIntendedParkingSession(loggedInUserAccount, licensePlate, dispatcher)

        // If the permit rate refresh fails, it is only logged, and validation and quoting are
        // skipped.
        try {
          refreshRateOptionsForPermitParking()
        } catch (e: QuaviViaException) {
          e.localizedMessage?.debug(LogTag.CHOOSE_DURATION)
          return@withContext
        }
      }

      // Invalid inputs stop the flow before any quote is requested.
      if (!allInputsAreValid(isCurrentSelectionMoreThanEffectiveMaxStay())) {
        return@withContext
      }

      val workingParkingSession = getWorkingParkingSession()
      if (workingParkingSession != null) {
        val isExtendedDuration = proceedToGetQuote(workingParkingSession, loggedInUserAccount)
        // When proceedToGetQuote returns false, the user is told the session cannot be extended
        // now, and no quote is requested.
        if (isExtendedDuration) {
          val durationEnteredSourceEnum = getDurationEnteredSourceEnum(isTimeStepsAvailable())
          getQuoteOrShowRateOptionProfileDialog(durationEnteredSourceEnum, dispatcher)
        } else {
          onShowCannotExtendAtThisTime()
        }
      }
    }
  }
  // endregion
}
