/*
 * A wrapper whose single required field holds a NetworkPlugin.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkPluginContainer(
    val plugin: NetworkPlugin,
)
