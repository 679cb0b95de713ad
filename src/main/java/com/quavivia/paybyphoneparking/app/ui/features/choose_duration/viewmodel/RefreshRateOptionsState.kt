/*
 * Refreshes the view model's rate options for a vehicle, then derives the eligibility view state,
 * selected rate option, start time and max-stay end time from them. Outside permit mode, options
 * are fetched only when none are cached or the cached ones carry eligibilities, and the result
 * replaces _rateOptions. The later steps read the stored state, so their order matters.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import com.quavivia.parking.appservices.services.*
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.database.entities.core.hasEligibilities
import com.quavivia.paybyphoneparking.appservices.enumerations.MaxStayStatusEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.ParkingPurchaseModeEnum
import java.util.Date

internal suspend fun ChooseDurationViewModel.refreshRateOptionsState(vehicle: Vehicle?) {
    // A null vehicle is queried with an empty plate.
    val vehicleLicensePlate = vehicle?.licensePlate ?: ""

    // Reload when nothing is cached yet or the cached options depend on vehicle eligibility
    if ((_rateOptions.isEmpty() || hasEligibilities(_rateOptions)) && _parkingPurchaseMode != ParkingPurchaseModeEnum.Permit) {
        val rateOptions =
            getRateOptions(
                _selectedLocation,
                vehicleLicensePlate,
            )

        if (rateOptions.isEmpty()) {
            setVehicleIneligibleViewState()

            analyticsService.sendAnalyticsSuspending(
                dispatcher = ioDispatcher,
                eventType = MetricsEventEnum.MetricsEvent_Flow_No_Parking_Allowed_Location,
            )
        } else {
            setVehicleEligibleViewState()
            // Only the first option's max-stay status is checked, and the !! throws if that status
            // is null.
            val status = MaxStayStatusEnum.fromString(rateOptions.first().maxStayStatus!!)

            when (status) {
                MaxStayStatusEnum.MaxStayStatus_ParkingNotAllowed -> {
                    analyticsService.sendAnalyticsSuspending(
                        dispatcher = ioDispatcher,
                        eventType = MetricsEventEnum.MetricsEvent_Flow_No_Parking_Allowed_Location,
                    )

                    onShowParkingNotAllowed(
                        rateOptions.first(),
                        vehicle,
                        false,
                    )
                }
                else -> { }
            }
        }

        _rateOptions = rateOptions
        analyticsService.sendAnalyticsSuspending(
            ioDispatcher,
            eventType = MetricsEventEnum.MetricsEvent_Flow_Choose_Location_Completed,
        )
    }

    // Runs even when nothing was fetched, so a cached empty list still marks the vehicle
    // ineligible and sends the restriction event; permit mode always takes the eligible branch.
    if (_rateOptions.isEmpty() && _parkingPurchaseMode != ParkingPurchaseModeEnum.Permit) {
        setVehicleIneligibleViewState()
        sendRestrictionEvent()
    } else {
        setVehicleEligibleViewState()
        updateSelectedRateOptionFromEligiblities()
    }

    if (selectedRateOption == null) {
        // This is the view model's rateOptions property, because the locally fetched list is out
        // of scope here.
        _selectedRateOption = rateOptions.firstOrNull()
    }

    updateTimeUnitsListAfterRateOptionSelected()

    // Permit mode starts now; otherwise the start is the selected option's response time, or null
    // when none is selected.
    _startTime =
        if (parkingPurchaseMode == ParkingPurchaseModeEnum.Permit) {
            Date()
        } else {
            selectedRateOption?.responseTime
        }

    // The end time changes only when parking is allowed, so other statuses keep the previous
    // value.
    selectedRateOption?.let { rateOption ->
        if (rateOption.maxStayInfo.maxStayStatus == MaxStayStatusEnum.MaxStayStatus_ParkingAllowed) {
            _maxStayEndTime = rateOption.maxStayEndTime
        }
    }
}
