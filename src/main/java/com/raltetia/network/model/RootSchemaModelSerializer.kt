/*
 * Turns a root schema carried as a string into the current layout model. The text is parsed twice
 * with a lenient Json, first against the outer-layout shape and then against the current shape,
 * whose result is returned. Writing uses only the current shape.
 */
package com.raltetia.network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json

object RootSchemaModelSerializer : KSerializer<RootSchemaModel<LayoutSchemaModel, LayoutDisplayPreset, LayoutSettings>> {
    /**
     * Current shape, used both to produce the returned model and to encode.
     */
    private val strategy = RootSchemaModel.serializer(
        LayoutSchemaModel.serializer(),
        LayoutDisplayPreset.serializer(),
        LayoutSettings.serializer()
    )
    private val strategyOld = RootSchemaModel.serializer(
        OuterLayoutSchemaModel.serializer(),
        LayoutDisplayPreset.serializer(),
        LayoutSettings.serializer()
    )

    /**
     * Declares a STRING kind, so decoding reads the whole schema as one string.
     */
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("RootSchemaModel", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): RootSchemaModel<LayoutSchemaModel, LayoutDisplayPreset, LayoutSettings> {
        // Nested JSON arrives as text and is parsed below.
        val input = decoder.decodeString()
        // Ignoring unknown keys lets each shape skip fields that only the other has.
        val json = Json { ignoreUnknownKeys = true }
        // The input is first decoded against the old schema; that result is discarded.
        json.decodeFromString(strategyOld, input)
        // An exception from either parse propagates, so input must satisfy both shapes.
        return json.decodeFromString(strategy, input)
    }

    override fun serialize(
        encoder: Encoder,
        value: RootSchemaModel<LayoutSchemaModel, LayoutDisplayPreset, LayoutSettings>
    ) {
        encoder.encodeSerializableValue(strategy, value)
    }
}
