/*
 * Turns a list of promotion DTOs into an AvailablePromotion model by taking only the first entry.
 * Its "hours:minutes" duration strings become TimeStepDuration values through
 * parsePromotionDuration. A null or empty list gives null, and so does a main duration with no
 * usable unit.
 */
@file:JvmName("AvailablePromotionDTOKt")

package com.quavivia.parking.appservices.dto.parking

import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum
import com.quavivia.parking.appservices.model.timesteps.AvailablePromotion
import com.quavivia.parking.appservices.model.timesteps.PromotionCost
import com.quavivia.parking.appservices.model.timesteps.TimeStepDuration

// Parses "hours:minutes"; whole hours stay in hours, anything with minutes is expressed in minutes
fun String?.parsePromotionDuration(): TimeStepDuration {
    // A null or colon-free string yields fewer than two parts, so the check below returns a zero
    // NotSpecified duration.
    val durationSplit = (this ?: "").split(":")
    if (durationSplit.size < 2) {
        return TimeStepDuration(0, TimeUnitEnum.toString(TimeUnitEnum.TimeUnit_NotSpecified))
    }

    // Parts that are not whole numbers make toInt throw instead of falling back to NotSpecified.
    val hours = durationSplit[0].trim().toInt()
    val minutes = durationSplit[1].trim().toInt()

    return when {
        hours == 0 && minutes == 0 ->
            TimeStepDuration(
                0,
                TimeUnitEnum.toString(TimeUnitEnum.TimeUnit_NotSpecified)
            )
        // Any minutes force the whole span into minutes: "1:30" gives 90 minutes and "0:45" gives
        // 45, while "2:00" falls through to 2 hours.
        minutes > 0 ->
            TimeStepDuration(
                if (hours > 0) minutes + (hours * 60) else minutes,
                TimeUnitEnum.toString(TimeUnitEnum.TimeUnit_Minutes)
            )
        else ->
            TimeStepDuration(
                hours,
                TimeUnitEnum.toString(TimeUnitEnum.TimeUnit_Hours)
            )
    }
}

fun List<AvailablePromotionDTO>?.parseAvailablePromotion(): AvailablePromotion? {

    if (this == null || this.isEmpty()) {
        return null
    } else {
        val promotion = this.firstOrNull()
        val cost = promotion?.cost

        val parsedTimeStepDuration = promotion?.duration.parsePromotionDuration()
        // NotSpecified only comes from a malformed or zero duration, so such a promotion is
        // dropped instead of being shown with no length.
        if (parsedTimeStepDuration.timeUnit == TimeUnitEnum.toString(TimeUnitEnum.TimeUnit_NotSpecified)) {
            return null
        } else {
            return AvailablePromotion(
                id = promotion?.id ?: "",
                cost = PromotionCost(
                    amount = cost?.amount ?: 0.0,
                    currency = cost?.currency ?: ""
                ),
                duration = parsedTimeStepDuration,
                configuredDuration = promotion?.configuredDuration.parsePromotionDuration(),
                usage = promotion?.usage ?: "",
                displayName = promotion?.displayName ?: ""
            )
        }
    }
}
