package com.raltetia.network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json

/**
 * Decodes a layout schema that the network sends as a JSON string.
 */
object NetworkLayoutSchemaSerializer : KSerializer<LayoutSchemaModel> {
    /**
     * Declared as a string because the layout arrives as JSON text nested in the outer payload.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "NetworkLayoutRootSchema",
        PrimitiveKind.STRING,
    )

    override fun deserialize(decoder: Decoder): LayoutSchemaModel {
        val stringValue = decoder.decodeString()
        // ignoreUnknownKeys applies to both parses below.
        val layoutTypeCheckJson = Json {
            // to avoid any issues with unknown keys
            // being introduced on the network side
            ignoreUnknownKeys = true
        }

        // fails if the string is not a valid variant schema
        layoutTypeCheckJson.decodeFromString(LayoutVariantSchemaModel.serializer(), stringValue)
        // The same text is parsed twice. The variant parse only validates, and this parse's result
        // is returned.
        return layoutTypeCheckJson.decodeFromString(LayoutSchemaModel.serializer(), stringValue)
    }

    override fun serialize(encoder: Encoder, value: LayoutSchemaModel) {
        encoder.encodeString(Json.encodeToString(LayoutSchemaModel.serializer(), value))
    }
}
