/*
 * Builds a display label for a time step: its quantity and a unit name pluralised for that
 * quantity. For a quick-park step, the promotion's display name and a dash come before it.
 */
package com.quavivia.paybyphoneparking.app.ui.extensions

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum
import com.quavivia.parking.appservices.model.timesteps.QuickParkTimeStep
import com.quavivia.parking.appservices.model.timesteps.TimeStep
import com.quavivia.parking.appservices.model.timesteps.getString

fun TimeStep.getReadableName(): String {
    // When the app context has no resources, the label comes from the step's getString() instead.
    return (AndroidClientContext.appContext.resources?.let {
        // The unit string is parsed into TimeUnitEnum before its plural form is chosen from the
        // quantity.
        val durationUnitString = TimeUnitEnum.fromString(duration.timeUnit)
            .toLongReadableStringPlural(it, duration.quantity)
        when (this) {
            is QuickParkTimeStep -> "${availablePromotion.displayName} - ${duration.quantity} $durationUnitString"
            else -> "${duration.quantity} $durationUnitString"
        }
    }) ?: this.getString()
}
