@file:JvmName("RateOptionKt")

package com.quavivia.parking.appservices.database.entities.core

import com.quavivia.R
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.model.timesteps.AvailablePromotion
import com.quavivia.parking.appservices.utilities.ParkingDuration
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext as OldClientContext
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum
import com.quavivia.paybyphoneparking.appservices.utilities.DateUtils
import java.util.Locale
import com.quavivia.parking.appservices.model.timesteps.TimeStepDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The rate option's restriction periods, earliest first. */
fun RateOption.restrictionPeriods(): List<RestrictionPeriod> =
    id?.let { AndroidClientContext.database.restrictionPeriodDao().restrictionPeriods(it) } ?: emptyList()

@JvmName("restrictionPeriodsOf")
fun restrictionPeriods(rateOption: RateOption): List<RestrictionPeriod> = rateOption.restrictionPeriods()

/** The periods in which the rate option allows no parking (a maximum stay under 1), as "No parking start - end" texts. */
suspend fun RateOption.getParkingNotAllowedRestrictionPeriodSuspending(
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
): List<String> = withContext(ioDispatcher) {
    val context = AndroidClientContext.appContext
    restrictionPeriods().filter { it.startTime != null && it.maxStayQuantity < 1 }.map {
        String.format("%s %s - %s", context.getString(R.string.pbp_parking_restriction_no_parking),
            DateUtils.timeDisplayForParkingRestriction(OldClientContext.INSTANCE, it.startTime),
            DateUtils.timeDisplayForParkingRestriction(OldClientContext.INSTANCE, it.endTime))
    }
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

/**
 * The readable maximum stay: "no max stay" when the rate sets none, else the stay of its first
 * period that allows parking, or the rate's own where no period sets one (days and hours, or hours
 * and minutes), followed by the allowed periods.
 */
suspend fun RateOption.getMaxStayTextSuspending(ioDispatcher: CoroutineDispatcher = Dispatchers.IO): String = withContext(ioDispatcher) {
    val resources = AndroidClientContext.appContext.resources
    val maxStay = resources.getString(R.string.pbp_parking_duration_max_stay)
    if (maxStayDurationQty <= 0) return@withContext resources.getString(R.string.pbp_parking_duration_no_max_stay)
    val periods = restrictionPeriods()
    val allowed = periods.firstOrNull { it.maxStayQuantity > 0 }
    val quantity = allowed?.maxStayQuantity ?: maxStayDurationQty.toDouble()
    val timeUnit = allowed?.maxStayTimeUnit ?: maxStayDurationTimeUnit
    fun part(quantity: Int, unit: TimeUnitEnum) = "$quantity ${unit.toLongReadableStringPlural(resources, quantity)}"
    var text = if (TimeUnitEnum.fromString(timeUnit) == TimeUnitEnum.TimeUnit_Minutes) {
        val minutes = quantity.toInt()
        val days = minutes / (24 * 60)
        val hours = minutes / 60
        when {
            days > 0 && (minutes - days * 24 * 60) / 60 > 0 -> "$maxStay ${part(days, TimeUnitEnum.TimeUnit_Days)} ${part((minutes - days * 24 * 60) / 60, TimeUnitEnum.TimeUnit_Hours)}"
            days > 0 -> "$maxStay ${part(days, TimeUnitEnum.TimeUnit_Days)}"
            hours > 0 && minutes % 60 > 0 -> "$maxStay ${part(hours, TimeUnitEnum.TimeUnit_Hours)} ${part(minutes % 60, TimeUnitEnum.TimeUnit_Minutes)}"
            hours > 0 -> "$maxStay ${part(hours, TimeUnitEnum.TimeUnit_Hours)}"
            else -> "$maxStay ${part(minutes, TimeUnitEnum.TimeUnit_Minutes)}"
        }
    } else {
        String.format(Locale.getDefault(), "%s %.0f %s", maxStay, quantity,
            TimeUnitEnum.toLongReadableString(TimeUnitEnum.fromString(timeUnit), resources))
    }
    val allowedPeriods = periods.filter { it.startTime != null && it.endTime != null && it.maxStayQuantity >= 1 }.map {
        if (it.endTime!!.time - it.startTime!!.time == 24 * 60 * 60 * 1000L) resources.getString(R.string.pbp_parking_restriction_all_day)
        else "${DateUtils.timeDisplayForParkingRestriction(OldClientContext.INSTANCE, it.startTime)} - ${DateUtils.timeDisplayForParkingRestriction(OldClientContext.INSTANCE, it.endTime)}"
    }
    if (allowedPeriods.isNotEmpty()) text += allowedPeriods.joinToString(" ", " ( ", " )")
    text
}

/** The time units a renewal of this rate accepts: the rate's own units. */
fun RateOption.acceptedTimeUnitsForRenewal(): List<String> = acceptedTimeUnits

/**
 * Whether [quantity] of [timeUnit] is longer than the rate allows: its maximum stay and, unless the
 * session is renewed, no later than its maximum stay end. A rate without a maximum stay allows any.
 */
fun RateOption.isMoreThanEffectiveMaxStay(quantity: String, timeUnit: TimeUnitEnum, isRenewable: Boolean): Boolean {
    if (maxStayDurationQty <= 0) return false
    val requestedSeconds = ParkingDuration.convertTimeUnitToSeconds(quantity.toDoubleOrNull() ?: 0.0, timeUnit)
    var maxSeconds = ParkingDuration.convertTimeUnitToSeconds(maxStayDurationQty.toDouble(), TimeUnitEnum.fromString(maxStayDurationTimeUnit))
    val end = maxStayEndTime
    val from = responseTime
    if (!isRenewable && end != null && from != null) maxSeconds = minOf(maxSeconds, (end.time - from.time) / 1000)
    return maxSeconds > 0 && requestedSeconds > maxSeconds
}

fun RateOption.setAvailablePromotion(availablePromotion: AvailablePromotion?) {
    this.availablePromotion = availablePromotion
}

/** The rate's eligibility name, followed by its zones when it has any: "Resident (A, B)". */
fun RateOption.getNameAndSector(): String =
    if (sector.isNullOrEmpty()) eligibilityName else "$eligibilityName ($sector)"

/** The eligibility end date as the device shows dates, or "" when there is none. */
fun RateOption.getEligibilityEndDateString(): String =
    eligibilityEndDate?.let { java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(it) } ?: ""

/**
 * The time the maximum stay ends, shown as a receipt time: for a past stay the stored end, else
 * [startTime] plus the maximum stay; "no max stay" when there is none.
 */
fun RateOption.getMaxStayTimeFromTime(startTime: java.util.Date, pastStay: Boolean): String {
    val end = if (pastStay) maxStayEndTime else null
    val seconds = ParkingDuration.convertTimeUnitToSeconds(maxStayDurationQty.toDouble(), TimeUnitEnum.fromString(maxStayDurationTimeUnit))
    val until = end ?: if (maxStayDurationQty > 0) java.util.Date(startTime.time + seconds * 1000) else null
    return until?.let { DateUtils.timeDisplayForPbpReceipt(OldClientContext.INSTANCE, it) }
        ?: AndroidClientContext.appContext.getString(R.string.pbp_parking_duration_no_max_stay)
}

/** The fine (FPS) that applies at the location, in its currency; "" when none applies. */
val Location.fpsAmountApplicableAsFormattedString: String
    get() = fpsAmountApplicable?.toDoubleOrNull()?.let { amount ->
        java.text.NumberFormat.getCurrencyInstance().apply {
            runCatching { currency = java.util.Currency.getInstance(this@fpsAmountApplicableAsFormattedString.currency) }
        }.format(amount)
    } ?: fpsAmountApplicable.orEmpty()
