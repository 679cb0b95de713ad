/*
 * Keeps the user's consent records in step between the local database (UserConsentDao,
 * ConsentMetaDataDao) and the profile gateway. Every post goes through postConsentsToRemoteFinal.
 * It runs only when the current location's country is supported, and it returns the cached account
 * on success or null on failure. Callers count a non-empty userAccountId as success and only then
 * save records locally. Reads check the database first and fall back to the API. That path flushes
 * a queue of pending consents, fetches all remote consents and spreads them to location settings,
 * Airship tags and account preferences before saving each one. Callback-style methods run on an
 * internal scope and deliver results on Main when they were called from the main thread.
 */
package com.quavivia.parking.appservices.services.consents

import android.os.Looper

import com.quavivia.parking.appservices.database.dao.consent.ConsentMetaDataDao
import com.quavivia.parking.appservices.database.dao.consent.UserConsentDao
import com.quavivia.parking.appservices.database.entities.consent.UserConsentWithMetaData
import com.quavivia.parking.appservices.database.entities.consent.userConsentIsInitialized
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.database.entities.core.save
import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum
import com.quavivia.parking.appservices.enumerations.createConsentRecordDTO
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.info
import com.quavivia.parking.appservices.extensions.toException
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.repositories.IEntityRepository
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.consents.dto.ConsentPurposeDTO
import com.quavivia.parking.appservices.services.consents.dto.ConsentRecordDTO
import com.quavivia.parking.appservices.services.consents.dto.DynamicConsentsStructureDTO
import com.quavivia.parking.appservices.services.consents.dto.consentPurposeEnum
import com.quavivia.parking.appservices.services.consents.dto.isOptIn
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagManager
import com.quavivia.parking.appservices.utilities.NetworkExceptionHelper
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.appservices.utilities.SystemUtils

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * ioDispatcher runs all database and network work here and is also the base of the internal scope.
 */
