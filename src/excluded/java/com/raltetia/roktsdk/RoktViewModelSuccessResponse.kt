/*
 * Processes a successful layout response: each plugin's layout, offer and creative tokens are
 * stored in tokenMap by instance guid, then the plugin is routed by its layout type. Full-screen
 * and bottom-sheet layouts emit an effect that starts a separate activity, while other types
 * become the current plugin and are serialized together with the fetched view state into a success
 * state. If any plugin was handled, the layout cache is updated once after the loop.
 */
package com.raltetia.roktsdk

import kotlinx.serialization.encodeToString
import layoutmodel.LayoutResponse
import layoutmodel.LayoutType

internal suspend fun RoktViewModel.handleSuccessResponse(experience: LayoutResponse) {
    // A null or empty plugin list notifies the unload callback and every listener of a placement
    // failure, then stops early.
    if (experience.plugins.isNullOrEmpty()) {
        eventsCallback?.onUnload(Rokt.UnloadReasons.NO_WIDGET)
        roktEventListeners.forEach { it.onEvent(RoktEvent.PlacementFailure()) }
        return
    }

    var hasPlugin = false
    experience.plugins?.forEach { pluginContainer ->
        tokenMap[pluginContainer.plugin.layout.instanceGuid] = pluginContainer.plugin.layout.token
        pluginContainer.plugin.layout.offers.forEach { offer ->
            tokenMap[offer.instanceGuid] = offer.token
            offer.layout?.creative?.let {
                tokenMap[it.instanceGuid] = it.token
            }
        }

        when (val layoutType = pluginContainer.plugin.layout.layoutType) {
            // A missing layout type fails the response, but the loop carries on with later plugins
            // and hasPlugin is left unchanged.
            null -> handleResponseFailure(Rokt.UnloadReasons.UNKNOWN)
            // Modal layouts are shown in their own activity
            LayoutType.FullScreen, LayoutType.BottomSheet -> {
                setEffect {
                    RoktSdkContract.Effect.StartModalActivity(
                        currentActivity = applicationStateRepository.currentActivity,
                        partnerInfo = partnerInfo.copy(isFullScreen = layoutType == LayoutType.FullScreen),
                        id = pluginContainer.plugin.id,
                    )
                }
                hasPlugin = true
            }
            else -> {
                plugin = pluginContainer.plugin
                // With several plugins, the JSON keeps only those matching this plugin's id; for
                // example, plugins A and B encode as a response containing just A.
                experienceResponse = if ((experience.plugins?.size ?: 0) > 1) {
                    val pluginId = plugin.id
                    json.encodeToString(
                        experience.copy(
                            plugins = experience.plugins?.filter {
                                it.plugin.id == pluginId
                            },
                        )
                    )
                } else {
                    json.encodeToString(experience)
                }
                pluginViewState = roktLayoutRepository.fetchPluginViewState(
                    partnerInfo.viewName,
                    partnerInfo.attributes,
                    partnerInfo.partnerCacheConfig,
                    plugin.id,
                )
                setSuccessState(
                    RoktSdkContract.SdkViewState(experienceResponse, pluginViewState?.toRoktViewState())
                )
                hasPlugin = true
            }
        }
    }
    if (hasPlugin) {
        roktLayoutRepository.updateLayout(
            partnerInfo.viewName,
            partnerInfo.attributes,
            partnerInfo.partnerCacheConfig,
        )
    }
}
