/*
 * A plugin and its config, with every field required. The config's outer schema is decoded by
 * RootSchemaModelSerializer, while its slots are a list of NetworkSlotLayout items.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkPlugin(
    val id: String,
    val name: String,
    val targetElementSelector: String,
    val config: NetworkPluginConfig,
)

@Serializable
data class NetworkPluginConfig(
    val instanceGuid: String,
    val token: String,
    @Serializable(with = RootSchemaModelSerializer::class)
    val outerLayoutSchema: RootSchemaModel<LayoutSchemaModel, LayoutDisplayPreset, LayoutSettings>,
    val slots: List<NetworkSlotLayout>,
)
