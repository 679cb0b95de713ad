/*
 * Configures a JSON builder so that properties with default values get encoded.
 */
package com.raltetia.roktsdk

import kotlinx.serialization.json.JsonBuilder

internal object RoktViewModelJsonConfig : Function1<JsonBuilder, Unit> {
    override fun invoke(builder: JsonBuilder) {
        builder.encodeDefaults = true
    }
}
