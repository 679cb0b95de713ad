@file:JvmName("LocationKt")

package com.quavivia.parking.appservices.database.entities.core

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.dto.app.LocationDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum
import com.quavivia.paybyphoneparking.appservices.model.entities.ExternalPaymentConfiguration
import com.quavivia.paybyphoneparking.appservices.model.other.LocationDistance
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Whether the location is paid on leaving (its parking workflow type is PayOnExit). */
fun Location.isPayOnExit(): Boolean = parkingWorkflowType.equals("PayOnExit", ignoreCase = true)

/**
 * Whether the location is paid on arriving: its parking workflow type is PayOnArrival, or empty as
 * for the locations stored before the type existed.
 */
fun isPayOnArrival(location: Location): Boolean =
    location.parkingWorkflowType.isEmpty() || location.parkingWorkflowType.equals("PayOnArrival", ignoreCase = true)

fun Location.currencyAsEnum(): CurrencyEnum = CurrencyEnum.fromISO4217Code(currency)

/** The number shown for the location: its stall for reverse-stall-lookup lots, else its number. */
fun Location.getAdvertisedLocationNumber(): String = if (isReverseStallLookup) stall else locationNumber

/** The location's Google Pay gateway and terminal, or null unless both are set. */
val Location.googlePayConfiguration: ExternalPaymentConfiguration?
    get() = if (googlePayGateway.isNotEmpty() && googlePayTerminalId.isNotEmpty()) {
        ExternalPaymentConfiguration(googlePayGateway, googlePayTerminalId)
    } else null

/** The location's PayPal configuration, read from its JSON, or null when it has none. */
val Location.payPalConfig: LocationDTO.PaymentProviderDTO.ConfigurationDTO?
    get() = _payPalConfigJson.takeIf { it.isNotEmpty() }
        ?.let { gson.fromJson(it, LocationDTO.PaymentProviderDTO.ConfigurationDTO::class.java) }

/** The distance to the location as the search gave it; the nullable columns win over the old ones. */
val Location.locationDistance: LocationDistance
    get() = LocationDistance(distanceQtyNullable ?: distanceQty, distanceUnitNullable ?: distanceUnit)

/** Stores the location: a new one is inserted and gets its row id, a stored one is updated. */
suspend fun Location.saveSuspending(ioDispatcher: CoroutineDispatcher = Dispatchers.IO) = withContext(ioDispatcher) {
    val dao = AndroidClientContext.database.locationDao()
    if (id == null) id = dao.insert(this@saveSuspending) else dao.update(this@saveSuspending)
}
