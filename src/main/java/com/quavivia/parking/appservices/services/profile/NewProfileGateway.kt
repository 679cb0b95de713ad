/*
 * Declares the Retrofit calls to the profile service under /identity/profileservice: credential
 * reset, email and phone verification, the member record, vehicles per profile, registration,
 * guest upgrade and consents. Methods typed Response<Unit> hand back the raw response, so callers
 * must read its status; methods typed with a DTO return the decoded body and throw HttpException
 * on a non-2xx status. Verification and reset come as initiate and complete pairs. Some methods
 * share one verb and path and differ only by body type.
 */
package com.quavivia.parking.appservices.services.profile

import com.quavivia.parking.appservices.annotations.AuthorizationTokenNotRequired
import com.quavivia.parking.appservices.annotations.Comment
import com.quavivia.parking.appservices.dto.error.EmailVerificationError
import com.quavivia.parking.appservices.dto.error.PasswordResetVerificationError
import com.quavivia.parking.appservices.dto.error.PhoneNumberVerificationError
import com.quavivia.parking.appservices.dto.identity.VehicleDTO
import com.quavivia.parking.appservices.dto.identity.VehiclePostRequestDTO
import com.quavivia.parking.appservices.dto.identity.VehiclePostResponseDTO
import com.quavivia.parking.appservices.dto.identity.VehiclePutRequestDTO
import com.quavivia.parking.appservices.dto.profile.ChangePasscodeRequestDTO
import com.quavivia.parking.appservices.dto.profile.ProfileRegisterDTO
import com.quavivia.parking.appservices.dto.profile.ProfileRegisterGuestRequestDTO
import com.quavivia.parking.appservices.dto.profile.ProfileRegisterNewUserWithPhoneNumberRequestDTO
import com.quavivia.parking.appservices.dto.profile.ProfileRegisterUserAccountWithOpenIdTokenDTO
import com.quavivia.parking.appservices.dto.profile.ProfileSetGuestAccountDetailsForAcccountIdDTO
import com.quavivia.parking.appservices.dto.profile.ProfileSwitchFromGuestAccountDTO
import com.quavivia.parking.appservices.dto.profile.ResetPasswordRequestWithCodeDTO
import com.quavivia.parking.appservices.dto.profile.member.MemberCompleteVerifyDTO
import com.quavivia.parking.appservices.dto.profile.member.MemberDTO
import com.quavivia.parking.appservices.dto.profile.member.MemberInitiateVerifyDTO
import com.quavivia.parking.appservices.dto.profile.member.MemberPhoneDTO
import com.quavivia.parking.appservices.dto.profile.member.MemberPhoneNumberChangeDto
import com.quavivia.parking.appservices.dto.profile.member.MemberPhoneUpdateOperatorDto
import com.quavivia.parking.appservices.dto.profile.member.MemberUpdateDTO
import com.quavivia.parking.appservices.dto.profile.member.MemberUpdateWithTaxIdDTO
import com.quavivia.parking.appservices.dto.profile.password_reset.request.InitiatePasswordResetRequestDTO
import com.quavivia.parking.appservices.dto.profile.password_reset.response.StartPasswordResetSessionResponseDTO
import com.quavivia.parking.appservices.dto.profile.user_session.FetchSessionTokenDTO
import com.quavivia.parking.appservices.dto.profile.user_session.SessionTypeDTO
import com.quavivia.parking.appservices.services.consents.dto.ConsentChangeRecordsDTO
import com.quavivia.parking.appservices.services.consents.dto.ConsentPurposeDTO
import com.quavivia.parking.appservices.services.consents.dto.ConsentRecordDTO
import com.quavivia.parking.appservices.services.consents.dto.DynamicConsentsStructureDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every path starts with a slash, so Retrofit resolves it against the host of the base URL and
 * drops any path segment the base URL carries.
 */
interface NewProfileGateway {

    /**
     * First reset step: the token goes in the x-pbp-verificationtoken header, and the reply is the
     * same MemberInitiateVerifyDTO that the email and phone initiate calls return.
     */
    @AuthorizationTokenNotRequired
    @PasswordResetVerificationError
    @POST("/identity/profileservice/v1/credentials:initiatereset")
    suspend fun initiatePasswordReset(
        @Header("x-pbp-verificationtoken") verificationToken: String,
        @Body body: InitiatePasswordResetRequestDTO
    ): MemberInitiateVerifyDTO


    /**
     * Sends the same MemberCompleteVerifyDTO body as the email and phone complete calls, and
     * returns the session response that sits between initiatePasswordReset and
     * completePasswordResetSession.
     */
    @AuthorizationTokenNotRequired
    @PasswordResetVerificationError
    @POST("/identity/profileservice/v1/credentials:startresetsession")
    suspend fun startPasswordResetSession(
        @Body body: MemberCompleteVerifyDTO
    ): StartPasswordResetSessionResponseDTO


