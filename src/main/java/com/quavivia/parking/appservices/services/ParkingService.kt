/*
 * Parking-session operations for the signed-in account against the consumer and payments APIs,
 * with every result mirrored into the Room database. A session is first prepared locally as the
 * intended session under a temporary id, then receives a location, a vehicle, rate options and a
 * quote. Starting, extending, renewing or stopping posts to the server, which answers with a
 * workflow whose events are polled until an outcome event appears. Wallet payments that the
 * workflow requests are paid and authorized before polling resumes. activate moves a prepared
 * session to the server's id, and syncCurrentParkingSessions reconciles the stored sessions with
 * the server's current list.
 */
package com.quavivia.parking.appservices.services

import android.content.Context
import com.quavivia.parking.appservices.R
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.ParkingAccount
import com.quavivia.parking.appservices.database.entities.core.ParkingQuote
import com.quavivia.parking.appservices.database.entities.core.ParkingQuoteItem
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.ParkingSessionHistory
import com.quavivia.parking.appservices.database.entities.core.ParkingSessionIncrement
import com.quavivia.parking.appservices.database.entities.core.RateOption
import com.quavivia.parking.appservices.database.entities.core.RestrictionPeriod
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.database.entities.core.gson
import com.quavivia.parking.appservices.dto.app.LocationDTO
import com.quavivia.parking.appservices.dto.app.ParkingQuoteDTO
import com.quavivia.parking.appservices.dto.app.events.EventDTO
import com.quavivia.parking.appservices.dto.parking.ExtendOrRenewParkingSessionDTO
import com.quavivia.parking.appservices.dto.parking.PaymentMethodDTO
import com.quavivia.parking.appservices.dto.parking.RateOptionDTO
import com.quavivia.parking.appservices.dto.parking.parseAvailablePromotion
import com.quavivia.parking.appservices.dto.parking.StartParkingSessionDTO
import com.quavivia.parking.appservices.dto.parking.StopParkingSessionDTO
import com.quavivia.parking.appservices.dto.parking.toDurationDTO
import com.quavivia.parking.appservices.dto.parking.toExpiryTime
import com.quavivia.parking.appservices.dto.payment.AuthorizeOrderDTO
import com.quavivia.parking.appservices.dto.payment.OrderDTO
import com.quavivia.parking.appservices.enumerations.ExternalPaymentAccountEnum
import com.quavivia.parking.appservices.enumerations.ParkingSessionTypeEnum
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.gateways.InventoryGateway
import com.quavivia.parking.appservices.gateways.ParkingGatewayRetrofit
import com.quavivia.parking.appservices.gateways.PaymentGateway
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.providers.url.API
import com.quavivia.parking.appservices.repositories.IEntityRepository
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.parking.appservices.services.cache.ICacheService
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.parking.appservices.services.parking.dtos.GooglePayTransactionArguments
import com.quavivia.parking.appservices.services.parking.dtos.MelrivelTransactionArguments
import com.quavivia.parking.appservices.services.parking.dtos.OutOfBandTransactionArguments
import com.quavivia.parking.appservices.services.parking.dtos.ParkingTransactionArguments
import com.quavivia.parking.appservices.services.parking.dtos.PayPalTransactionArguments
import com.quavivia.parking.appservices.services.parking.dtos.RateOptionsRequestArguments
import com.quavivia.parking.appservices.services.parking.dtos.StandardTransactionArguments
import com.quavivia.parking.appservices.services.parking.dtos.TransactionArgumentsValidator
import com.quavivia.parking.appservices.services.parking.dtos.isParkingWithMno
import com.quavivia.parking.appservices.services.parking.dtos.paymentMethodAsString
import com.quavivia.parking.appservices.utilities.NetworkExceptionHelper
import com.quavivia.paybyphoneparking.appservices.constants.QuaviViaConstants
import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEventTypeEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum
import com.quavivia.paybyphoneparking.appservices.model.other.PbpParkingEvent
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
import com.quavivia.paybyphoneparking.appservices.utilities.DateRfc3339
import com.quavivia.paybyphoneparking.appservices.utilities.FailedEventMapper
import com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response
import java.time.OffsetDateTime
import java.util.Date
import java.util.UUID

/**
 * A 400 answer to an order authorization counts as an invalid order. payOutOfBand checks this
 * before reading the body.
 */
internal fun Response<OrderDTO>.orderIsInvalid() = code() == 400

/**
 * Maps a failure from starting, extending or renewing into the exception the caller receives.
 * Which branch runs depends on whether paymentService considers the arguments to be phone-bill
 * parking.
 */
internal fun translateToQuaviViaException(
    paymentService: IPaymentService,
    parkingTransactionArguments: ParkingTransactionArguments,
    throwable: Throwable
): QuaviViaException {
    var parkingWithMnoException: QuaviViaException

    // For phone-bill (MNO) parking, every throwable becomes the same phone-bill payment error.
    // Only its failure reason is kept, and only when it is a QuaviViaException.
    if (parkingTransactionArguments.isParkingWithMno(paymentService = paymentService)) {
        val quaviViaException =
            throwable as? QuaviViaException
        val failureReason = quaviViaException?.failureReason

        // A missing failure reason is passed on as an empty string.
        parkingWithMnoException = QuaviViaException.createInternalException(
            errorId = R.string.pbp_payment_failed_with_phone_bill,
            failureReason = failureReason ?: ""
        )
    } else {
        // All other payment methods use the general API mapping, which works from the throwable
        // itself.
        parkingWithMnoException = NetworkExceptionHelper.handleApiException(throwable = throwable)
    }

    return parkingWithMnoException
}

/**
 * The parking service over the consumer API ([ParkingGatewayRetrofit], [InventoryGateway]).
 * Sessions, quotes, rate options, locations and the parking account are kept in the Room
 * database of [AndroidClientContext]; the intended session (the one being prepared) is the
 * session whose id the signed-in [UserAccount] holds in intendedParkingSessionGuid, with a
 * "temp_" id until the server starts it.
 */
