/*
 * Keeps the signed-in member's profile in step between the profile service and the local database:
 * registration, sign-in, member details, phone and email verification, password reset and
 * vehicles. Every gateway request goes through call, which hands it to the network setup's
 * catch-all wrapper. Requests answered only by a status go through callForStatus, which turns a
 * refused response into an exception. Most public methods are cold flows that run on the IO
 * dispatcher, so nothing is sent until they are collected. Two pieces of in-memory state are
 * shared: memberCache, which member and signIn fill and the changing calls clear, and
 * lastPhoneVerification, which is reused until a code is submitted or the phone number changes.
 * Every sign-in path ends in signIn, which marks one account as logged in and copies the fetched
 * member's email, country and phone into it.
 */
package com.quavivia.parking.appservices.services.profile

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.context.IClientContext
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.database.entities.core.UserAccountPreferences
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.dto.identity.VehicleProfileDTO
import com.quavivia.parking.appservices.dto.identity.VehiclePutRequestDTO
import com.quavivia.parking.appservices.dto.identity.newVehiclePostRequestDTO
import com.quavivia.parking.appservices.dto.profile.ChangePasscodeRequestDTO
import com.quavivia.parking.appservices.dto.profile.ProfileRegisterGuestRequestDTO
import com.quavivia.parking.appservices.dto.profile.ProfileRegisterNewUserWithPhoneNumberRequestDTO
import com.quavivia.parking.appservices.dto.profile.ProfileRegisterUserAccountWithOpenIdTokenDTO
import com.quavivia.parking.appservices.dto.profile.ProfileSetGuestAccountDetailsForAcccountIdDTO
import com.quavivia.parking.appservices.dto.profile.ResetPasswordRequestWithCodeDTO
import com.quavivia.parking.appservices.dto.profile.member.MemberCompleteVerifyDTO
import com.quavivia.parking.appservices.dto.profile.member.MemberDTO
import com.quavivia.parking.appservices.dto.profile.member.MemberInitiateVerifyDTO
import com.quavivia.parking.appservices.dto.profile.member.MemberPhoneDTO
import com.quavivia.parking.appservices.dto.profile.member.MemberPhoneNumberChangeDto
import com.quavivia.parking.appservices.dto.profile.member.MemberPhoneUpdateOperatorDto
import com.quavivia.parking.appservices.dto.profile.member.MemberUpdateDTO
import com.quavivia.parking.appservices.dto.profile.member.toMemberUpdateDTOBuilder
import com.quavivia.parking.appservices.dto.profile.password_reset.request.InitiatePasswordResetRequestDTO
import com.quavivia.parking.appservices.dto.profile.user_session.FetchSessionTokenDTO
import com.quavivia.parking.appservices.dto.profile.user_session.SessionTypeDTO
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.providers.ReCaptchaActions
import com.quavivia.parking.appservices.providers.ReCaptchaTokenStateProvider
import com.quavivia.parking.appservices.repositories.IUserAccountRepository
import com.quavivia.parking.appservices.services.identity.IIdentityService
import com.quavivia.parking.appservices.utilities.NetworkExceptionHelper
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.ProvinceStatesEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails
import com.quavivia.paybyphoneparking.appservices.model.other.QuaviViaToken
import com.quavivia.paybyphoneparking.appservices.model.other.UserAccountCredentials
import com.quavivia.paybyphoneparking.appservices.oauth.OAuthToken
import com.quavivia.paybyphoneparking.appservices.repositories.ICredentialStoreRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

/**
 * The member's profile at the profile service: registration, sign-in, the member's details,
 * phone, email, password and vehicles. The local copy is the UserAccount and Vehicle rows of the
 * Room database; tokens go through the identity service and the credential store.
 */
