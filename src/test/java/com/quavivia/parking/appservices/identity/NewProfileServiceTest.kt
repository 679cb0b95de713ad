/*
 * Exercises the profile service end to end against an IdentityEnvironment that supplies the
 * service, a server whose sent codes can be read back, the local database and the user-account
 * cache. Most tests first sign a member up, then drive one of the service's flows and check the
 * returned value and what the cache, database or server holds afterwards. A refusal is caught as a
 * QuaviViaException and compared by its name, a status string such as "StatusCode409". The
 * environment is closed after every test.
 */
package com.quavivia.parking.appservices.identity

import com.quavivia.parking.appservices.dto.profile.member.MemberCompleteVerifyDTO
import com.quavivia.parking.appservices.dto.profile.member.MemberPhoneUpdateOperatorDto
import com.quavivia.parking.appservices.enumerations.VerificationStatus
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.services.VehicleLicensePlateService
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.ProvinceStatesEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Registering, signing in, the member's details, phone, email, password, vehicles, session token. */
@RunWith(RobolectricTestRunner::class)
class NewProfileServiceTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets a fresh
     * environment.
     */
    private val env = IdentityEnvironment()
    /**
     * Read through env on every use rather than captured once.
     */
    private val profile get() = env.profile
    /**
     * Passed as the location to every registration, so new accounts are created in the US.
     */
    private val us = CurrentLocationDetails("US")

    @After
    fun tearDown() = env.close()

    private fun signUp(phone: String, password: String = "secret123", email: String = "$phone@mail.test".drop(1)) = runBlocking {
        profile.registerUserAccountPhoneNumber(phone, us, "en", email, password, null, "token").first()
    }

    /** The server's refusal, as the service throws it. */
    private fun refusal(block: suspend () -> Unit): QuaviViaException =
        try {
            // If the block finishes, fail throws an AssertionError. That is not a
            // QuaviViaException, so the catch does not swallow it. The throw after it gives this
            // branch the type Nothing, so the expression's type is QuaviViaException.
            runBlocking { block() }
            fail("expected a refusal"); throw IllegalStateException()
        } catch (e: QuaviViaException) {
            // Returned so the caller can assert on its name.
            e
        }

    /**
     * Shorthand for first(), which throws if the flow completes without emitting.
     */
    private suspend fun <T> Flow<T>.one(): T = first()

    @Test
    fun registeringWithAPhoneSignsTheNewMemberInAndATakenNumberIsRefused() {
        val account = signUp("+14155550107", email = "ada@mail.test")

        assertTrue(account.isLoggedIn)
        assertFalse(account.isGuest)
        assertEquals("ada@mail.test", account.email)
        assertEquals(account, env.userAccountService.getUserAccount_fromLocalCache())
        // The same phone with a different email is refused as a conflict.
        assertEquals("StatusCode409", refusal { signUp("+14155550107", email = "bob@mail.test") }.name)
    }

    @Test
    fun aGuestIsRegisteredAndSignedInAndAnUnsupportedCountryRefused() = runBlocking<Unit> {
        // The flow's element is nullable, so a registration that emits null fails here rather than
        // later.
        val guest = profile.registerGuestUserAccount(us, "en", "token").one()!!

        assertTrue(guest.isGuest)
        assertFalse(env.userAccountService.isRegisteredUser())
        // "ZZ" is not a supported country, so it is refused with 400 rather than creating a guest.
        assertEquals("StatusCode400", refusal { profile.registerGuestUserAccount(CurrentLocationDetails("ZZ"), "en", "token").one() }.name)
    }

    @Test
    fun aSocialAccountRegistersOnceOnly() = runBlocking<Unit> {
        val account = profile.registerOpenIdUserAccount(socialToken("fb-grace"), us, "en", "+14155550109").one()!!

        assertTrue(account.isLoggedIn)
        assertEquals("StatusCode409", refusal { profile.registerOpenIdUserAccount(socialToken("fb-grace"), us, "en", "+14155550109").one() }.name)
    }

    @Test
    fun signingInMakesTheAccountTheLoggedInOneAndAWrongPasswordGivesNone() = runBlocking<Unit> {
        env.registerMember("+14155550110", "secret123", "lin@mail.test")

        val account = profile.loginWithAccountPhoneNumber("+14155550110", "secret123").one()!!

        assertEquals("lin@mail.test", account.email)
        assertEquals("US", account.country)
        assertEquals(account.userAccountId, profile.pbpMemberId)
        // A wrong password emits null instead of throwing a refusal.
        assertNull(profile.loginWithAccountPhoneNumber("+14155550110", "nope12345").one())
    }

    @Test
    fun aGuestUpgradesWithAPhoneAndPasswordButNotAWeakPassword() = runBlocking<Unit> {
        profile.registerGuestUserAccount(us, "en", "token").one()
        // The weak password is refused first. The same phone then upgrades with a valid one, so
        // the refusal left no account behind.
        assertEquals("StatusCode400", refusal { profile.switchFromGuestAccountWithPassword("+14155550111", us, "en", "g@mail.test", "short").one() }.name)

        val upgraded = profile.switchFromGuestAccountWithPassword("+14155550111", us, "en", "g@mail.test", "secret123").one()!!

        assertFalse(upgraded.isGuest)
        assertTrue(profile.member(fetch = true).one().isRegisteredUser())
    }

    @Test
    fun theMembersEmailChangesAndAMalformedOneIsRefused() = runBlocking<Unit> {
        signUp("+14155550112", email = "old@mail.test")

        profile.updateMemberEmail("new@mail.test").one()

        assertEquals("new@mail.test", profile.member(fetch = true).one().emailAddress)
        assertEquals("new@mail.test", env.userAccountService.getUserAccount_fromLocalCache()!!.email)
        // The refusal comes after a successful change, so a malformed email does not overwrite the
        // stored one.
        assertEquals("StatusCode400", refusal { profile.updateMemberEmail("not-an-email").one() }.name)
    }

    @Test
    fun aDeletedMemberIsGoneHereAndAtTheServer() = runBlocking<Unit> {
        signUp("+14155550113")

        profile.deleteMember().one()

        assertNull(env.userAccountService.getUserAccount_fromLocalCache())
        // After deletion, the old credentials no longer sign in.
        assertNull(profile.loginWithAccountPhoneNumber("+14155550113", "secret123").one())
    }

    @Test
    fun thePhoneNumberAndOperatorChangeButNotToAMalformedNumber() = runBlocking<Unit> {
        signUp("+14155550114")

        // The calling code and national number are passed separately and come back joined as "+" +
        // "1" + "4155550140".
        profile.changePhoneNumber("1", "4155550140", "US")
        profile.updatePhoneOperator(MemberPhoneUpdateOperatorDto("Verizon"))

        val phone = profile.phoneNumber().one()!!
        assertEquals("+14155550140", phone.number)
        assertEquals("Verizon", phone.operator)
        // A two-digit national number is refused with 400.
        assertEquals("StatusCode400", refusal { profile.changePhoneNumber("1", "12", "US") }.name)
    }

    @Test
    fun thePhoneIsVerifiedWithTheCodeSentAndNotWithAnother() = runBlocking<Unit> {
        signUp("+14155550115")
        // The returned codeId names the code that the submission must refer to.
        val codeId = profile.requestPhoneNumberVerificationCode(forceRequest = true).one()!!.codeId

        // Only the throw is checked here, not the status name.
        refusal { profile.submitPhoneNumberVerificationCode(MemberCompleteVerifyDTO(codeId, "000000")).one() }
        // codesSentTo lists the codes the server sent to that number. last() takes the newest one.
        profile.submitPhoneNumberVerificationCode(MemberCompleteVerifyDTO(codeId, env.server.codesSentTo("+14155550115").last())).one()

        assertEquals(VerificationStatus.VERIFIED, profile.member(fetch = true).one().phone!!.status)
    }

    @Test
    fun aChangedPhoneIsVerifiedWithACodeSentToIt() = runBlocking<Unit> {
        signUp("+14155550122")
        profile.requestPhoneNumberVerificationCode(forceRequest = false).one()
        // The number changes after a code was already requested for the old one.
        profile.changePhoneNumber("1", "4155550142", "US")

        // The new request with forceRequest false still yields a code that verifies with what was
        // sent to the new number, +14155550142.
        val codeId = profile.requestPhoneNumberVerificationCode(forceRequest = false).one()!!.codeId
        profile.submitPhoneNumberVerificationCode(MemberCompleteVerifyDTO(codeId, env.server.codesSentTo("+14155550142").last())).one()

        assertEquals(VerificationStatus.VERIFIED, profile.member(fetch = true).one().phone!!.status)
    }

    @Test
    fun theEmailIsVerifiedWithTheCodeSentAndNotWithAnother() = runBlocking<Unit> {
        signUp("+14155550116", email = "ver@mail.test")
        val codeId = profile.requestEmailVerificationCode().one()!!.codeId

        refusal { profile.submitEmailVerificationCode(MemberCompleteVerifyDTO(codeId, "000000")).one() }
        profile.submitEmailVerificationCode(MemberCompleteVerifyDTO(codeId, env.server.codesSentTo("ver@mail.test").last())).one()

        // Email status is compared as the string "Verified", while phone status uses the
        // VerificationStatus enum.
        assertEquals("Verified", profile.member(fetch = true).one().email!!.status)
    }

    @Test
    fun aForgottenPasswordIsResetWithTheCodeSentAndNotWithAnother() = runBlocking<Unit> {
        env.registerMember("+14155550117", "secret123")
        // The reset flow emits the code id itself, which the next step pairs with the code.
        val codeId = profile.initiatePasswordReset("+14155550117", "token").one()!!
        refusal { profile.startPasswordResetSession(codeId, "000000").one() }

        val session = profile.startPasswordResetSession(codeId, env.server.codesSentTo("+14155550117").last()).one()!!
        // The new password and its confirmation are passed as a map keyed "password" and
        // "confirmPassword"; the flow emits true on success.
        assertEquals(true, profile.completePasswordResetSession(session, mapOf("password" to "renewed99", "confirmPassword" to "renewed99")).one())

        // The old password stops working once the reset completes.
        assertNull(profile.loginWithAccountPhoneNumber("+14155550117", "secret123").one())
        assertTrue(profile.loginWithAccountPhoneNumber("+14155550117", "renewed99").one()!!.isLoggedIn)
    }

    @Test
    fun thePasswordChangesOnlyWithTheRightCurrentOne() = runBlocking<Unit> {
        signUp("+14155550118")
        // With a wrong current password the change is refused, and the next login still needs the
        // new password set below.
        assertEquals("StatusCode400", refusal { profile.changePasscode("wrong1234", "changed99", "changed99").one() }.name)

        profile.changePasscode("secret123", "changed99", "changed99").one()

        assertTrue(profile.loginWithAccountPhoneNumber("+14155550118", "changed99").one()!!.isLoggedIn)
    }

    @Test
    fun vehiclesAreAddedListedChangedAndRemovedHereAndAtTheServer() = runBlocking<Unit> {
        val account = signUp("+14155550119")
        // A country whose settings have vehicleInclProvince true, so the vehicle is added with a
        // province.
        val canada = SupportedCountryDTO("CA", "Canada", JSONObject("""{"countryCodeForAPI":"CA","vehicleInclProvince":true}"""), HashMap(), HashMap(), HashMap())

        // The plate is entered in lower case, and the province enum is British Columbia.
        val car = profile.addVehicle("ab 123", VehicleTypeEnum.VehicleTypeCar, ProvinceStatesEnum.CA_BritishColumbia, canada, "Blue", "").one()!!
        profile.updateVehicle(car.vehicleId, VehicleTypeEnum.VehicleTypeMotorcycle, "Red", "").one()

        val listed = profile.vehicles(account.userAccountId).one().single()
        // The plate comes back upper-cased, "ab 123" becoming "AB 123".
        assertEquals("AB 123", listed.licensePlate)
        // The province is listed by its short code.
        assertEquals("BC", listed.province)
        assertEquals(VehicleTypeEnum.VehicleTypeMotorcycle, listed.vehicleType)
        // The description change reached the local vehicle table as well as the server listing.
        assertEquals("Red", env.database.vehicleDao().findByVehicleId(car.vehicleId)!!.vehicleDescription)
        profile.deleteVehicle(car.vehicleId).one()
        assertTrue(profile.vehicles(account.userAccountId).one().isEmpty())
        // Deleting the same vehicle again finds nothing at the server, so it is refused with 404.
        assertEquals("StatusCode404", refusal { profile.deleteVehicle(car.vehicleId).one() }.name)
    }

    @Test
    fun plateCharactersComeByJurisdictionElseTheCountrysDefault() = runBlocking<Unit> {
        signUp("+14155550120")
        // The plate service is built directly on the environment's network setup, outside the
        // profile service.
        val service = VehicleLicensePlateService(env.networkSetup, Dispatchers.IO)

        // Quebec has its own pattern, which also allows "-".
        assertEquals("^[ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 -]+$", service.getOrFetchValidCharactersByCountryAndJurisdiction("CA", "QC").one())
        // With no jurisdiction, GB's country default applies, which has no "-".
        assertEquals("^[ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ]+$", service.getOrFetchValidCharactersByCountryAndJurisdiction("GB", null).one())
        // An unknown country yields no pattern; firstOrNull gives null whether the flow is empty
        // or emits null.
        assertNull(service.getOrFetchValidCharactersByCountryAndJurisdiction("ZZ", null).firstOrNull())
    }

    @Test
    fun aSignedInMemberGetsAWebSessionTokenAndNobodyElse() = runBlocking<Unit> {
        // Before anyone signs in, the token request returns a failed Result instead of throwing.
        assertTrue(profile.fetchSessionToken("Web").isFailure)
        signUp("+14155550121")

        assertTrue(profile.fetchSessionToken("Web").getOrThrow().sessionToken!!.isNotEmpty())
    }
}
