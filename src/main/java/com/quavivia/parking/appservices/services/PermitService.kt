/*
 * Builds the signed-in account's permit list from the eligibility host and mirrors it into the
 * Eligibility table. fetchEligibilities lists the eligibilities, then fetches the product, the
 * eligibility types and each zone's locations for every item, one request after another on the IO
 * dispatcher. The stored rows are replaced only after every item maps. All three gateways target
 * the same host, and every request goes through the network setup's catch-all wrapper.
 */
package com.quavivia.parking.appservices.services

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.database.entities.core.Eligibility
import com.quavivia.parking.appservices.gateways.EligibilityInventoryGateway
import com.quavivia.parking.appservices.gateways.EligibilityProductGateway
import com.quavivia.parking.appservices.gateways.EligibilityQueryGateway
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.providers.url.API
import com.quavivia.paybyphoneparking.appservices.enumerations.EligibilityStatusEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.OffsetDateTime
import java.util.Date

/**
 * Parking permits (eligibilities) of the signed-in member, from the eligibility host: the member's
 * eligibilities, the product and vendor behind each, its verification contacts and the locations
 * of its zones. Kept in the Eligibility table.
 */
class PermitService(
    private val userAccountService: UserAccountService,
    private val database: QuaviViaDatabase
) {
    /**
     * This is a getter, so each read goes back to the client context. The lazy gateways keep
     * whichever setup is current when they are first used.
     */
    private val networkSetup get() = AndroidClientContext.networkSetup

    private val queryGateway: EligibilityQueryGateway by lazy { gateway() }
    private val productGateway: EligibilityProductGateway by lazy { gateway() }
    private val inventoryGateway: EligibilityInventoryGateway by lazy { gateway() }

    /**
     * The function is reified so T::class.java is known at the call site, and each gateway builds
     * its own Retrofit instance.
     */
    private inline fun <reified T> gateway(): T =
        NetworkSetup.retrofit(AndroidClientContext.appContext, networkSetup, API.ELIGIBILITY, isOkClient = false).create(T::class.java)

    private suspend fun <T> call(block: suspend () -> T): T = networkSetup.catchAllApiNetworkActionCall(block)

    /**
     * The member's eligibilities as the server lists them now, less one whose status the enum
     * lacks; the table keeps exactly these for the account (one the server no longer lists is
     * removed).
     */
    suspend fun fetchEligibilities(): List<Eligibility> = withContext(Dispatchers.IO) {
        // When no account is logged in, this throws the logged-out exception before any request is
        // made.
        val userAccountId = userAccountService.requireUserAcccountFromLocalCache().userAccountId
        val eligibilities = call { queryGateway.eligibilities(userAccountId) }.items.orEmpty().mapNotNull { item ->
            val productId = item.productId.orEmpty()
            // Each item costs two product requests plus one per zone, and none are cached. For
            // example, 2 items with 3 zones each make 1 + 2 × (2 + 3) = 11 requests.
            val product = call { productGateway.product(productId) }
            // A product with no provider gives vendor 0, which is still sent in the zone requests.
            val vendorId = product.provider?.id ?: 0
            // When no type matches the item's type, the email and supporting URL are left empty.
            val verification = call { productGateway.eligibilityTypes(productId) }.items.orEmpty()
                .firstOrNull { it.id == item.eligibilityType }?.verificationProcess?.primary
            val zones = item.zones.orEmpty()
            // Entries without an advertised number are dropped. For example, zones A and B giving
            // 101, 102 and 201 are stored as "101,102,201".
            val locations = zones.flatMap { zone ->
                call { inventoryGateway.zoneLocations(vendorId, zone, ZONE_PAGE_SIZE) }.items.orEmpty()
            }.mapNotNull { it.advertisedLocationNumber }
            // A status the enum lacks drops the item only here, after its requests have already
            // been made.
            Eligibility(
                eligibilityId = item.id.orEmpty(),
                locations = locations.joinToString(","),
                userAccountId = userAccountId,
                vendorId = vendorId,
                vendorName = product.provider?.name.orEmpty(),
                eligibilityType = item.eligibilityType.orEmpty(),
                status = EligibilityStatusEnum.entries.firstOrNull { it.name == item.status } ?: return@mapNotNull null,
                zones = zones.joinToString(","),
                startDate = item.startTime.toDate(),
                endDate = item.expireTime.toDate(),
                productId = productId,
                supportingInformationUrl = verification?.supportingInformationUrl.orEmpty(),
                email = verification?.email.orEmpty()
            ).apply { isFromAPI = true }
        }
        val dao = database.eligibilityDao()
        // This also deletes rows whose status became unknown, and an empty server list empties the
        // account's rows.
        dao.eligibilities(userAccountId).filter { stored -> eligibilities.none { it.eligibilityId == stored.eligibilityId } }
            .forEach { dao.delete(it) }
        eligibilities.forEach { if (dao.findByEligibilityId(it.eligibilityId) == null) dao.insert(it) else dao.update(it) }
        eligibilities
    }

    /**
     * Null becomes Date(0), the epoch. Malformed text throws DateTimeParseException, which leaves
     * the table untouched because the writes come after mapping.
     */
    private fun String?.toDate(): Date = this?.let { Date.from(OffsetDateTime.parse(it).toInstant()) } ?: Date(0)

    private companion object {
        const val ZONE_PAGE_SIZE = 50
    }
}