class ParkingService(
    private val userAccountService: IUserAccountService,
    private val entityProviderService: IEntityProviderService,
    private val userDefaultsRepository: IUserDefaultsRepository,
    private val currentLocationService: ILocationService,
    private val entityRepository: IEntityRepository,
    private val paymentService: IPaymentService,
    private val supportedCountryService: ISupportedCountryService,
    private val cacheService: ICacheService,
    private val appContext: Context,
    private val networkSetup: NetworkSetup,
    private val coroutineDispatcher: CoroutineDispatcher
) : IParkingService {

    /**
     * Each gateway is built on first use, so no Retrofit instance is created until a call needs
     * one. The parking and inventory gateways target the consumer API, and the payment gateway
     * targets the payments API.
     */
    private val gateway: ParkingGatewayRetrofit by lazy {
        NetworkSetup.retrofit(appContext, networkSetup, API.CONSUMER, isOkClient = false).create(ParkingGatewayRetrofit::class.java)
    }
    private val inventoryGateway: InventoryGateway by lazy {
        NetworkSetup.retrofit(appContext, networkSetup, API.CONSUMER, isOkClient = false).create(InventoryGateway::class.java)
    }
    private val paymentGateway: PaymentGateway by lazy {
        NetworkSetup.retrofit(appContext, networkSetup, API.PAYMENTS, isOkClient = false).create(PaymentGateway::class.java)
    }
    /**
     * This is a getter, so each use reads AndroidClientContext.database at that moment rather than
     * a value captured at construction.
     */
    private val database get() = AndroidClientContext.database
    /**
     * Version string passed to the versioned gateway endpoints: rate options, quotes, start,
     * extend, renew, stop and events.
     */
    private val apiVersion2 = QuaviViaConstants.PBP_ApiVersionNumber_2.toString()

    // ------------------------------------------------------------------ account and intended session

    private fun userAccount(): UserAccount =
        database.userAccountDao().getLoggedInUserAccount() ?: throw QuaviViaException.createLoggedOutException()

    /** The account's parking account, fetched from the server the first time. */
    private suspend fun parkingAccount(userAccount: UserAccount): ParkingAccount =
        database.parkingAccountDao().parkingAccount(userAccount.userAccountId) ?: call {
            // Takes the first account in the server's list that has a non-null id. An empty list,
            // or a list where every id is null, throws. The new ParkingAccount is inserted so that
            // later calls read it from the database and skip the network.
            val id = gateway.getParkingAccounts().firstNotNullOfOrNull { it.id }
                ?: throw QuaviViaException.createInternalException("No parking account")
            ParkingAccount(id, userAccount.userAccountId).also { database.parkingAccountDao().insert(it) }
        }

    /**
     * An empty guid means there is no intended session. A guid whose row no longer exists also
     * gives null.
     */
    private fun intendedSession(userAccount: UserAccount): ParkingSession? =
        userAccount.intendedParkingSessionGuid.takeIf { it.isNotEmpty() }
            ?.let { database.parkingSessionDao().findByParkingSessionId(it) }

    /**
     * Used by steps that cannot proceed without a prepared session. The thrown exception carries
     * the NO_PARKING_SESSION name as both name and message.
     */
    private fun requireIntendedSession(userAccount: UserAccount): ParkingSession =
        intendedSession(userAccount) ?: throw QuaviViaException(NO_PARKING_SESSION, NO_PARKING_SESSION)

    /** Stores a copy of [location] for the account and gives its row id. */
    private fun saveLocation(userAccount: UserAccount, location: Location): Long =
        database.locationDao().insert(location.copy(id = null, userAccountId = userAccount.userAccountId))

    /**
     * Searches by advertised location number and stall; an empty stall is sent as null, as are the
     * three other filters. Only the first match is converted, and the requested stall serves as
     * the fallback when the result has none.
     */
    override suspend fun getLocationById(locationId: String, stall: String?): Location? = call {
        inventoryGateway.locationsByAdvertisedLocationAndStallSearch(locationId, stall?.ifEmpty { null }, null, null, null)
            .firstOrNull()?.toLocation(stall)
    }

    /**
     * Reuses the intended session if one exists, and otherwise creates one whose id is TEMP_PREFIX
     * plus a random UUID. Each call inserts a new location row, because saveLocation clears the
     * id, and points the session at it. The account row is written only when its intended guid
     * changes.
     */
    override fun createOrUpdateIntendedParkingSessionForLocation(location: Location) {
        val userAccount = userAccount()
        val session = intendedSession(userAccount)
            ?: ParkingSession("$TEMP_PREFIX${UUID.randomUUID()}", userAccount.userAccountId)
        session.locationRowId = saveLocation(userAccount, location)
        database.parkingSessionDao().upsert(session)
        if (userAccount.intendedParkingSessionGuid != session.parkingSessionId) {
            userAccount.intendedParkingSessionGuid = session.parkingSessionId
            database.userAccountDao().update(userAccount)
        }
    }

    /**
     * Throws NO_PARKING_SESSION when there is no intended session. Only the vehicle id changes on
     * the stored row.
     */
    override fun updateIntendedParkingSessionVehicle(vehicle: Vehicle) {
        val session = requireIntendedSession(userAccount())
        session.vehicleId = vehicle.vehicleId
        database.parkingSessionDao().upsert(session)
    }

    /**
     * Deletes the intended row if there is one, and always blanks the guid and updates the
     * account. It therefore also works when no intended session exists.
     */
    override fun clearIntendedParkingSession() {
        val userAccount = userAccount()
        intendedSession(userAccount)?.let { database.parkingSessionDao().delete(it) }
        userAccount.intendedParkingSessionGuid = ""
        database.userAccountDao().update(userAccount)
    }

    // ------------------------------------------------------------------ rate options

    override suspend fun getRateOptionsForLocation(requestArguments: RateOptionsRequestArguments): List<RateOption> {
        // Throws the logged-out exception before any network call when no account is signed in.
        val userAccount = userAccount()
        // Destructuring is positional, so this order must match the component order of
        // RateOptionsRequestArguments.
        val (location, licensePlate, parkingAccount, startDate, parkingSession) = requestArguments
        val response = call {
            // An existing session asks for that session's rate options. Otherwise, a given start
            // date is sent as RFC 3339 in UTC, and without one the request carries no start date.
            when {
                parkingSession != null -> gateway.getRateOptionForExistingSession(apiVersion2, location.locationNumber,
                    parkingAccount.parkingAccountId, parkingSession.parkingSessionId)
                startDate != null -> gateway.getRateOptions(apiVersion2, location.locationNumber,
                    parkingAccount.parkingAccountId, licensePlate, DateRfc3339.rfc3339AsUtcTimeZoneForDate(startDate))
                else -> gateway.getRateOptions(apiVersion2, location.locationNumber, parkingAccount.parkingAccountId, licensePlate)
            }
        }
        // The options are stored under the given session, else under the intended session, else
        // under an empty id.
        val sessionId = parkingSession?.parkingSessionId ?: intendedSession(userAccount)?.parkingSessionId ?: ""
        // A non-2xx answer or an empty body throws before anything is replaced in the database.
        return saveRateOptions(userAccount, sessionId, location, response.bodyOrThrow())
    }

    /**
     * Returns null when the session has no stored location, or when neither the extension options
     * nor the renewal options contain a usable option.
     */
    override suspend fun fetchRateOptionForPossibleExtensionOf(parkingSession: ParkingSession): RateOption? {
        val userAccount = userAccount()
        val location = parkingSession.locationRowId?.let { database.locationDao().findByLocationId(it) } ?: return null
        val parkingAccountId = parkingAccount(userAccount).parkingAccountId
        // A session that may be renewed now is renewed (see isRenewal), at the renewal's rate.
        val extension = if (parkingSession.isRenewableNow() == true) null else call {
            gateway.getRateOptionForExistingSession(apiVersion2, location.locationNumber, parkingAccountId, parkingSession.parkingSessionId)
        }
        // A failed extension call, or one skipped for a renewable-now session, leaves an empty
        // list instead of throwing.
        val options = if (extension?.isSuccessful == true) extension.body().orEmpty() else emptyList()
        // Keeps only the session's own rate option. When none matches, a renewable session falls
        // back to the renewal options, and a failure of that call throws. A session that is not
        // renewable gets an empty list.
        val chosen = options.filter { it.rateOptionId == parkingSession.rateOptionId }.ifEmpty {
            if (parkingSession.isRenewable() != true) emptyList()
            else call {
                gateway.getRateOptionsForRenewal(apiVersion2, location.locationNumber, parkingAccountId, parkingSession.parkingSessionId)
            }.bodyOrThrow()
        }
        // Even with an empty list, saveRateOptions first deletes the session's stored options, so
        // a null result also clears them. Otherwise the first saved option is returned.
        return saveRateOptions(userAccount, parkingSession.parkingSessionId, location, chosen).firstOrNull()
    }

    /**
     * Replaces every stored rate option of sessionId. The old rows are deleted; each new option is
     * inserted and its row id is written back before its restriction periods are inserted against
     * that id.
     */
    private fun saveRateOptions(userAccount: UserAccount, sessionId: String, location: Location, dtos: List<RateOptionDTO>): List<RateOption> {
        val dao = database.rateOptionDao()
        dao.rateOptions(sessionId).forEach { dao.delete(it) }
        return dtos.map { dto ->
            dto.toRateOption(userAccount.userAccountId, sessionId, location.id).also { rateOption ->
                rateOption.id = dao.insert(rateOption)
                // A start or end time that cannot be parsed becomes null. A missing max stay gives
                // 0.0 and an empty unit.
                dto.restrictionPeriods.orEmpty().forEach { period ->
                    database.restrictionPeriodDao().insert(RestrictionPeriod(
                        rateOptionRowId = rateOption.id, startTime = period.startTime?.let(::parseDate),
                        endTime = period.endTime?.let(::parseDate),
                        maxStayQuantity = period.maxStay?.quantity?.toDouble() ?: 0.0,
                        maxStayTimeUnit = period.maxStay?.timeUnit?.let { TimeUnitEnum.toString(it) } ?: ""))
                }
            }
        }
    }

    // ------------------------------------------------------------------ quotes

    override suspend fun updateIntendedParkingSessionWithRateOption(
        rateOption: RateOption, duration: ParkingDuration, isQuickPark: Boolean
    ): ParkingQuote? = quoteIntendedSession(rateOption, duration)

    /**
     * Same as the duration overload, with the start and expiry turned into a ParkingDuration.
     */
    override suspend fun updateIntendedParkingSessionWithRateOption(
        rateOption: RateOption, startTime: Date?, expiryTime: Date, isQuickPark: Boolean
    ): ParkingQuote? = quoteIntendedSession(rateOption, ParkingDuration.ParkingDurationFromStartAndExpiry(startTime, expiryTime))

    /**
     * Requests a server quote for the intended session and stores it. It throws when there is no
     * intended session or no stored location.
     */
    private suspend fun quoteIntendedSession(rateOption: RateOption, duration: ParkingDuration): ParkingQuote {
        val userAccount = userAccount()
        val session = requireIntendedSession(userAccount)
        val location = session.locationRowId?.let { database.locationDao().findByLocationId(it) }
            ?: throw QuaviViaException(NO_PARKING_SESSION, NO_PARKING_SESSION)
        // A session with no vehicle, or whose vehicle is not found, is quoted with an empty plate.
        val plate = session.vehicleId?.let { database.vehicleDao().findByVehicleId(it) }?.licensePlate ?: ""
        // The rate option is set on the in-memory session here and persists only through
        // saveQuote's upsert after a successful quote. A failed quote leaves the stored row
        // unchanged.
        session.rateOptionId = rateOption.rateOptionId
        val dto = call {
            // With an expiry time, the quote is requested by expiry and the unit and quantity are
            // null. Without one, the duration is sent as a time unit and a quantity, with the
            // expiry null.
            gateway.getQuote(
                parkingAccountId = parkingAccount(userAccount).parkingAccountId,
                locationId = location.locationNumber,
                stall = location.stall.ifEmpty { null },
                licensePlate = plate,
                rateOptionId = rateOption.rateOptionId,
                userSelectedPromotionId = null,
                expiry = duration.expiryTime?.let { DateRfc3339.rfc3339AsUtcTimeZoneForDate(it) },
                start = duration.startTime?.let { DateRfc3339.rfc3339AsUtcTimeZoneForDate(it) },
                durationTimeUnit = duration.takeIf { it.expiryTime == null }?.timeUnitApiString,
                durationQuantity = duration.takeIf { it.expiryTime == null }?.durationForTimeUnit
            )
        }
        return saveQuote(session, dto, duration)
    }

    /**
     * Encodes the duration the same way as the intended-session quote, picks the renewal or
     * extension endpoint, and stores the quote against the given session.
     */
    override suspend fun getQuoteForExtensionOrRenewal(
        rateOption: RateOption, parkingAccount: ParkingAccount, parkingSession: ParkingSession, duration: ParkingDuration
    ): ParkingQuote? {
        val expiry = duration.expiryTime?.let { DateRfc3339.rfc3339AsUtcTimeZoneForDate(it) }
        val start = duration.startTime?.let { DateRfc3339.rfc3339AsUtcTimeZoneForDate(it) }
        val unit = duration.takeIf { it.expiryTime == null }?.timeUnitApiString
        val quantity = duration.takeIf { it.expiryTime == null }?.durationForTimeUnit
        val dto = call {
            // isRenewal treats a missing renewable-after date as already passed: null?.before(...)
            // is null, and null != false is true.
            if (isRenewal(rateOption, parkingSession))
                gateway.getRenewalQuote(parkingAccount.parkingAccountId, parkingSession.parkingSessionId, expiry, start, unit, quantity)
            else
                gateway.getExtensionQuote(parkingAccount.parkingAccountId, parkingSession.parkingSessionId, expiry, start, unit, quantity)
        }
        return saveQuote(parkingSession, dto, duration)
    }

    override suspend fun getQuoteForExtensionOrRenewal(
        rateOption: RateOption, parkingAccount: ParkingAccount, parkingSession: ParkingSession, startTime: Date?, expiryTime: Date
    ): ParkingQuote? = getQuoteForExtensionOrRenewal(rateOption, parkingAccount, parkingSession,
        ParkingDuration.ParkingDurationFromStartAndExpiry(startTime, expiryTime))

    /** A session renews (instead of extending) once the server lets it and its rate option allows renewal. */
    private fun isRenewal(rateOption: RateOption, parkingSession: ParkingSession): Boolean =
        rateOption.renewableAllowed == true && parkingSession.isRenewable() == true &&
            parkingSession.renewableAfterDate?.before(Date()) != false

    /**
     * A quote without an id throws before anything is stored. A missing amount becomes 0.0 and
     * missing dates become the current time.
     */
    private fun saveQuote(session: ParkingSession, dto: ParkingQuoteDTO, duration: ParkingDuration): ParkingQuote {
        val quote = ParkingQuote(
            parkingQuoteId = dto.quoteId ?: throw QuaviViaException.createInternalException("Quote without id"),
            amount = dto.cost?.amount ?: 0.0,
            currencyCode = dto.cost?.currency ?: "",
            parkingSessionId = session.parkingSessionId,
            durationAdjustment = dto.durationAdjustment,
            expiryTime = dto.expiryTime ?: Date(),
            licensePlate = dto.licensePlate ?: "",
            quoteDate = dto.quoteDate ?: Date(),
            requestedTimeInterval = duration.durationForTimeUnit.toDouble(),
            requestedTimeUnit = duration.timeUnitApiString,
            requestedStartTime = duration.startTime,
            requestedExpiryTime = duration.expiryTime,
            location = dto.locationId ?: "",
            stallId = dto.stall ?: "",
            startTime = dto.startTime ?: Date(),
            userSelectablePromotionId = dto.promotionApplied?.takeIf { it.isSelectedByUser }?.id ?: "",
            vehicleId = session.vehicleId
        )
        // The session is linked to the quote and upserted first, then the quote itself. The
        // quote's old items are deleted before the new ones are inserted, so the items are
        // replaced, not merged.
        session.parkingQuoteId = quote.parkingQuoteId
        database.parkingSessionDao().upsert(session)
        database.parkingQuoteDao().upsert(quote)
        val items = database.parkingQuoteItemDao()
        items.parkingQuoteItems(quote.parkingQuoteId).forEach { items.delete(it) }
        dto.quoteItems.orEmpty().forEach {
            items.insert(ParkingQuoteItem(parkingQuoteId = quote.parkingQuoteId, itemAmount = it.cost?.amount ?: 0.0,
                itemCurrencyCode = it.cost?.currency ?: "", itemType = it.quoteItemType?.value, name = it.name))
        }
        return quote
    }

    // ------------------------------------------------------------------ start, extend, renew, stop

    override suspend fun startParkingSession(arguments: ParkingTransactionArguments): ParkingSession? {
        // Posts the start request built from the session's stored quote, follows the workflow, and
        // activates the session under the server's id. It returns early with a pending challenge,
        // or with the prepared session when no creation event arrives.
        val userAccount = userAccount()
        val session = arguments.parkingSession
        // A session without a stored quote throws PBPAppParkingQuoteRequiredToParkException before
        // any network call.
        val quote = requireQuote(session)
        val location = session.locationRowId?.let { database.locationDao().findByLocationId(it) }
            ?: throw QuaviViaException(NO_PARKING_SESSION, NO_PARKING_SESSION)
        val parkingAccountId = parkingAccount(userAccount).parkingAccountId
        // The request uses the duration the quote was asked for and the quote's start time, so the
        // request matches what was priced.
        val duration = requestedDuration(quote)
        val body = StartParkingSessionDTO(
            parkingAccountId = parkingAccountId,
            locationId = location.locationNumber,
            stall = location.stall.ifEmpty { null },
            rateOptionId = session.rateOptionId,
            licensePlate = quote.licensePlate,
            duration = duration.toDurationDTO(),
            startTime = DateRfc3339.rfc3339AsUtcTimeZoneForDate(quote.startTime),
            expireTime = duration.toExpiryTime(),
            paymentMethod = paymentMethod(arguments, quote),
            paymentMode = null,
            quoteId = quote.parkingQuoteId,
            userSelectablePromotionId = quote.userSelectablePromotionId.ifEmpty { null },
            allowDuplicateParking = null,
            cvv = (arguments as? StandardTransactionArguments)?.cvv?.ifEmpty { null }
        )
        // Set by the callback as soon as the answer gives the workflow id, so payOutOfBand and the
        // pending event below can use it.
        var workflowId = ""
        // Cancellation is rethrown untouched so that coroutine cancellation is not turned into a
        // payment error. Every other failure goes through translateToQuaviViaException.
        val events = try {
            workflowEvents(call { gateway.startParking(apiVersion2, parkingAccountId, body) }) { workflowId = it }
                .let { payOutOfBand(arguments, workflowId, it) }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            throw translateToQuaviViaException(paymentService, arguments, t)
        }
        // The bank checks the card holder first: the session waits for that challenge, shown from its page.
        events.firstOrNull { PbpEventTypeEnum.isOrderChallengeRequired(it.type) }?.let {
            // The session returned here is not stored. Its pendingEvent carries the workflow id
            // and the decoded challenge for the caller.
            return session.apply { pendingEvent = ParkingSession.PendingEvent(workflowId, it.decodedChallengeQuestion) }
        }
        // Without a creation event among the outcome events, the session from the arguments is
        // returned unchanged.
        val started = events.firstOrNull { it.type == "ParkingSessionCreated" } ?: return session
        // After activation, the location records the server's start time. The vehicle records the
        // current time as its last activity, and this step is skipped when there is no vehicle.
        val active = activate(userAccount, session, started)
        location.lastParkedDate = started.startTime
        database.locationDao().update(location)
        session.vehicleId?.let { database.vehicleDao().findByVehicleId(it) }?.let {
            it.lastActivityOnVehicle = Date()
            database.vehicleDao().upsert(it)
        }
        return active
    }

    /**
     * Posts an extension or renewal built from the session's stored quote. A renewal that creates
     * a session is activated under the new id; otherwise the extension events are recorded on the
     * existing session.
     */
    override suspend fun extendOrRenewParkingSession(arguments: ParkingTransactionArguments): ParkingSession? {
        val userAccount = userAccount()
        val session = arguments.parkingSession
        val quote = requireQuote(session)
        val parkingAccountId = parkingAccount(userAccount).parkingAccountId
        val duration = requestedDuration(quote)
        // Only standard arguments supply a payment account id; all other argument types send null.
        val body = ExtendOrRenewParkingSessionDTO.build(
            parkingAccountId = (arguments as? StandardTransactionArguments)?.paymentAccountId,
            parkingDuration = duration,
            parkingQuote = quote,
            parkingSession = session,
            cvv = (arguments as? StandardTransactionArguments)?.cvv?.ifEmpty { null },
            paymentMethod = paymentMethod(arguments, quote)
        )
        // The rate option is looked up among those stored for this session. If none is found, the
        // request is an extension.
        val rateOption = session.rateOptionId?.let { database.rateOptionDao().findByParkingSessionIdAndRateOptionId(session.parkingSessionId, it) }
        val renew = rateOption != null && isRenewal(rateOption, session)
        var workflowId = ""
        val events = try {
            workflowEvents(call {
                if (renew) gateway.renewParking(apiVersion2, parkingAccountId, session.parkingSessionId, body)
                else gateway.extendParking(apiVersion2, parkingAccountId, session.parkingSessionId, body)
            }) { workflowId = it }.let { payOutOfBand(arguments, workflowId, it) }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            throw translateToQuaviViaException(paymentService, arguments, t)
        }
        // When a renewal answers with ParkingSessionCreated, a new session is built from the
        // stored ids alone and activated under the event's session id. Its other fields take their
        // constructor defaults.
        val created = events.firstOrNull { it.type == "ParkingSessionCreated" }
        if (created != null) return activate(userAccount, ParkingSession(session.parkingSessionId, userAccount.userAccountId,
            rateOptionId = session.rateOptionId, locationRowId = session.locationRowId, parkingQuoteId = session.parkingQuoteId,
            vehicleId = session.vehicleId), created)
        // Otherwise each extension event adds an increment, and the session is upserted as it is.
        events.filter { it.type == "ParkingSessionExtended" }.forEach { addIncrement(session.parkingSessionId, it) }
        database.parkingSessionDao().upsert(session)
        return session
    }

    /**
     * The intended session cannot be stopped: it is rejected like an unknown id, with
     * NO_ACTIVE_PARKING_SESSION.
     */
    override suspend fun stopParkingActiveParkingSessionId(parkingSessionId: String): ParkingSession {
        val userAccount = userAccount()
        val session = database.parkingSessionDao().findByParkingSessionId(parkingSessionId)
            ?.takeIf { it.parkingSessionId != userAccount.intendedParkingSessionGuid }
            ?: throw QuaviViaException(NO_ACTIVE_PARKING_SESSION, NO_ACTIVE_PARKING_SESSION)
        // There is no try/catch here, so failures surface as call and workflowEvents throw them,
        // without the phone-bill translation.
        val events = workflowEvents(call {
            gateway.stopParking(apiVersion2, parkingAccount(userAccount).parkingAccountId, parkingSessionId,
                StopParkingSessionDTO(action = "Stop", userSelectablePromotionId = null))
        })
        // Each stop event adds an increment and marks the session as neither stoppable nor
        // extendable. If none arrives, the session is stored without changes.
        events.filter { it.type == "ParkingSessionStopped" }.forEach { event ->
            addIncrement(parkingSessionId, event)
            session.stoppableState = CANNOT_BE_STOPPED
            session.extendableState = CANNOT_BE_EXTENDED
        }
        database.parkingSessionDao().upsert(session)
        return session
    }

    private fun requireQuote(session: ParkingSession): ParkingQuote =
        session.parkingQuoteId?.let { database.parkingQuoteDao().findByParkingQuoteId(it) }
            ?: throw QuaviViaException("PBPAppParkingQuoteRequiredToParkException", "PBPAppParkingQuoteRequiredToParkException")

    /** The duration the session's quote was asked for, as stored with the quote. */
    private fun requestedDuration(quote: ParkingQuote): ParkingDuration = when {
        // A quote requested by expiry takes priority. Otherwise the stored interval is converted
        // to Int and truncated, so 2.5 becomes 2.
        quote.requestedExpiryTime != null ->
            ParkingDuration.ParkingDurationFromStartAndExpiry(quote.requestedStartTime, quote.requestedExpiryTime)
        quote.requestedTimeUnit != null -> ParkingDuration.ParkingDurationFromTimeUnit(
            quote.requestedTimeInterval.toInt(), TimeUnitEnum.fromString(quote.requestedTimeUnit))
        else -> throw QuaviViaException("PBPAppDurationOrExpiryMissingException", "Duration or ExpiryTime is needed")
    }

    /** How [arguments] pay [quote]: nothing for a free quote, else the stored account or the wallet. */
    private suspend fun paymentMethod(arguments: ParkingTransactionArguments, quote: ParkingQuote): PaymentMethodDTO? = when {
        // A zero or negative amount sends no payment method, whatever the argument type.
        quote.amount <= 0.0 -> null
        arguments is StandardTransactionArguments -> TransactionArgumentsValidator.validate(paymentService, arguments).paymentMethodDTO
        arguments is GooglePayTransactionArguments -> arguments.toPaymentMethod()
        // Wallets paid outside the request are flagged outOfBand with no payload; payOutOfBand
        // settles them later.
        arguments is OutOfBandTransactionArguments ->
            PaymentMethodDTO(paymentMethodType = arguments.paymentMethodAsString(), outOfBand = true, payload = null)
        else -> throw QuaviViaException.createInternalException("Class not supported: ${arguments::class.java}")
    }

    /** The session that [event] started: the intended one under the server's id, stored as active. */
    private fun activate(userAccount: UserAccount, intended: ParkingSession, event: EventDTO): ParkingSession {
        // An event without a session id throws before anything is written.
        val sessionId = event.parkingSessionId ?: throw QuaviViaException.createInternalException("Event without session")
        // The copy is marked extendable and stoppable whatever the server says.
        // syncCurrentParkingSessions later replaces these states with the server's flags.
        val active = intended.copy(parkingSessionId = sessionId, extendableState = CAN_BE_EXTENDED, stoppableState = CAN_BE_STOPPED)
        database.parkingSessionDao().upsert(active)
        // The quote is moved to the new session id so it stays linked to the active session.
        intended.parkingQuoteId?.let { database.parkingQuoteDao().findByParkingQuoteId(it) }?.let {
            database.parkingQuoteDao().upsert(it.copy(parkingSessionId = sessionId))
        }
        addIncrement(sessionId, event)
        // When the ids differ, the temporary row is deleted and, if it was the account's intended
        // session, the guid is cleared. When they match, the upsert above has already replaced the
        // row.
        if (intended.parkingSessionId != sessionId) {
            if (userAccount.intendedParkingSessionGuid == intended.parkingSessionId) {
                userAccount.intendedParkingSessionGuid = ""
                database.userAccountDao().update(userAccount)
            }
            database.parkingSessionDao().findByParkingSessionId(intended.parkingSessionId)?.let { database.parkingSessionDao().delete(it) }
        }
        return active
    }

    /**
     * The increment id is the session id, the segment id and the event type. For example, session
     * S, segment 3 and type ParkingSessionExtended give S:3:ParkingSessionExtended, and a repeat
     * upserts over it. An event without a segment gets a random UUID, so it always adds a row. The
     * expiry falls back from expireTime to newExpiryTime to parkingStopDate.
     */
    private fun addIncrement(sessionId: String, event: EventDTO) =
        database.parkingSessionIncrementDao().upsert(ParkingSessionIncrement(
            parkingSessionIncrementId = "$sessionId:${event.segmentId ?: UUID.randomUUID()}:${event.type}",
            parkingSessionId = sessionId, eventType = event.type, startTime = event.startTime,
            expireTime = event.expireTime ?: event.newExpiryTime ?: event.parkingStopDate, paymentType = ""))

    /**
     * The payment that the workflow [workflowId] waits for ([events] hold OrderPaymentRequired): the
     * wallet pays the pending order (the payment SDK with the order's mobile token, or PayPal for its
     * amount), the order is authorized with the wallet's nonce, and the workflow is followed to its
     * outcome. Events without that request are given back as they are.
     */
    private suspend fun payOutOfBand(arguments: ParkingTransactionArguments, workflowId: String, events: List<EventDTO>): List<EventDTO> {
        // Workflows that ask for no payment pass through unchanged.
        val request = events.firstOrNull { it.type == "OrderPaymentRequired" } ?: return events
        // The order id comes from orderId, or else from paymentOrderId.
        val orderId = request.orderId ?: request.paymentOrderId ?: throw QuaviViaException.createInternalException("Payment request without order")
        // The order must be among the pending orders; otherwise this throws before any wallet is
        // asked to pay.
        val order = call { paymentGateway.getPendingOrders() }.firstOrNull { it.orderId == orderId }
            ?: throw QuaviViaException.createInternalException("Order $orderId is not pending")
        // An amount that cannot be parsed becomes 0f. A missing mobile token or currency throws.
        val nonce = when (arguments) {
            is MelrivelTransactionArguments -> arguments.melrivelDTO(order.datatrans?.mobileToken
                ?: throw QuaviViaException.createInternalException("Order $orderId has no mobile token"))
            is PayPalTransactionArguments -> arguments.payPalDTO(arguments, order.pendingAmount.value?.toFloatOrNull() ?: 0f,
                order.pendingAmount.currency ?: throw QuaviViaException.createInternalException("Order $orderId has no currency"))
            else -> throw QuaviViaException.createInternalException("Class not supported: ${arguments::class.java}")
        }
        val authorized = call { paymentGateway.authorizeOrder(orderId, AuthorizeOrderDTO(AuthorizeOrderDTO.PayloadDTO(nonce))) }
        // A 400 is reported as an invalid order before bodyOrThrow, which would otherwise map it
        // as a general HTTP error.
        if (authorized.orderIsInvalid()) throw QuaviViaException.createInternalException("Order $orderId is invalid")
        // Any status other than APPROVED throws PaymentFailed, with the last transaction's gateway
        // message as the reason.
        authorized.bodyOrThrow().takeIf { it.status != OrderDTO.OrderStatus.APPROVED }?.let {
            val reason = it.lastTransaction?.gatewayResultMessage.orEmpty()
            throw QuaviViaException(name = "PaymentFailed", message = FailedEventMapper.messagesForPaymentFailed(reason), eventType = "PaymentFailed", failureReason = reason)
        }
        // Polling resumes on the same workflow without OrderPaymentRequired among the outcomes, so
        // the payment request alone no longer ends the poll.
        return workflowOutcome(workflowId, OUTCOMES - "OrderPaymentRequired")
    }

    // ------------------------------------------------------------------ workflow events

    /** The workflow of a 202 answer (its id told to [onWorkflow]), polled until its outcome is known; a failed outcome throws. */
    private suspend fun workflowEvents(response: Response<Unit>, onWorkflow: (String) -> Unit = {}): List<EventDTO> {
        // A non-2xx answer throws through the general HTTP mapping.
        if (!response.isSuccessful) throw NetworkExceptionHelper.translateToQuaviViaException(HttpException(response))
        // The workflow id is the last path segment of the Location header; for example, a header
        // ending in /abc gives abc. A missing header throws.
        val workflowId = response.headers()["Location"]?.substringAfterLast('/')
            ?: throw QuaviViaException.createInternalException("No workflow")
        // The callback runs before polling, so the caller knows the id even if polling later
        // throws.
        onWorkflow(workflowId)
        return workflowOutcome(workflowId, OUTCOMES)
    }

    /** The events of [workflowId], polled until one of [outcomes] is there; a failed outcome throws. */
    private suspend fun workflowOutcome(workflowId: String, outcomes: Set<String>): List<EventDTO> {
        // Polls up to 10 times, 500 ms apart, with no wait after the last poll, which gives about
        // 4.5 s of waiting in total.
        repeat(WORKFLOW_POLLS) { attempt ->
            val events = call { gateway.getParkingEvents(apiVersion2, workflowId) }
            // Any event type ending in Failed throws at once. This check runs before the outcome
            // check, so a failed workflow throws even when an outcome event is also present.
            events.firstOrNull { it.type?.endsWith("Failed") == true }?.let {
                throw QuaviViaException(name = it.type ?: "", message = FailedEventMapper.messageForEvent(it.type ?: "", it.failureReason ?: ""),
                    eventType = it.type ?: "", failureReason = it.failureReason ?: "")
            }
            if (events.any { it.type in outcomes }) return events
            if (attempt < WORKFLOW_POLLS - 1) delay(WORKFLOW_POLL_DELAY_MS)
        }
        // Reached only after every poll has come back without a failure or an outcome event.
        throw QuaviViaException.createInternalException("Workflow $workflowId has no outcome")
    }

    /**
     * Maps every event of the workflow. The LinkedHashSet keeps the server's order and drops
     * events that are equal, and the expiry falls back to newExpiryTime.
     */
    override suspend fun getParkingEvents(workflowId: String): Set<PbpParkingEvent> =
        call { gateway.getParkingEvents(apiVersion2, workflowId) }.mapTo(LinkedHashSet()) {
            PbpParkingEvent(PbpEventTypeEnum.fromEventType(it.type ?: ""), null, it.vehicle?.licensePlate,
                null, it.locationId, it.parkingSessionId, null, null, it.startTime, it.expireTime ?: it.newExpiryTime,
                it.parkingStopDate, null, workflowId, null)
        }

    /**
     * Sessions with temporary ids are not active, so they give null, as does an event without a
     * session id.
     */
    override suspend fun findActiveParkingSession(event: PbpParkingEvent): ParkingSession? =
        event.parkingSessionId?.let { database.parkingSessionDao().findByParkingSessionIdSuspending(it) }
            ?.takeIf { !it.parkingSessionId.startsWith(TEMP_PREFIX) }

    /**
     * Builds a creation event from the parking event so that activate can be reused. Returns null
     * when there is no intended session or the event has no session id.
     */
    override suspend fun convertIntendedToActiveParkingSession(event: PbpParkingEvent): ParkingSession? {
        val userAccount = userAccount()
        val intended = intendedSession(userAccount) ?: return null
        val sessionId = event.parkingSessionId ?: return null
        return activate(userAccount, intended, EventDTO(type = "ParkingSessionCreated", failureReason = null, gatewayHtml = null,
            challengeQuestion = null, paymentOrderId = null, parkingSessionId = sessionId, segmentId = null,
            startTime = event.startTime, expireTime = event.expireTime, oldExpiryTime = null, newExpiryTime = null,
            parkingStopDate = null, vendorId = null, accountNumber = null, vehicle = null, locationId = null, stall = null,
            vendorLocationId = null, orderId = null, amount = null))
    }

    // ------------------------------------------------------------------ current sessions and history

    override suspend fun syncCurrentParkingSessions(): UserAccount? {
        // The first sync of an account may also fetch and store its parking account.
        val userAccount = userAccount()
        val current = call { gateway.getCurrentParkingSessions(parkingAccount(userAccount).parkingAccountId) }
        val dao = database.parkingSessionDao()
        // A session being prepared (its id temporary) is not on the server yet: a search may begin one while the call runs.
        val keep = current.mapNotNull { it.parkingSessionId }.toSet()
        // Stored sessions that the server no longer lists are deleted, except temporary ones.
        dao.parkingSessions(userAccount.userAccountId).filter { it.parkingSessionId !in keep && !it.parkingSessionId.startsWith(TEMP_PREFIX) }
            .forEach { dao.delete(it) }
        current.forEach { dto ->
            val id = dto.parkingSessionId ?: return@forEach
            // A location is built from the DTO, preferring its locationId over the location's own
            // id. It is inserted only when the stored session has no location row yet.
            val location = dto.location?.let { Location(userAccountId = userAccount.userAccountId, locationNumber = dto.locationId ?: it.id ?: "",
                name = it.name ?: "", stall = dto.stall ?: "", fpsApplies = it.fpsApplies == true) }
            val stored = dao.findByParkingSessionId(id)
            // The server's values overwrite the stored ones. The vehicle keeps its stored id when
            // the server gives none.
            dao.upsert((stored ?: ParkingSession(id, userAccount.userAccountId)).copy(
                type = dto.type,
                rateOptionId = dto.rateOption?.rateOptionId,
                locationRowId = stored?.locationRowId ?: location?.let { database.locationDao().insert(it) },
                vehicleId = dto.vehicle?.vehicleModernId ?: stored?.vehicleId,
                renewableAfterDate = dto.renewableAfter,
                extendableState = if (dto.isExtendable == true) CAN_BE_EXTENDED else CANNOT_BE_EXTENDED,
                renewable = dto.isRenewable,
                stoppableState = if (dto.isStoppable == true) CAN_BE_STOPPED else CANNOT_BE_STOPPED,
                couponApplied = dto.couponApplied != null
            ))
            // There is one increment per session, under id:current, replaced on each sync with the
            // server's current start and expiry.
            database.parkingSessionIncrementDao().upsert(ParkingSessionIncrement("$id:current", id, "Current",
                dto.startTime, dto.expireTime, ""))
        }
        // The returned account is what callers read activeParkingSessions from.
        return userAccount
    }

    /**
     * Fetches one page of history from offset. Entries without an id are dropped, and each
     * remaining entry is inserted, or updated when its id already exists.
     */
    override suspend fun getParkingSessionHistory(offset: Int, limit: Int): List<ParkingSessionHistory> {
        val userAccount = userAccount()
        val dtos = call { gateway.getParkingSessionHistory(parkingAccount(userAccount).parkingAccountId, offset = offset, limit = limit) }
        val dao = database.parkingSessionHistoryDao()
        return dtos.mapNotNull { dto ->
            ParkingSessionHistory(
                parkingSessionId = dto.parkingSessionId ?: return@mapNotNull null,
                locationId = dto.locationId ?: "",
                userAccountId = userAccount.userAccountId,
                stall = dto.stall, startTime = dto.startTime, expireTime = dto.expireTime,
                vehicleId = dto.vehicle?.vehicleModernId, vehicleLicensePlate = dto.vehicle?.licensePlate,
                vehicleType = dto.vehicle?.type, vehicleCountryCode = dto.vehicle?.country,
                vehicleJurisdiction = dto.vehicle?.jurisdiction,
                rateOptionId = dto.rateOption?.rateOptionId ?: "", rateOptionType = dto.rateOption?.type ?: "",
                fpsApplies = dto.fpsApplies == true, isStoppable = dto.isStoppable == true,
                totalCostPaidAmount = dto.totalCost?.amount ?: 0.0, totalCostCurrency = dto.totalCost?.currency ?: "",
                isOffStreet = dto.type == ParkingSessionTypeEnum.Offstreet
            ).also { if (dao.findByParkingSessionId(it.parkingSessionId) == null) dao.insert(it) else dao.update(it) }
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Runs a server call on the IO dispatcher; a failure comes out as a QuaviViaException. */
    private suspend fun <T> call(block: suspend () -> T): T =
        withContext(coroutineDispatcher) { networkSetup.catchAllApiNetworkActionCall(block) }

    /**
     * A successful answer with a null body also throws.
     */
    private fun <T> Response<T>.bodyOrThrow(): T =
        if (isSuccessful) body() ?: throw QuaviViaException.createInternalException("Empty answer")
        else throw NetworkExceptionHelper.translateToQuaviViaException(HttpException(this))

    /**
     * Text that cannot be parsed gives null instead of throwing.
     */
    private fun parseDate(text: String): Date? =
        runCatching { Date.from(OffsetDateTime.parse(text).toInstant()) }.getOrNull()

    /**
     * Missing names become empty strings, and a missing max stay gives 0 and an empty unit. Time
     * steps become quantity:unit pairs joined by commas.
     */
    private fun RateOptionDTO.toRateOption(userAccountId: String, parkingSessionId: String, locationRowId: Long?) = RateOption(
        rateOptionId = rateOptionId,
        userAccountId = userAccountId,
        parkingSessionId = parkingSessionId,
        acceptedTimeUnitsDelimited = acceptedTimeUnits.orEmpty().joinToString(","),
        locationRowId = locationRowId,
        eligibilityName = eligibilityName ?: "",
        eligibilityType = eligibilityType ?: "",
        maxStayDurationQty = effectiveMaxStayDuration?.quantity ?: 0,
        maxStayDurationTimeUnit = effectiveMaxStayDuration?.timeUnit?.let { TimeUnitEnum.toString(it) } ?: "",
        maxStayStatus = maxStayStatus,
        sector = areas?.joinToString(","),
        fpsStatusAsString = fpsStatusAsString,
        maxStayEndTime = maxStayEndTime?.let(::parseDate),
        responseTime = Date(),
        profileName = profile?.profileName,
        timeStepsAsCsv = timeSteps?.joinToString(",") { "${it.quantity}:${TimeUnitEnum.toString(it.timeUnit)}" },
        renewableAllowed = renewalParkingDTO?.isAllowed
    ).apply {
        // eligibilityEndDate is read from the DTO through this@toRateOption, not from the
        // RateOption being built.
        eligibilityEndDate = this@toRateOption.eligibilityEndDate?.let(::parseDate)
        availablePromotion = availablePromotions.parseAvailablePromotion()
    }

    /** The location's payment provider that takes [method] (a wallet), from its list or its single provider. */
    private fun LocationDTO.paymentProvider(method: String): LocationDTO.PaymentProviderDTO? =
        (paymentProviderConfigurations ?: listOfNotNull(paymentProviderConfiguration))
            .firstOrNull { provider -> provider.supportedPaymentMethods.orEmpty().any { it.equals(method, ignoreCase = true) } }

    /**
     * The stall prefers the server's value, then the requested one, and the location number
     * prefers the advertised number over the id. Wallet settings come from paymentProvider, which
     * uses the provider list before the single provider and matches the method without regard to
     * case; a missing setting gives an empty string.
     */
    private fun LocationDTO.toLocation(requestedStall: String?) = Location(
        country = countryCode ?: "",
        currency = currency ?: "",
        extendNotAllowed = allowExtend == false,
        isPlateBased = isPlateBased == true,
        isReverseStallLookup = isReverseLookup == true,
        isStallBased = isStallBased == true,
        latitude = latitude ?: 0.0,
        longitude = longitude ?: 0.0,
        locationNumber = advertisedLocationNumber ?: locationId ?: "",
        lotMessage = lotMessages?.firstOrNull()?.value ?: "",
        lotStatus = status ?: "",
        name = name ?: "",
        paymentTypes = acceptedPaymentTypes?.joinToString(","),
        promptForCvv = promptForCvv == true,
        stall = stall ?: requestedStall ?: "",
        vendorName = vendorName ?: "",
        fpsApplies = fps?.applies == true,
        isPremierBays = isPremierBays == true,
        parkingWorkflowType = parkingWorkflowType ?: "",
        googlePayGateway = paymentProvider(ExternalPaymentAccountEnum.GooglePay.name)?.gateway ?: "",
        googlePayTerminalId = paymentProvider(ExternalPaymentAccountEnum.GooglePay.name)?.configuration?.terminalId ?: "",
        _payPalConfigJson = paymentProvider(ExternalPaymentAccountEnum.PayPal.name)?.configuration?.let { gson.toJson(it) } ?: ""
    )

    /**
     * TEMP_PREFIX marks sessions that are not on the server yet. OUTCOMES lists the event types
     * that end workflow polling.
     */
    companion object {
        const val TEMP_PREFIX = "temp_"
        private const val NO_PARKING_SESSION = "PBPAppNoParkingSessionException"
        private const val NO_ACTIVE_PARKING_SESSION = "PBPAppNoActiveParkingSessionException"
        private const val CAN_BE_EXTENDED = "CanBeExtended"
        private const val CANNOT_BE_EXTENDED = "CannotBeExtended"
        private const val CAN_BE_STOPPED = "CanBeStopped"
        private const val CANNOT_BE_STOPPED = "CannotBeStopped"
        private val OUTCOMES = setOf("ParkingSessionCreated", "ParkingSessionExtended", "ParkingSessionStopped", "OrderPaymentRequired", "OrderChallengeRequired")
        // The poll count and the delay together bound the wait for a workflow outcome.
        private const val WORKFLOW_POLLS = 10
        private const val WORKFLOW_POLL_DELAY_MS = 500L
    }
}