class ConsentService (
    internal val ioDispatcher: CoroutineDispatcher,
    private val userDefaultsRepository: IUserDefaultsRepository,
    private val userAccountService: IUserAccountService,
    val currentLocationService: ILocationService,
    private val supportedCountryService: ISupportedCountryService,
    val networkSetup: NetworkSetup,
    private val airshipTagManager: AirshipTagManager,
    val entityRepository: IEntityRepository) :
    IConsentService {

    /**
     * Holds the first job started by loadAllAsync. Because startOnce reuses any non-null job and
     * nothing here sets this field back to null, later calls reuse that job, even with forceReload
     * set.
     */
    private var loadAllJob: Job? = null
    /**
     * Scope for the callback-style methods and for invokeCaller. Work launched here runs on
     * ioDispatcher unless it switches context, and it keeps running after the calling method
     * returns.
     */
    private val scope: CoroutineScope = CoroutineScope(this.ioDispatcher)
    /**
     * Lazy, so networkSetup is asked for profileGateway only when the first gateway call is made.
     */
    internal val gateway by lazy { networkSetup.profileGateway }
    /**
     * Pending records waiting for a signed-in post. Only the synchronized enqueue and dequeue
     * change it. consentLocationServices and consentAccountPreferences also read whether it is
     * non-empty.
     */
    private val postQueue = mutableListOf<ConsentRecordDTO>()
    /**
     * Cache for getDynamicConsentsStructure. It stays null until the first successful fetch.
     */
    private var savedDynamicConsentsStructureDTO : DynamicConsentsStructureDTO? = null
    internal var shouldFetchPurposesOnce : Boolean = true
    internal var shouldFetchUserConsentsOnce : Boolean = true

    /**
     * NonCancellable means that once started, the post and the local write finish even if the
     * caller's coroutine is cancelled.
     */
    override suspend fun consent(consentDTO: ConsentRecordDTO): Boolean {
        return withContext (NonCancellable + ioDispatcher) {
            val userAccount = getUserAccount()
            val isSignedIn = isSignedIn()

            // Sign-in is required for all purposes except accepting T&C
            if (isSignedIn || consentDTO == createConsentRecordDTO(ConsentPurposeEnum.TermsAndConditions, true)) {
                // For a guest accepting terms, the cached account may be null. In that case
                // isValid is false and nothing is saved, even when the post itself went through.
                val updatedUserAccount = postConsentToRemoteWithSingle(consentDTO, userAccount)
                // Success rule shared by all post paths: a null account, or one whose id is "",
                // counts as failure.
                val isValid = (updatedUserAccount?.userAccountId ?: "").isNotEmpty()

                QuaviViaLogger.debugLog(LogTag.CONSENT, "consent - result: $isValid")

                // If success, write latest consent value to DB
                if (isValid) {
                    // The stored copy carries purposeVersion "v1" and the current device language, not
                    // the values the caller passed.
                    consentDTO.copy(purposeVersion = "v1", purposeLanguage = SystemUtils.getLanguage()).saveConsent("consent")
                }

                return@withContext isValid
            }

            QuaviViaLogger.debugLog(LogTag.CONSENT, "consent - isSignedIn: $isSignedIn")
            return@withContext false
        }
    }

    /**
     * Returns false when not signed in or when the post fails; isValid also decides whether the
     * records are written to the DB.
     */
    override suspend fun consentWithList(consents: List<ConsentRecordDTO>): Boolean {
        val userAccount = getUserAccount()
        val isSignedIn = isSignedIn()

        if (!isSignedIn) {
            QuaviViaLogger.debugLog(LogTag.CONSENT, "consentWithList - isSignedIn: $isSignedIn")
            /* We return `false` if the user is NOT signed in */
            return false
        }

        return withContext (NonCancellable + ioDispatcher) {
            val updatedUserAccount = postConsentsToRemoteWithList(consents, userAccount)
            val isValid = (updatedUserAccount?.userAccountId ?: "").isNotEmpty()

            debug("consentWithList" + " isSuccess: $isValid", LogTag.CONSENT)

            if (isValid) {
                // Here each record is saved with its own purposeVersion and language, unlike
                // consent(), which replaces them before saving.
                consents.onEach { item ->
                    item.saveConsent("consentWithList")
                }
            }

            isValid
        }
    }

    /**
     * Returns null when the country is unsupported, so the caller reports failure without any
     * network call.
     */
    private suspend fun postConsentsToRemoteWithList(consents: List<ConsentRecordDTO>, userAccount: UserAccount?) : UserAccount? {
        if (!isCountrySupported()) {
            return null
        }

        val countryCode = currentLocationService.currentLocationDetails.countryCode

        QuaviViaLogger.debugLog(LogTag.CONSENT, "postConsentsToRemoteWithList - consents: $consents, countryCode: $countryCode")

        return postConsentsToRemoteFinal(countryCode, consents, "postConsentsToRemoteWithList", userAccount)
    }

    private suspend fun postConsentToRemoteWithSingle(consentDTO: ConsentRecordDTO, userAccount: UserAccount?): UserAccount? {
        if (!isCountrySupported()) {
            return null
        }

        val countryCode = currentLocationService.currentLocationDetails.countryCode

        QuaviViaLogger.debugLog(LogTag.CONSENT, "postConsentToRemoteWithSingle - consentDTO: $consentDTO, countryCode: $countryCode")

        return postConsentsToRemoteFinal(countryCode, listOf(consentDTO), "postConsentToRemoteWithSingle", userAccount)
    }

    /**
     * Any exception that escapes the wrapped call propagates to the try in
     * postConsentsToRemoteFinal, which turns it into a null result.
     */
    private suspend fun postConsents(country: String, consents: List<ConsentRecordDTO>) { return withContext (ioDispatcher) {
        networkSetup.catchAllApiNetworkActionCall {
            postConsentRecords(country = country, consents = consents)
        }
    }}

    /**
     * Never builds a fresh account. On success it returns the userAccount passed in unchanged.
     * from is used only in the log lines.
     */
    private suspend fun postConsentsToRemoteFinal(
        countryCode: String,
        consents: List<ConsentRecordDTO>,
        from: String,
        userAccount: UserAccount?
    ): UserAccount? {

        // Deferred as a lambda so that both the post and its error handling run inside the
        // NonCancellable context below.
        val task: suspend () -> UserAccount? = {
            try {
                postConsents(countryCode, consents)

                debug("postConsentsToRemoteFinal" + " onEach from $from size: ${consents.size}", LogTag.CONSENT)

                userAccount
            } catch (e: Throwable) {
                QuaviViaLogger.debugLog(LogTag.CONSENT, "postConsentsToRemoteFinal - catch: $e")
                debug("postConsentsToRemoteFinal" + " catch from $from size: ${debugListOfConsentNames(consents)}", LogTag.CONSENT)

                val return_nullInsteadOfUserAccount = null
                return_nullInsteadOfUserAccount
            }
        }

        return withContext (NonCancellable + ioDispatcher) {
            task()
        }
    }

    /**
     * Reads the database only (fromAPI false). The result is null when the purpose has no stored
     * record.
     */
    override suspend fun getConsentRecord(purposeEnum: ConsentPurposeEnum): UserConsentWithMetaData? {
        return isConsentedTo(listOf(purposeEnum), false)[purposeEnum]
    }

    override suspend fun getDynamicConsentRecord(purposeName: String): UserConsentWithMetaData? {
        return isDynamicConsentedTo(listOf(purposeName), false)[purposeName]
    }

    /**
     * Emits one map, which is cold until collected. Example: asking for [A, B] when only A is
     * stored and initialized gives 2 != 1. The map is then cleared and rebuilt from the API
     * result, and if the API also lacks B, the emitted map holds only A.
     */
    override fun isConsentedTo(purposeEnum: List<ConsentPurposeEnum>): Flow<Map<ConsentPurposeEnum, UserConsentWithMetaData?>> {
        return flow {
            // First, checking known consent values from DB
            val consentMap = mutableMapOf<ConsentPurposeEnum, UserConsentWithMetaData?>()
            isConsentedTo(purposeEnum, false).let { data ->
                purposeEnum.forEach { purpose ->
                    if (data[purpose].userConsentIsInitialized) {
                        consentMap[purpose] = data[purpose]
                    }
                }
            }

            val consentMapFiltered = consentMap.filterValues { it != null }

            // Duplicates in the request also force the API path. For [A, A], the size is 2 but the
            // map can hold only one key.
            if (purposeEnum.size != consentMapFiltered.size) {
                // some purposes are missing locally, loading them again from the API
                consentMap.clear()
                isConsentedTo(purposeEnum, true).let { data ->
                    purposeEnum.forEach { purpose ->
                        if (data[purpose].userConsentIsInitialized) {
                            consentMap[purpose] = data[purpose]
                        }
                    }
                }
            }

            emit(consentMap)
        }
    }

    /**
     * Same database-first logic keyed by purpose name. Its API path flushes the queue, fetches all
     * user consents and then reads the database again.
     */
    override fun isDynamicConsentedTo(purposes: List<String>): Flow<Map<String, UserConsentWithMetaData?>> {
        return flow {
            // First, checking known consent values from DB
            val consentMap = mutableMapOf<String, UserConsentWithMetaData?>()
            isDynamicConsentedTo(purposes, false).let { data ->
                purposes.forEach { purpose ->
                    if (data[purpose].userConsentIsInitialized) {
                        consentMap[purpose] = data[purpose]
                    }
                }
            }

            val consentMapFiltered = consentMap.filterValues { it != null }

            if (purposes.size != consentMapFiltered.size) {
                // some purposes are missing locally, loading them again from the API
                consentMap.clear()
                isDynamicConsentedTo(purposes, true).let { data ->
                    purposes.forEach { purpose ->
                        if (data[purpose].userConsentIsInitialized) {
                            consentMap[purpose] = data[purpose]
                        }
                    }
                }
            }

            emit(consentMap)
        }
    }

    /**
     * fromAPI picks the source. Both sources are read on ioDispatcher.
     */
    private suspend fun isConsentedTo(purposeEnumList: List<ConsentPurposeEnum>, fromAPI: Boolean): Map<ConsentPurposeEnum, UserConsentWithMetaData?> {
        val TAG = "isConsentedTo"
        val data = withContext (ioDispatcher) {
            if (fromAPI) getAndSaveConsentDetailsFromApi(purposeEnumList) else consentsFromDB(TAG)
        }
        debug("$TAG result size: ${data.size}, fromAPI: $fromAPI", TAG)
        return data
    }

    /**
     * The Boolean from postAndFetchUserConsents is ignored, and the database is read either way. A
     * failed fetch therefore still yields whatever is stored, limited by filterKeys to the
     * requested names.
     */
    private suspend fun isDynamicConsentedTo(purposeNames: List<String>, fromAPI: Boolean): Map<String, UserConsentWithMetaData?> {
        val TAG = "isConsentedTo"
        val data = withContext (ioDispatcher) {
            if (fromAPI) {
                postAndFetchUserConsents()
            }
            userConsentsFromDB(TAG).filterKeys { it in purposeNames }
        }
        debug("$TAG result size: ${data.size}, fromAPI: $fromAPI", TAG)
        return data
    }

    /**
     * block runs only when current is null. A job that has completed or been cancelled is still
     * returned as it is.
     */
    private fun startOnce(current: Job?, block: () -> Job): Job {
        return current ?: block()
    }

    /**
     * Launches in GlobalScope rather than this class's scope. Collecting here only logs the size
     * of each emitted map.
     */
    override fun loadAllAsync(forceReload: Boolean) {
        val funName = "loadAllAsync"
        loadAllJob = startOnce(loadAllJob) {
            GlobalScope.launch {
                loadAll(forceReload).collect { data ->
                    debug("$funName size: ${data.size}", funName)
                }
            }
        }
    }

    /**
     * Nothing runs until the flow is collected. Each collection calls loadAllFlow with this
     * collector to emit into.
     */
    override fun loadAll(forceReload: Boolean): Flow<Map<ConsentPurposeEnum, UserConsentWithMetaData>> {
        return flow { loadAllFlow(this@flow, forceReload) }
    }

    /**
     * A synchronous DAO read. The suspend callers wrap it in withContext(ioDispatcher).
     */
    internal fun consentsFromDB(tag: String): Map<ConsentPurposeEnum, UserConsentWithMetaData> {
        val data = UserConsentDao.findAllConsentsAsMap()
        debug("$tag size: ${data.size}", "")
        return data
    }

    override fun loadAllUserConsents(forceReload: Boolean): Flow<Map<String, UserConsentWithMetaData>> {
        return flow { loadAllUserConsentsFlow(this@flow, forceReload) }
    }

    internal fun userConsentsFromDB(tag: String): Map<String, UserConsentWithMetaData> {
        val data = UserConsentDao.findAllUserConsentsAsMap()
        debug("$tag size: ${data.size}", "")
        return data
    }

    /**
     * Delegates to the two-argument overload and passes "loadPurposes" as its label.
     */
    internal suspend fun getAndSaveConsentDetailsFromApi(purposeEnums: List<ConsentPurposeEnum>) : Map<ConsentPurposeEnum, UserConsentWithMetaData?> { return withContext (ioDispatcher) {
        getAndSaveConsentDetailsFromApi(purposeEnums, "loadPurposes")
    }}

    /**
     * Loads the whole consent map and picks one entry, so it reads the database only.
     */
    override suspend fun getPurpose(purpose: ConsentPurposeEnum): UserConsentWithMetaData? {
        return withContext(ioDispatcher) {
            UserConsentDao.findAllConsentsAsMap()[purpose]
        }
    }

    /**
     * Every failure but a cancellation is rethrown as the translated QuaviVia exception, so
     * callers see one exception family.
     */
    override suspend fun getPurposeFromApi(purposeName: String): ConsentPurposeDTO {
        return withContext(ioDispatcher) {
            try {
                // The version is fixed at "v1" and the language is the device language, the same
                // values consent() stores.
                gateway.getPurpose(purposeName, "v1", SystemUtils.getLanguage())
            } catch (e: CancellationException) {
                // Rethrown unchanged so that cancellation still stops the coroutine instead of
                // being reported as a network error.
                throw e
            } catch (e: Throwable) {
                throw NetworkExceptionHelper.translateToQuaviViaException(e)
            }
        }
    }

    /* Queues the consent and posts it right away when signed in */
    private suspend fun enqueueOrPostConsent(consentPurposeEnum: ConsentPurposeEnum, setTrue: Boolean): UserAccount? {
        // The record is always queued first, replacing any queued record for the same purpose. A
        // signed-out caller gets the cached account back while the record stays queued.
        val consentDTO = createConsentRecordDTO(consentPurposeEnum, setTrue)
        val userAccount = getUserAccount()

        enqueue(consentDTO)

        val isSignedIn = isSignedIn()
        if (!isSignedIn) {
            QuaviViaLogger.debugLog(LogTag.CONSENT, "queueOrPostConsent - isSignedIn: $isSignedIn")
            return userAccount
        }

        // Gives null when the queue is empty, or when the post fails or the country is
        // unsupported.
        return dequeue()?.run {
            postConsentToRemoteWithSingle(consentDTO, userAccount)
        }
    }

    /**
     * Synchronized on this instance. The latest choice per purpose wins and moves to the tail.
     * Example: [Loc(false), Email(true)] plus Loc(true) becomes [Email(true), Loc(true)].
     */
    @Synchronized
    private fun enqueue(consentDTO: ConsentRecordDTO) {
        val prevConsentDTO = postQueue.find {
            it.consentPurposeEnum() == consentDTO.consentPurposeEnum()
        }

        prevConsentDTO?.run {
            postQueue.remove(prevConsentDTO)
        }

        postQueue.add(consentDTO)

        QuaviViaLogger.debugLog(LogTag.CONSENT, "enqueue: ${postQueue.size}")
        QuaviViaLogger.debugLog(LogTag.CONSENT, "enqueue: $consentDTO")
    }

    @Synchronized
    private fun dequeue(): ConsentRecordDTO? {
        if (postQueue.isEmpty()) {
            QuaviViaLogger.debugLog(LogTag.CONSENT, "postQueue is empty")
            return null
        }

        val head = postQueue.removeAt(0)

        QuaviViaLogger.debugLog(LogTag.CONSENT, "dequeue: ${postQueue.size}")
        QuaviViaLogger.debugLog(LogTag.CONSENT, "dequeue: $head")

        return head
    }

    private fun getUserAccount(): UserAccount? {
        return userAccountService.getUserAccount_fromLocalCache()
    }

    private fun isSignedIn(): Boolean {
        return userAccountService.isRegisteredUser()
    }

    /**
     * Pops one record per call and recurses until the queue is empty, rechecking sign-in each
     * time. The post result is not checked, so each dequeued record leaves the queue either way.
     * The recursion depth equals the queue length.
     */
    private suspend fun flushQueue(consentService: ConsentService) {
        val userAccount = getUserAccount()
        val isSignedIn = isSignedIn()

        if (!isSignedIn) {
            QuaviViaLogger.debugLog(LogTag.CONSENT, "flushQueue - isSignedIn: $isSignedIn")
            return
        }

        val head = dequeue()

        QuaviViaLogger.debugLog(LogTag.CONSENT, "flushQueue - head: $head")

        head?.run {
            postConsentToRemoteWithSingle(this, userAccount)
            flushQueue(consentService)
        }
    }

    /**
     * Flushes before fetching so that pending local choices reach the server before the remote
     * state is read back. Any Exception here gives false.
     */
    internal suspend fun postAndFetchUserConsents() : Boolean {
        QuaviViaLogger.debugLog(LogTag.CONSENT, "loadConsents")

        return withContext (ioDispatcher) {
            try {
                flushQueue(this@ConsentService)
                return@withContext fetchAllUserConsentsFromRemote()
            } catch (e: Exception) {
                QuaviViaLogger.printStackTrace(e)
                return@withContext false
            }
        }
    }

    /**
     * Returns false only when signed out. When signed in it returns true even if the fetch threw,
     * because the catch below only logs.
     */
    private suspend fun fetchAllUserConsentsFromRemote() : Boolean {
        val TAG = "fetchAllConsentsFromRemote"

        val isSignedIn = isSignedIn()
        if (!isSignedIn) {
            QuaviViaLogger.debugLog(LogTag.CONSENT, "$TAG - isSignedIn: $isSignedIn")
            return false
        }

        val emailSmsList = mutableListOf<ConsentRecordDTO>()
        val otherList = mutableListOf<ConsentRecordDTO>()

        try {
            QuaviViaLogger.sendLog(LogTag.CONSENT, null, "ConsentService:fetchAllUserConsentsFromRemote")

            // Each remote record is first sent to its side store by purpose, then saved to the
            // database.
            gateway.getConsents().onEach { item ->
                QuaviViaLogger.debugLog(
                    LogTag.CONSENT, "$TAG - consentPurposeEnum: ${item.consentPurposeEnum()}, isOptIn: ${item.isOptIn()}"
                )

                item.consentPurposeEnum().let { consentPurpose ->
                    when (consentPurpose) {
                        // The location preference is written only when a cached account exists.
                        ConsentPurposeEnum.LocationServices -> {
                            val user = getUserAccount()
                            user?.run {
                                storeLocationServiceConsent(item.isOptIn())
                            }
                        }
                        // Email and SMS records are collected so that account preferences are
                        // updated and saved once after the loop.
                        ConsentPurposeEnum.EmailReceipts, ConsentPurposeEnum.SmsReceipts, ConsentPurposeEnum.SmsReminders -> {
                            emailSmsList.add(item)
                        }
                        else -> {
                            // Every purpose not named above is mirrored as an Airship tag.
                            storeNotificationConsent(item)
                            otherList.add(item)
                        }
                    }
                }

                // writing consent value to DB
                item.saveConsent(TAG)
            }

            // Skipped when no email or SMS record came back, so account preferences stay
            // untouched.
            if (emailSmsList.isNotEmpty()) {
                storeAccountPreferencesConsent(emailSmsList)
            }
        } catch (throwable: Throwable) {
            QuaviViaLogger.debugLog(LogTag.CONSENT, "$TAG - throwable: $throwable")
        }

        return true
    }

    /**
     * Runs on ioDispatcher through flowOn. It emits true only when both tables read back empty
     * after deletion, and false on any error.
     */
    override fun clearAllCache(): Flow<Boolean> {
        return flow {
            // resetting the flags so purposes and user consents are fetched again
            shouldFetchPurposesOnce = true
            shouldFetchUserConsentsOnce = true

            try {
                UserConsentDao.deleteAll()
                ConsentMetaDataDao.deleteAll()

                val userConsentSize = UserConsentDao.findAll().size
                val metaSize = ConsentMetaDataDao.findAll().size

                val isEmpty = userConsentSize == 0 && metaSize == 0

                emit(isEmpty)
            } catch (t: Throwable) {
                val apiException = t.toException()
                apiException.info()
                emit(false)
            }
        }.flowOn(ioDispatcher)
    }

    private fun storeLocationServiceConsent(isOptIn: Boolean) {
        userDefaultsRepository.storeUserWantsToUseLocationServices(isOptIn)
    }

    private fun storeNotificationConsent(consentRecordDTO: ConsentRecordDTO) {
        // The tag name comes from purposeName, e.g. purpose X gives "Consent Opt-In: X". Opting in
        // adds the tag and opting out removes it, so the tag set follows the consent.
        val airshipTag = "Consent Opt-In: ${consentRecordDTO.purposeName}"

        if (consentRecordDTO.isOptIn()) {
            airshipTagManager.addTag(airshipTag)
        } else {
            airshipTagManager.removeTag(airshipTag)
        }
    }

    /**
     * Only purposes present in the list change. The others keep their current value through the
     * elvis fallback. Example: a list holding only SmsReceipts(false) sets sendTextReceipts false
     * and saves the rest as they were.
     */
    private fun storeAccountPreferencesConsent(consentList: List<ConsentRecordDTO>) {
        val user = getUserAccount()

        if (user == null) {
            return
        }

        val emailConsent = consentList.find {
            it.consentPurposeEnum() == ConsentPurposeEnum.EmailReceipts
        }

        val smsReceiptsConsent = consentList.find {
            it.consentPurposeEnum() == ConsentPurposeEnum.SmsReceipts
        }

        val smsRemindersConsent = consentList.find {
            it.consentPurposeEnum() == ConsentPurposeEnum.SmsReminders
        }

        userAccountService.getUserAccountPreferences().apply {
            sendEmailReceipts = emailConsent?.run { this.isOptIn() } ?: sendEmailReceipts
            sendTextReceipts = smsReceiptsConsent?.run { this.isOptIn() } ?: sendTextReceipts
            sendTextReminders = smsRemindersConsent?.run { this.isOptIn() } ?: sendTextReminders
        }.save()
    }

    override suspend fun consentLocationServices(optIn: Boolean, resultCallback: (Boolean) -> Unit) {
        // Captured before any suspension, because the coroutine may resume on another thread.
        val wasCalledOnMainThread = isCalledOnMainThread()

        QuaviViaLogger.debugLog(LogTag.CONSENT, "consentLocationServices - optIn: $optIn")

        val result = enqueueOrPostConsent(ConsentPurposeEnum.LocationServices, optIn)

        val isSuccess = (result?.userAccountId ?: "").isNotEmpty()
        // Counts any pending record of any purpose, so a signed-out call still reports success
        // while its record waits in the queue.
        val isAddedToQueue = postQueue.isNotEmpty()

        QuaviViaLogger.debugLog(LogTag.CONSENT, "consentLocationServices - isSuccess: $isSuccess, isAddedToQueue: $isAddedToQueue")

        val finalSucceeded = isSuccess || isAddedToQueue

        // The local location preference is written only on success, so it never runs ahead of a
        // rejected remote consent.
        if (finalSucceeded) {
            storeLocationServiceConsent(optIn)
        }

        invokeCaller(wasCalledOnMainThread, resultCallback, finalSucceeded)
    }

    /**
     * Not suspend. It reads the account and the caller's thread synchronously, then posts in
     * scope. It does not queue its own records, but records queued by other calls still count as
     * success.
     */
    override fun consentAccountPreferences(consents: List<ConsentRecordDTO>, resultCallback: (Boolean) -> Unit) {
        val userAccount = getUserAccount()
        val wasCalledOnMainThread = isCalledOnMainThread()

        scope.launch {
            val updatedUserAccount = postConsentsToRemoteWithList(consents, userAccount)
            val isSuccess = (updatedUserAccount?.userAccountId ?: "").isNotEmpty()
            val isAddedToQueue = postQueue.isNotEmpty()
            val finalSucceeded = isSuccess || isAddedToQueue

            if (finalSucceeded) {
                storeAccountPreferencesConsent(consents)
            }

            invokeCaller(wasCalledOnMainThread, resultCallback, finalSucceeded)
        }
    }

    /**
     * Always launches a new job, so the callback runs asynchronously. It switches to
     * Dispatchers.Main only when the original caller was on the main thread, and otherwise runs on
     * ioDispatcher.
     */
    private fun invokeCaller(wasCalledOnMainThread: Boolean, resultCallback: (Boolean) -> Unit, finalSucceeded: Boolean): Job {
        return scope.launch {
            if (wasCalledOnMainThread) {
                withContext(Dispatchers.Main) {
                    resultCallback(finalSucceeded)
                }
            } else {
                resultCallback(finalSucceeded)
            }
        }
    }

    /**
     * Does nothing for an empty email or a missing cached account. Exceptions are only logged.
     */
    override fun consentAccountPreferencesForEmail(email: String) {
        if (email.isEmpty()) return

        try {
            val user =  userAccountService.getUserAccount_fromLocalCache()
            if (user == null) { return }

            // Read before the email update. The SMS records below reuse these current values,
            // while email receipts are forced to true.
            val prefs = userAccountService.getUserAccountPreferences()

            userAccountService.updateUserAccountPreferencesEmailBlocking(user, email)

            consentAccountPreferences(
                listOf(
                    createConsentRecordDTO(ConsentPurposeEnum.SmsReminders, prefs.sendTextReminders),
                    createConsentRecordDTO(ConsentPurposeEnum.SmsReceipts, prefs.sendTextReceipts),
                    createConsentRecordDTO(ConsentPurposeEnum.EmailReceipts, true)
                ),
                ConsentServiceConsentAccountPreferencesForEmail
            )
        } catch (ex: Exception) {
            QuaviViaLogger.debugLog(ex.message)
        }
    }

    private fun isCalledOnMainThread(): Boolean {
        return (Looper.getMainLooper().thread == Thread.currentThread())
    }

    /**
     * Space-separated purpose names, trimmed. An empty list gives "".
     */
    private fun debugListOfConsentNames(consentList: List<ConsentRecordDTO>): String {
        var finalString = ""

        consentList.onEach {
            finalString += "${it.consentPurposeEnum().purposeName} "
        }

        return finalString.trim()
    }

    /**
     * Checks the country of the current location each time it is called, so results can change as
     * the location changes.
     */
    private fun isCountrySupported(): Boolean {
        val countryIsSupported = supportedCountryService.countryIsSupported(
            currentLocationService.currentLocationDetails.countryCode
        )

        QuaviViaLogger.debugLog(LogTag.CONSENT, "isCountrySupported: $countryIsSupported")

        return countryIsSupported
    }

    private suspend fun getDynamicConsentsStructureFromApi(): DynamicConsentsStructureDTO = withContext(ioDispatcher) {
            gateway.getDynamicConsentsStructure(currentLocationService.currentLocationDetails.countryCode, SystemUtils.getLanguage())
    }

    /**
     * Fetches when the cache is empty or forceReload is set. If the API throws, the exception
     * propagates before the assignment, so the previous cached value stays.
     */
    override suspend fun getDynamicConsentsStructure(forceReload: Boolean): DynamicConsentsStructureDTO {
        if (savedDynamicConsentsStructureDTO == null || forceReload) {
            this.savedDynamicConsentsStructureDTO = getDynamicConsentsStructureFromApi()
        }
        return savedDynamicConsentsStructureDTO!!
    }

    /**
     * A null onboarding section or purpose list yields an empty list.
     */
    override suspend fun getDynamicConsentsOnboardingPurposeNames(): List<String> {
        return getDynamicConsentsStructure().onboarding?.consentPurposes?.map { consentPurpose ->
            consentPurpose.purposeName
        } ?: listOf()
    }

    /**
     * Saves local preferences (empty email, SMS flag on) first. It then posts three records: email
     * receipts off, SMS receipts off and SMS reminders on. consentAccountPreferences returns at
     * once, so the account is returned before the post completes.
     */
    suspend fun consentToSmsReminderForGuestUser(guestUserAccount: UserAccount): UserAccount {
        withContext(ioDispatcher) {
            val accountPrefs = entityRepository.createNewUserAccountPreferencesWithEmail(
                guestUserAccount.userAccountId,
                "",
                emailOnPayments = false,
                smsOnPayments = true,
                smsOnPromotions = false
            )
            accountPrefs.save()

            val consentPurposes = arrayListOf<ConsentRecordDTO>()

            consentPurposes.add(
                createConsentRecordDTO(
                    consentPurpose = ConsentPurposeEnum.EmailReceipts,
                    isOptIn = false
                )
            )

            consentPurposes.add(
                createConsentRecordDTO(
                consentPurpose = ConsentPurposeEnum.SmsReceipts,
                isOptIn = false
            )
            )

            consentPurposes.add(
                createConsentRecordDTO(
                consentPurpose = ConsentPurposeEnum.SmsReminders,
                isOptIn = true
            )
            )

            consentAccountPreferences(consentPurposes, ConsentServiceConsentToSmsReminderForGuestUser(accountPrefs, guestUserAccount))
        }

        return guestUserAccount
    }

    /**
     * Emits the single account returned by consentToSmsReminderForGuestUser, with the work moved
     * to ioDispatcher through flowOn.
     */
    override suspend fun consentToSmsReminderForGuestUserAsFlow(guestUserAccount: UserAccount): Flow<UserAccount>  {
        return flow<UserAccount> {
            emit(consentToSmsReminderForGuestUser(guestUserAccount))
        }.flowOn(ioDispatcher)
    }
    companion object
}
