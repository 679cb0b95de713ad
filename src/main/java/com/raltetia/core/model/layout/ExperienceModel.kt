/*
 * Holds the session id, token, optional page id and placement context shared by two forms: one
 * carrying a list of placements, the other a list of plugins.
 */
package com.raltetia.core.model.layout

import com.raltetia.core.model.placement.Placement
import com.raltetia.core.model.placement.PlacementContext
import com.raltetia.core.model.plugin.PluginModel

/**
 * The private constructor lets only the nested classes below subclass it.
 */
abstract class ExperienceModel private constructor(val sessionId: String, val token: String, val pageId: String?, val placementContext: PlacementContext) {
    class PlacementExperienceModel(sessionId: String, token: String, pageId: String?, placementContext: PlacementContext, val placements: List<Placement>) : ExperienceModel(sessionId, token, pageId, placementContext)
    class LayoutExperienceModel(sessionId: String, token: String, pageId: String?, placementContext: PlacementContext, val plugins: List<PluginModel>) : ExperienceModel(sessionId, token, pageId, placementContext)
}
