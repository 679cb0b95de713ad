package com.quavivia.parking.appservices.network

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap

/** Base of the generated factory that hands Gson the ValueTypeAdapter_* of each DTO. */
abstract class GsonTypeAdapterFactory : TypeAdapterFactory {

    companion object {
        /**
         * The generated factory for every DTO it lists; a DTO it does not list gets its
         * ValueTypeAdapter_* by name, and a type without one is read by its @SerializedName fields.
         * One instance, so that an adapter can ask Gson for the adapter after this factory.
         */
        @JvmStatic
        fun create(): TypeAdapterFactory? = factory

        private val factory: TypeAdapterFactory by lazy {
            val generated = GsonValue_GsonTypeAdapterFactory()
            object : TypeAdapterFactory {
                override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? =
                    generated.create(gson, type) ?: ByName.create(gson, type)
            }
        }

        /** The ValueTypeAdapter_* beside a DTO: the nested names joined by "_", e.g. X_Inner. */
        private object ByName : TypeAdapterFactory {
            private val adapters = ConcurrentHashMap<Class<*>, Class<*>>()
            private val none = Any::class.java

            override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
                val rawType = type.rawType
                if (!rawType.name.startsWith("com.quavivia.")) return null
                val adapter = adapters.getOrPut(rawType) {
                    val name = rawType.`package`?.name + ".ValueTypeAdapter_" +
                        rawType.name.substringAfterLast('.').replace('$', '_')
                    runCatching { Class.forName(name) }.getOrNull() ?: none
                }
                if (adapter == none) return null
                @Suppress("UNCHECKED_CAST")
                return adapter.getConstructor(Gson::class.java, TypeToken::class.java).newInstance(gson, type) as TypeAdapter<T>
            }
        }
    }
}
