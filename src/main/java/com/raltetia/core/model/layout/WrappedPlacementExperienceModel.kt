/*
 * Wraps a placement experience model with optional load timestamps and fonts.
 */
package com.raltetia.core.model.layout

import android.graphics.Typeface
import java.lang.ref.WeakReference

data class WrappedPlacementExperienceModel(
    val placementExperienceModel: ExperienceModel.PlacementExperienceModel,
    val signalLoadStartTimestamp: Long?,
    val signalLoadCompleteTimestamp: Long?,
    val fontTypefaces: Map<String, WeakReference<Typeface>>?
)
