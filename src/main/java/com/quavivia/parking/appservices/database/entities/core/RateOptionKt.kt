@file:JvmName("RateOptionKt")

package com.quavivia.parking.appservices.database.entities.core

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.model.timesteps.TimeStepDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The rate option's restriction periods, earliest first. */
fun RateOption.restrictionPeriods(): List<RestrictionPeriod> =
    id?.let { AndroidClientContext.database.restrictionPeriodDao().restrictionPeriods(it) } ?: emptyList()

@JvmName("restrictionPeriodsOf")
fun restrictionPeriods(rateOption: RateOption): List<RestrictionPeriod> = rateOption.restrictionPeriods()

/** The periods in which the rate option allows no parking (a maximum stay of 0). */
suspend fun RateOption.getParkingNotAllowedRestrictionPeriodSuspending(
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
): List<RestrictionPeriod> = withContext(ioDispatcher) {
    restrictionPeriods().filter { it.maxStayQuantity == 0.0 }
}

/** The time steps offered, read from [RateOption.timeStepsAsCsv]; none when it is empty. */
fun RateOption.timeSteps(): List<TimeStepDuration> =
    timeStepsAsCsv.orEmpty().split(",").filter { it.contains(":") }.map {
        val (quantity, timeUnit) = it.split(":", limit = 2)
        TimeStepDuration(quantity.trim().toInt(), timeUnit.trim())
    }

fun RateOption.hasProfileNameAndUserMessage(): Boolean = !profileName.isNullOrEmpty() && !userMessage.isNullOrEmpty()

/** Whether any of the rate options needs an eligibility (a permit). */
fun hasEligibilities(rateOptions: List<RateOption>): Boolean = rateOptions.any { it.eligibilityType.isNotEmpty() }
