package com.quavivia.parking.appservices.network

import com.google.gson.TypeAdapterFactory

/** Base of the generated factory that hands Gson the ValueTypeAdapter_* of each DTO. */
abstract class GsonTypeAdapterFactory : TypeAdapterFactory {

    companion object {
        private const val GENERATED = "com.quavivia.parking.appservices.network.GsonValue_GsonTypeAdapterFactory"

        /**
         * The generated factory for every DTO, or null while it is not in the build (it waits
         * until all its DTOs compile); Gson then reads each DTO by its @SerializedName fields.
         */
        @JvmStatic
        fun create(): TypeAdapterFactory? =
            runCatching { Class.forName(GENERATED) }.getOrNull()?.let { factory ->
                factory.getDeclaredConstructor().apply { isAccessible = true }.newInstance() as TypeAdapterFactory
            }
    }
}