    /**
     * Returns Response<Unit>, so a rejected reset comes back as a non-success response rather than
     * an exception, and callers must check isSuccessful.
     */
    @AuthorizationTokenNotRequired
    @PasswordResetVerificationError
    @POST("/identity/profileservice/v1/credentials:completeresetsession")
    suspend fun completePasswordResetSession(
        @Body body: ResetPasswordRequestWithCodeDTO
    ): Response<Unit>


    /**
     * Sends no body or parameter, so nothing in the request names the address to verify.
     */
    @EmailVerificationError
    @POST("/identity/profileservice/v1/members/email:initiateverify")
    suspend fun requestEmailVerificationCode(): MemberInitiateVerifyDTO


    /**
     * Pairs with requestEmailVerificationCode and reports the outcome only through the response
     * status.
     */
    @EmailVerificationError
    @POST("/identity/profileservice/v1/members/email:completeverify")
    suspend fun submitEmailVerificationCode(
        @Body body: MemberCompleteVerifyDTO
    ): Response<Unit>

    /**
     * Unlike the email counterpart, this initiate call needs a verification token header, so
     * callers must hold one before asking for a phone code.
     */
    @PhoneNumberVerificationError
    @POST("/identity/profileservice/v1/members/phone:initiateverify")
    suspend fun requestPhoneNumberVerificationCode(
        @Header("x-pbp-verificationtoken") verificationToken: String
    ): MemberInitiateVerifyDTO


    /**
     * Uses the same body type as the email complete call, and the two differ only by path.
     */
    @PhoneNumberVerificationError
    @POST("/identity/profileservice/v1/members/phone:completeverify")
    suspend fun submitPhoneNumberVerificationCode(
        @Body body: MemberCompleteVerifyDTO
    ): Response<Unit>


    /**
     * Deletes at the collection path with no id, and the result is visible only through the
     * returned status.
     */
    @DELETE("/identity/profileservice/v1/members")
    suspend fun deleteMember(): Response<Unit>

    /**
     * Reads the same path that changePhoneNumber writes with PUT.
     */
    @GET("/identity/profileservice/v1/members/phone")
    suspend fun phoneNumber(): MemberPhoneDTO

    /**
     * Returns the raw response, so a failed change shows up as a status, not a thrown error.
     */
    @PhoneNumberVerificationError
    @PUT("/identity/profileservice/v1/members/phone")
    suspend fun changePhoneNumber(
        @Body body: MemberPhoneNumberChangeDto
    ): Response<Unit>

    @PhoneNumberVerificationError
    @POST("/identity/profileservice/v1/members/phone:updateoperator")
    suspend fun updatePhoneOperator(
        @Body body: MemberPhoneUpdateOperatorDto
    ): Response<Unit>


    /**
     * Retrofit URL-encodes profileName, so a name with a slash or space stays one path segment.
     */
    @POST("/identity/profileservice/v1/members/vehicles/{profileName}")
    suspend fun addVehicle(
        @Path("profileName") profileName: String,
        @Body body: VehiclePostRequestDTO
    ): VehiclePostResponseDTO

    /**
     * Both ids are String path segments in the order vehicleId then profileName, so swapped
     * arguments still compile but address another resource.
     */
    @PUT("/identity/profileservice/v1/members/vehicles/{vehicleId}/{profileName}")
    suspend fun updateVehicle(
        @Path("vehicleId") vehicleId: String,
        @Path("profileName") profileName: String,
        @Body body: VehiclePutRequestDTO
    ): Response<Unit>

    /**
     * Uses the same path shape and argument order as updateVehicle.
     */
    @DELETE("/identity/profileservice/v1/members/vehicles/{vehicleId}/{profileName}")
    suspend fun deleteVehicle(
        @Path("vehicleId") vehicleId: String,
        @Path("profileName") profileName: String
    ): Response<Unit>

    /**
     * Listing is on the v3 path while add, update and delete stay on v1, so changing one version's
     * path leaves the others unchanged.
     */
    @GET("/identity/profileservice/v3/members/vehicles/{profileName}")
    suspend fun vehicles(
        @Path("profileName") profileName: String
    ): List<VehicleDTO>


    /**
     * Gets account details for customer
     */
    @GET("/identity/profileservice/v1/members")
    suspend fun member(): MemberDTO


    /**
     * Updates the contact details via identity service
     */
    @PUT("/identity/profileservice/v1/members")
    suspend fun updateMember(
        @Body body: MemberUpdateDTO
    ): Response<Unit>

