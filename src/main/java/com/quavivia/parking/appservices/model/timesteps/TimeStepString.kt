package com.quavivia.parking.appservices.model.timesteps

/** The step without resources: quantity and unit as the server named them, a quick-park step after its promotion. */
fun TimeStep.getString(): String = when (this) {
    is QuickParkTimeStep -> "${availablePromotion.displayName} - ${duration.quantity} ${duration.timeUnit}"
    else -> "${duration.quantity} ${duration.timeUnit}"
}