class NewProfileService(
    private val credentialStoreRepository: ICredentialStoreRepository,
    private val userAccountRepository: IUserAccountRepository,
    private val identityService: IIdentityService,
    private val ioDispatcher: CoroutineDispatcher,
    private val reCaptchaTokenStateProvider: ReCaptchaTokenStateProvider
) : INewProfileService {

    private val clientContext: IClientContext by lazy { AndroidClientContext }

    /**
     * The profile gateway is looked up once, on first use, and kept from then on. By contrast,
     * database reads AndroidClientContext.database again on every access.
     */
    private val gateway: NewProfileGateway by lazy { clientContext.networkSetup.profileGateway }

    private val database get() = AndroidClientContext.database

    /**
     * The last phone-code request the server answered. requestPhoneNumberVerificationCode hands it
     * back while it is reusable, and submitting a phone code or changing the phone number sets it
     * to null.
     */
    private var lastPhoneVerification: MemberInitiateVerifyDTO? = null

    /**
     * The last member read from the server. Only member and signIn set it; updates, verifications,
     * deletion, logout, sign-in and phone changes set it to null, so the next read fetches again.
     * Other code can read it but cannot set it.
     */
    override var memberCache: MemberDTO? = null
        private set

    /**
     * Gives an empty string when no account is logged in. addVehicle stores new vehicle rows under
     * this id.
     */
    override val pbpMemberId: String
        get() = userAccountRepository.findLoggedInUserAccount()?.userAccountId ?: ""

    /**
     * Every gateway request in this class passes through here, so the network setup's
     * catchAllApiNetworkActionCall wraps each one.
     */
    private suspend fun <T> call(block: suspend () -> T): T = clientContext.networkSetup.catchAllApiNetworkActionCall(block)

    /** A call answered by a bare status: a refusal becomes the exception its body tells. */
    private suspend fun callForStatus(block: suspend () -> Response<Unit>) {
        val response = call(block)
        // Any status outside 2xx is wrapped as an HttpException and translated, so a caller's next
        // step runs only after the server accepted the request.
        if (!response.isSuccessful) throw NetworkExceptionHelper.translateToQuaviViaException(HttpException(response))
    }

    /**
     * With fetch false and a member cached, the cached member is emitted and no request is sent.
     * Otherwise the server's member is fetched and stored as the new cache.
     */
    override fun member(fetch: Boolean): Flow<MemberDTO> = flow {
        val cached = memberCache
        emit(if (!fetch && cached != null) cached else call { gateway.member() }.also { memberCache = it })
    }.flowOn(ioDispatcher)

    /**
     * The cache is cleared only after the server accepts the update, so the next member read
     * fetches the changed details. A refusal throws before anything is emitted.
     */
    override fun updateMember(memberUpdateDTO: MemberUpdateDTO): Flow<Unit?> = flow {
        callForStatus { gateway.updateMember(memberUpdateDTO) }
        memberCache = null
        emit(Unit)
    }.flowOn(ioDispatcher)

    /**
     * Fetches a fresh member so that the update carries all current fields with only the email
     * replaced. Once the update is accepted, the email is also copied into the logged-in local
     * account.
     */
    override fun updateMemberEmail(email: String): Flow<Unit?> =
        member(fetch = true).flatMapConcat { updateMember(it.toMemberUpdateDTOBuilder().email(email).build()) }
            .onEach { saveLoggedInAccount { it.copy(email = email) } }

    /**
     * Uses the same read-modify-write as updateMemberEmail, but the language is not copied into
     * the local account.
     */
    override fun updateMemberLanguage(language: String): Flow<Unit?> =
        member(fetch = true).flatMapConcat { updateMember(it.toMemberUpdateDTOBuilder().language(language).build()) }

    /**
     * Local cleanup runs only after the server accepts the deletion: the logged-in account's
     * stored credentials and its row are removed. With no logged-in account, only the cache is
     * cleared.
     */
    override suspend fun deleteMember(): Flow<Unit?> = flow {
        callForStatus { gateway.deleteMember() }
        userAccountRepository.findLoggedInUserAccount()?.let {
            credentialStoreRepository.removeCredentials(it.userAccountId)
            database.userAccountDao().delete(it)
        }
        memberCache = null
        emit(Unit)
    }.flowOn(ioDispatcher)

    /** Emits null when the identity service refuses the phone number and password. */
    override fun loginWithAccountPhoneNumber(account: String, password: String): Flow<UserAccount?> = flow {
        val token = identityService.requestNewTokenForAccount(account, password)
        // A null token means the identity service refused, and it is emitted as null. Otherwise
        // signIn saves the phone number and password as credentials and records the phone number
        // on the account.
        emit(token?.let { signIn(it, UserAccountCredentials(account, password, it), account) })
    }.flowOn(ioDispatcher)

    /**
     * Each token the identity service emits is signed in without credentials or a phone number,
     * and a null token passes through as null.
     */
    override fun loginWithAccountWithOpenIdToken(oAuthToken: OAuthToken): Flow<UserAccount?> =
        identityService.requestATokenForOpenIdAccessToken(oAuthToken)
            .map { token -> token?.let { signIn(it, null, null) } }
            .flowOn(ioDispatcher)

    /**
     * Stores the token (with [credentials] when given), makes its account the logged-in one and
     * fills it from the member's profile.
     */
    private suspend fun signIn(token: QuaviViaToken, credentials: UserAccountCredentials?, phoneNumber: String?): UserAccount {
        // A token without an account id is treated as a logged-out state and throws before
        // anything is stored.
        val userAccountId = token.userAccountId ?: throw QuaviViaException.createLoggedOutException()
        credentials?.let { credentialStoreRepository.saveCredentials(it, userAccountId) }
        val dao = database.userAccountDao()
        // Every other logged-in account is demoted first, so afterwards only the token's account
        // is marked as logged in.
        dao.findAll().filter { it.isLoggedIn && it.userAccountId != userAccountId }.forEach { dao.update(it.copy(isLoggedIn = false)) }
        // An unknown account id gets a new row. The phoneNumber argument replaces the stored one,
        // including when it is null, as it is for OpenID and guest sign-ins.
        val userAccount = (userAccountRepository.findUserAccountById(userAccountId) ?: UserAccount(userAccountId))
            .copy(isLoggedIn = true, phoneNumber = phoneNumber)
        // The row is saved before the member is fetched, so a failing fetch still leaves the
        // account logged in with its token and any credentials stored.
        userAccount.save()
        // Cleared before the fetch so that a failing request cannot leave a previous member's
        // details cached.
        memberCache = null
        val member = call { gateway.member() }.also { memberCache = it }
        // The account's receipt and reminder choices start from the member's email, once.
        if (database.userAccountPreferencesDao().userAccountPreferences(userAccountId) == null)
            database.userAccountPreferencesDao().insert(UserAccountPreferences(userAccountId, member.emailAddress))
        // The member's data overrides the local row. The phone number is taken from
        // member.phone.number, then member.phoneNumber, then the sign-in phone number. The row is
        // then saved a second time with these fields.
        return userAccount.copy(
            email = member.emailAddress,
            country = member.country,
            phoneNumber = member.phone?.number ?: member.phoneNumber ?: phoneNumber,
            isGuest = member.isGuest()
        ).also { it.save() }
    }

    /**
     * Does nothing when no account is logged in.
     */
    private fun saveLoggedInAccount(change: (UserAccount) -> UserAccount) {
        userAccountRepository.findLoggedInUserAccount()?.let { change(it).save() }
    }

    /** A code sent less than two minutes ago is not sent again unless [forceRequest]. */
    override fun requestPhoneNumberVerificationCode(forceRequest: Boolean): Flow<MemberInitiateVerifyDTO?> = flow {
        val last = lastPhoneVerification
        if (!forceRequest && last != null && last.isReusable()) {
            emit(last)
        } else {
            // A reCAPTCHA token for the phone-verification action is fetched only when a new code
            // is actually requested.
            val recaptchaToken = reCaptchaTokenStateProvider.getTokenSuspend(ReCaptchaActions.PhoneNumberVerify)
            // The answer is kept so that a repeated request within its reuse window is answered
            // without another server call.
            emit(call { gateway.requestPhoneNumberVerificationCode(recaptchaToken) }.also { lastPhoneVerification = it })
        }
    }.flowOn(ioDispatcher)

    /**
     * Unlike the phone code, this answer is not kept: each collection asks the server again.
     */
    override fun requestEmailVerificationCode(): Flow<MemberInitiateVerifyDTO?> = flow {
        emit(call { gateway.requestEmailVerificationCode() })
    }.flowOn(ioDispatcher)

    override fun switchFromGuestAccountWithPassword(
        phoneNumber: String,
        currentLocationDetails: CurrentLocationDetails,
        language: String,
        email: String,
        password: String
    ): Flow<UserAccount?> = flow {
        // The switch response itself is not used. On success, a regular phone-number sign-in with
        // the same password follows, and its result, which may be null, is what gets emitted.
        call {
            gateway.switchFromGuestAccountWithPhoneNumber(
                ProfileRegisterNewUserWithPhoneNumberRequestDTO(phoneNumber, currentLocationDetails.countryCode, language, email, passwordCredential(password))
            )
        }
        emitAll(loginWithAccountPhoneNumber(phoneNumber, password))
    }.flowOn(ioDispatcher)

    override fun switchFromGuestAccountWithOpenId(
        oAuthToken: OAuthToken,
        currentLocationDetails: CurrentLocationDetails,
        language: String
    ): Flow<UserAccount?> = flow {
        // The registration answer is ignored, and the same OAuth token is then used to sign in.
        call { gateway.switchFromGuestAccountWithOpenId(openIdRegistration(oAuthToken, currentLocationDetails, language)) }
        emitAll(loginWithAccountWithOpenIdToken(oAuthToken))
    }.flowOn(ioDispatcher)

    override fun initiatePasswordReset(phoneNumber: String, recaptchaToken: String): Flow<String?> = flow {
        // Asks for the reset code by SMS. The emitted codeId is paired with the user's code in
        // startPasswordResetSession, whose session token then goes to
        // completePasswordResetSession.
        emit(call { gateway.initiatePasswordReset(recaptchaToken, InitiatePasswordResetRequestDTO(phoneNumber, "Sms")) }.codeId)
    }.flowOn(ioDispatcher)

    override fun startPasswordResetSession(codeId: String, code: String): Flow<String?> = flow {
        emit(call { gateway.startPasswordResetSession(MemberCompleteVerifyDTO(codeId, code)) }.sessionToken)
    }.flowOn(ioDispatcher)

    override fun completePasswordResetSession(sessionToken: String, credential: Map<String, String>): Flow<Boolean?> = flow {
        callForStatus { gateway.completePasswordResetSession(ResetPasswordRequestWithCodeDTO(sessionToken, credential)) }
        // Emits true only on success. A refusal throws instead of emitting false.
        emit(true)
    }.flowOn(ioDispatcher)

    override fun submitEmailVerificationCode(dto: MemberCompleteVerifyDTO): Flow<Unit?> = flow {
        callForStatus { gateway.submitEmailVerificationCode(dto) }
        // Clears the cache so that the next member read is fetched after the verification.
        memberCache = null
        emit(Unit)
    }.flowOn(ioDispatcher)

    override fun submitPhoneNumberVerificationCode(dto: MemberCompleteVerifyDTO): Flow<Unit?> = flow {
        callForStatus { gateway.submitPhoneNumberVerificationCode(dto) }
        // A submitted code ends the pending request, so the next call to
        // requestPhoneNumberVerificationCode goes to the server.
        lastPhoneVerification = null
        memberCache = null
        emit(Unit)
    }.flowOn(ioDispatcher)

    override fun logoutUserAccount(userAccountId: String): Flow<Unit?> =
        identityService.logoutUserAccount(userAccountId).onEach { memberCache = null }.flowOn(ioDispatcher)

    /** Registers a guest at the profile service, then signs in with the guest's token. */
    override fun registerGuestUserAccount(
        currentLocationDetails: CurrentLocationDetails,
        language: String,
        recaptchaToken: String
    ): Flow<UserAccount?> = flow {
        val registered = call {
            gateway.registerGuestUser(recaptchaToken, ProfileRegisterGuestRequestDTO("Guest", currentLocationDetails.countryCode, language))
        }
        // The guest registration answer is traded for a guest token and signed in without
        // credentials. A null token is emitted as null rather than thrown.
        emitAll(identityService.requestGuestToken(registered).map { token -> token?.let { signIn(it, null, null) } })
    }.flowOn(ioDispatcher)

    override fun registerUserAccountPhoneNumber(
        phoneNumber: String,
        currentLocationDetails: CurrentLocationDetails,
        language: String,
        email: String,
        password: String,
        enableSmsReminder: Boolean?,
        recaptchaToken: String
    ): Flow<UserAccount> = flow {
        val registered = call {
            gateway.registerNewUserAccountWithPhoneNumber(
                recaptchaToken,
                ProfileRegisterNewUserWithPhoneNumberRequestDTO(phoneNumber, currentLocationDetails.countryCode, language, email, passwordCredential(password))
            )
        }
        // Signs in with the username the server returned, falling back to the phone number. Null
        // sign-ins are dropped, so a refusal makes the flow end without emitting. When
        // enableSmsReminder is not null and the account has parking preferences, sendTextReminders
        // is set to it; a null value leaves the preferences unchanged.
        emitAll(loginWithAccountPhoneNumber(registered.username ?: phoneNumber, password).filterNotNull()
            .onEach { account -> enableSmsReminder?.let { on -> account.parkingAccountPreferences?.let { database.userAccountPreferencesDao().update(it.copy(sendTextReminders = on)) } } })
    }.flowOn(ioDispatcher)

    override fun updateGuestAccountDetails(
        guestUserAccount: UserAccount,
        phoneNumber: String,
        email: String,
        currentLocationDetails: CurrentLocationDetails,
        language: String
    ): Flow<UserAccount?> = flow {
        callForStatus {
            gateway.putGuestAccountDetailsForAccountId(
                ProfileSetGuestAccountDetailsForAcccountIdDTO(phoneNumber, email, currentLocationDetails.countryCode, language)
            )
        }
        memberCache = null
        // Only the phone number and email are copied into the local guest row; the country and
        // language go to the server only.
        val updated = guestUserAccount.copy(phoneNumber = phoneNumber, email = email)
        updated.save()
        emit(updated)
    }.flowOn(ioDispatcher)

    override fun registerOpenIdUserAccount(
        oAuthToken: OAuthToken,
        currentLocationDetails: CurrentLocationDetails,
        language: String,
        phoneNumber: String
    ): Flow<UserAccount?> = flow {
        // Registration's answer is ignored, and the same OAuth token then signs in.
        call { gateway.registerUserAccountWithOpenIdToken(openIdRegistration(oAuthToken, currentLocationDetails, language)) }
        emitAll(loginWithAccountWithOpenIdToken(oAuthToken))
    }.flowOn(ioDispatcher)

    override fun phoneNumber(): Flow<MemberPhoneDTO?> = flow {
        // Uses the cached member's phone whenever one is cached. Otherwise one phone request is
        // sent, and its answer is not cached.
        emit(memberCache?.phone ?: call { gateway.phoneNumber() })
    }.flowOn(ioDispatcher)

    override suspend fun changePhoneNumber(phoneNumberCountryCode: String, nationalNumber: String, phoneNumberCountry: String) {
        withContext(ioDispatcher) {
            // The number is built as '+', then the country code, then the national number. A
            // country code that already starts with '+' yields '++', which is collapsed: '44' or
            // '+44' with '1234567' both give '+441234567'. phoneNumberCountry is not sent.
            callForStatus { gateway.changePhoneNumber(MemberPhoneNumberChangeDto("+$phoneNumberCountryCode$nationalNumber".replace("++", "+"), null)) }
            // A pending code request belongs to the old number, so it is dropped.
            lastPhoneVerification = null
            memberCache = null
        }
    }

    /**
     * There is no flowOn here because changePhoneNumber already switches to the IO dispatcher
     * itself.
     */
    override fun changePhoneNumberAsFlow(phoneNumberCountryCode: String, nationalNumber: String, phoneNumberCountry: String): Flow<Unit?> = flow {
        changePhoneNumber(phoneNumberCountryCode, nationalNumber, phoneNumberCountry)
        emit(Unit)
    }

    override suspend fun updatePhoneOperator(updateOperatorDto: MemberPhoneUpdateOperatorDto) {
        withContext(ioDispatcher) {
            callForStatus { gateway.updatePhoneOperator(updateOperatorDto) }
            // Cleared so that the next member read is fetched after the operator change.
            memberCache = null
        }
    }

    override fun addVehicle(
        licensePlate: String,
        vehicleType: VehicleTypeEnum,
        provinceStatesEnum: ProvinceStatesEnum,
        supportedCountryDTO: SupportedCountryDTO,
        vehicleDescription: String,
        iconImagePath: String
    ): Flow<Vehicle?> = flow {
        val request = newVehiclePostRequestDTO(licensePlate, supportedCountryDTO, provinceStatesEnum, vehicleType, vehicleDescription, iconImagePath)
        val created = call { gateway.addVehicle(PROFILE_NAME, request) }
        // The local row is built from the request, taking only the vehicle id from the server's
        // answer. An empty jurisdiction is stored as a null province. The row belongs to the
        // logged-in account, or to an empty id when no account is logged in.
        val vehicle = Vehicle(
            vehicleId = created.vehicleId,
            vehicleType = vehicleType,
            userAccountId = pbpMemberId,
            licensePlate = request.licensePlate,
            province = request.jurisdiction.ifEmpty { null },
            country = request.country,
            vehicleDescription = vehicleDescription,
            imageFilePath = iconImagePath
        )
        // Upsert, so an existing row with the same vehicle id is replaced.
        database.vehicleDao().upsert(vehicle)
        emit(vehicle)
    }.flowOn(ioDispatcher)

    override fun updateVehicle(vehicleId: String, vehicleType: VehicleTypeEnum, description: String, iconImagePath: String): Flow<Unit?> = flow {
        callForStatus {
            gateway.updateVehicle(
                vehicleId, PROFILE_NAME,
                VehiclePutRequestDTO(VehicleTypeEnum.getVehicleTypeString(vehicleType), VehicleProfileDTO(iconImagePath, description), null)
            )
        }
        // The local row is changed only if it exists; a vehicle that is not stored locally stays
        // unstored.
        database.vehicleDao().findByVehicleId(vehicleId)?.let {
            database.vehicleDao().upsert(it.copy(vehicleType = vehicleType, vehicleDescription = description, imageFilePath = iconImagePath))
        }
        emit(Unit)
    }.flowOn(ioDispatcher)

    override fun deleteVehicle(vehicleId: String): Flow<Unit?> = flow {
        callForStatus { gateway.deleteVehicle(vehicleId, PROFILE_NAME) }
        // A vehicle that is not stored locally is deleted at the server only.
        database.vehicleDao().findByVehicleId(vehicleId)?.let { database.vehicleDao().delete(it) }
        emit(Unit)
    }.flowOn(ioDispatcher)

    /** The member's vehicles at the server, stored locally under [memberId]. */
    override fun vehicles(memberId: String, profileName: String): Flow<List<Vehicle>> = flow {
        // An empty memberId leaves userAccountId null, an empty or missing jurisdiction gives a
        // null province, and a missing country becomes an empty string.
        val vehicles = call { gateway.vehicles(profileName) }.map { dto ->
            Vehicle(
                vehicleId = dto.vehicleId,
                legacyVehicleId = dto.legacyVehicleId?.toString(),
                vehicleType = VehicleTypeEnum.fromString(dto.type),
                userAccountId = memberId.ifEmpty { null },
                licensePlate = dto.licensePlate,
                province = dto.jurisdiction?.ifEmpty { null },
                country = dto.country.orEmpty(),
                vehicleDescription = dto.profile?.description,
                isArchived = dto.isArchived,
                imageFilePath = dto.profile?.photo
            )
        }
        // Rows are stored only when memberId names a known local account. Otherwise, for example
        // with an empty memberId, the list is emitted without being saved.
        if (memberId.isNotEmpty() && userAccountRepository.findUserAccountById(memberId) != null) {
            database.vehicleDao().upsert(*vehicles.toTypedArray())
        }
        emit(vehicles)
    }.flowOn(ioDispatcher)

    /** The identity service checks the current passcode: a new token means it was right. */
    override fun changePasscode(currentPasscode: String, newPasscode: String, retypedNewPasscode: String): Flow<UserAccount?> = flow {
        // A mismatch throws before any request is sent.
        if (newPasscode != retypedNewPasscode) throw QuaviViaException("PasswordsDoNotMatch", "PasswordsDoNotMatch")
        callForStatus { gateway.changePasscode(ChangePasscodeRequestDTO("Password", currentPasscode, newPasscode)) }
        val userAccount = userAccountRepository.findLoggedInUserAccount()
        val account = userAccount?.let { credentialStoreRepository.loadCredentials(it.userAccountId).account }
        // With a stored account name, signs in again with the new passcode and emits that account,
        // which is null if refused. Without one, emits the logged-in account unchanged, which may
        // be null.
        emit(if (account.isNullOrEmpty()) userAccount else loginWithAccountPhoneNumber(account, newPasscode).first())
    }.flowOn(ioDispatcher)

    override suspend fun fetchSessionToken(sessionType: String): Result<FetchSessionTokenDTO> =
        withContext(ioDispatcher) { runCatching { call { gateway.fetchSessionToken(SessionTypeDTO(sessionType)) } } }

    /**
     * The password credential map sent with phone-number registrations and phone-number guest
     * switches.
     */
    private fun passwordCredential(password: String) = mapOf("type" to "Password", "value" to password)

    /**
     * Shared by OpenID registration and the OpenID guest switch. The access token is taken from
     * the OAuth token's data map and sent as a string.
     */
    private fun openIdRegistration(oAuthToken: OAuthToken, currentLocationDetails: CurrentLocationDetails, language: String) =
        ProfileRegisterUserAccountWithOpenIdTokenDTO(
            oAuthToken.tokenData["access_token"].toString(),
            "urn:ietf:params:oauth:token-type:access_token",
            "facebook",
            currentLocationDetails.countryCode,
            language
        )

    companion object {
        // The profile name sent by addVehicle, updateVehicle and deleteVehicle. vehicles takes its
        // profile name from the caller instead.
        const val PROFILE_NAME = "QuaviVia"
    }
}