    /**
     * Uses the same PUT /members as updateMember and putGuestAccountDetailsForAccountId, and only
     * the body type differs.
     */
    @PUT("/identity/profileservice/v1/members")
    suspend fun updateMemberWithTaxId(
        @Body body: MemberUpdateWithTaxIdDTO
    ): Response<Unit>

    /**
     * Goes to the credentials sub-path, not the reset endpoints, and carries no
     * AuthorizationTokenNotRequired marker.
     */
    @PUT("/identity/profileservice/v1/members/credentials")
    suspend fun changePasscode(
        @Body body: ChangePasscodeRequestDTO
    ): Response<Unit>

    /**
     * Returns the decoded FetchSessionTokenDTO, so a non-2xx status arrives as an exception rather
     * than a Response.
     */
    @Comment
    @POST("/identity/profileservice/v1/members/sessions")
    suspend fun fetchSessionToken(
        @Body body: SessionTypeDTO
    ): FetchSessionTokenDTO

    /**
     * Shares POST /members with registerGuestUser and registerUserAccountWithOpenIdToken, so only
     * the body tells them apart, and the OpenID variant sends no verification header.
     */
    @AuthorizationTokenNotRequired
    @POST("/identity/profileservice/v1/members")
    suspend fun registerNewUserAccountWithPhoneNumber(
        @Header("x-pbp-verificationtoken") verificationToken: String,
        @Body body: ProfileRegisterNewUserWithPhoneNumberRequestDTO
    ): ProfileRegisterDTO

    /**
     * Creates a guest user account
     */
    @AuthorizationTokenNotRequired
    @POST("/identity/profileservice/v1/members")
    suspend fun registerGuestUser(
        @Header("x-pbp-verificationtoken") verificationToken: String,
        @Body body: ProfileRegisterGuestRequestDTO
    ): ProfileRegisterDTO

    /**
     * Updates guest account details for account id
     */
    @PUT("/identity/profileservice/v1/members")
    suspend fun putGuestAccountDetailsForAccountId(
        @Body body: ProfileSetGuestAccountDetailsForAcccountIdDTO
    ): Response<Unit>

    /**
     * Parses the JSON straight into nested string maps, with no DTO between the payload and
     * callers.
     */
    @GET("/identity/profileservice/v1/vehicles/license-plate-characters")
    suspend fun fetchValidLicensePlateCharactersCountries(): Map<String, Map<String, String>>?

    @AuthorizationTokenNotRequired
    @POST("/identity/profileservice/v1/members")
    suspend fun registerUserAccountWithOpenIdToken(
        @Body body: ProfileRegisterUserAccountWithOpenIdTokenDTO
    ): ProfileRegisterDTO

    /**
     * Reuses the phone registration body on PUT /members/upgrade but, unlike
     * registerNewUserAccountWithPhoneNumber, sends no verification token header.
     */
    @PUT("/identity/profileservice/v1/members/upgrade")
    suspend fun switchFromGuestAccountWithPhoneNumber(
        @Body body: ProfileRegisterNewUserWithPhoneNumberRequestDTO
    ): ProfileSwitchFromGuestAccountDTO

    /**
     * Social counterpart on /upgrade/social, reusing the OpenID registration body.
     */
    @PUT("/identity/profileservice/v1/members/upgrade/social")
    suspend fun switchFromGuestAccountWithOpenId(
        @Body body: ProfileRegisterUserAccountWithOpenIdTokenDTO
    ): ProfileSwitchFromGuestAccountDTO

    /**
     * country and language are URL-encoded and appended to the query string in declaration order.
     */
    @GET("/identity/profileservice/v1/consents/contents")
    suspend fun getDynamicConsentsStructure(
        @Query("country") country: String,
        @Query("language") language: String
    ): DynamicConsentsStructureDTO

    /**
     * Reads the same path that postConsents writes, and returns the records as a list.
     */
    @GET("/identity/profileservice/v1/members/consents")
    suspend fun getConsents(): List<ConsentRecordDTO>

    /**
     * The only consent call marked AuthorizationTokenNotRequired; purposeName fills the path,
     * while version and language go in the query string.
     */
    @AuthorizationTokenNotRequired
    @GET("/identity/profileservice/v1/consents/purposes/{purposeName}")
    suspend fun getPurpose(
        @Path("purposeName") purposeName: String,
        @Query("purposeVersion") purposeVersion: String,
        @Query("purposeLanguage") purposeLanguage: String
    ): ConsentPurposeDTO

    /**
     * Returns the raw response, so callers see a rejected change only as a status.
     */
    @POST("/identity/profileservice/v1/members/consents")
    suspend fun postConsents(
        @Body consentChangeRecordsDTO: ConsentChangeRecordsDTO
    ): Response<Unit>
}
