@file:JvmName("GsonProvider")

package com.quavivia.parking.appservices.network

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.quavivia.parking.appservices.annotations.ExcludeGsonDeserialization
import com.quavivia.parking.appservices.enumerations.QuoteItemType
import com.quavivia.parking.appservices.enumerations.VerificationStatus
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

/**
 * The Gson of the app services: the DTO adapters, the enum adapters the server's words need,
 * RFC 3339 dates, and no field marked [ExcludeGsonDeserialization] nor of an exception type.
 */
fun provideGson(): Gson = GsonBuilder()
    .apply { GsonTypeAdapterFactory.create()?.let { registerTypeAdapterFactory(it) } }
    .registerTypeAdapter(TimeUnitEnum::class.java, TimeUnitEnumTypeAdapter().nullSafe())
    .registerTypeAdapter(QuoteItemType::class.java, QuoteItemTypeDeserializer().nullSafe())
    .registerTypeAdapter(VerificationStatus::class.java, PhoneNumberVerificationStatusDeserializer())
    .setExclusionStrategies(object : ExclusionStrategy {
        override fun shouldSkipField(f: FieldAttributes): Boolean =
            f.getAnnotation(ExcludeGsonDeserialization::class.java) != null

        // An exception is never data: the error DTOs' adapters ask for one (asQuaviViaException).
        override fun shouldSkipClass(clazz: Class<*>): Boolean = Throwable::class.java.isAssignableFrom(clazz)
    })
    .registerTypeAdapter(Date::class.java, Rfc3339DateAdapter.nullSafe())
    .registerTypeAdapter(CurrencyEnum::class.java, CurrencyIsoCodeAdapter.nullSafe())
    .create()

/** Currencies as their ISO 4217 code ("EUR"), the form the servers use. */
private object CurrencyIsoCodeAdapter : TypeAdapter<CurrencyEnum>() {
    override fun write(out: JsonWriter, value: CurrencyEnum) {
        out.value(CurrencyEnum.toISO4217Code(value))
    }

    override fun read(reader: JsonReader): CurrencyEnum = CurrencyEnum.fromISO4217Code(reader.nextString())
}

/** Dates as RFC 3339 text: read with any offset or fraction, written in UTC. */
private object Rfc3339DateAdapter : TypeAdapter<Date>() {
    override fun write(out: JsonWriter, value: Date) {
        out.value(DateTimeFormatter.ISO_INSTANT.format(value.toInstant()))
    }

    override fun read(reader: JsonReader): Date =
        Date.from(OffsetDateTime.parse(reader.nextString(), DateTimeFormatter.ISO_OFFSET_DATE_TIME).toInstant())
}
