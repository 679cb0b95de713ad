/*
 * Each test starts its own LocalServer on a free port with fresh AccountServices and registers a
 * member before running, so the member starts with no operator and an unverified number.
 * MnoViewModel is driven one action at a time: awaitState runs the action and polls mnoState until
 * a new non-loading state appears. The SMS verification between the operator steps goes straight
 * through the profile service, using the last code the local server recorded as sent to the phone.
 */
package com.quavivia.paybyphoneparking.app.ui.account

import android.os.Looper
import com.quavivia.parking.appservices.dto.profile.member.MemberCompleteVerifyDTO
import com.quavivia.parking.appservices.dto.profile.member.MemberPhoneUpdateOperatorDto
import com.quavivia.paybyphoneparking.app.ui.features.mno.MnoState
import com.quavivia.paybyphoneparking.app.ui.features.mno.MnoStateError
import com.quavivia.paybyphoneparking.app.ui.features.mno.MnoStateLoading
import com.quavivia.paybyphoneparking.app.ui.features.mno.MnoStateOperatorChangeAllowed
import com.quavivia.paybyphoneparking.app.ui.features.mno.MnoStateOperatorChanged
import com.quavivia.paybyphoneparking.app.ui.features.mno.MnoStateOperatorNotSpecified
import com.quavivia.paybyphoneparking.app.ui.features.mno.MnoStatePhoneNumberUnVerified
import com.quavivia.paybyphoneparking.app.ui.features.mno.MnoViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A new member's phone number is verified with the code sent by SMS, and the mobile
 * network operator screen's states follow the phone's operator and verification.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneVerificationTest {
    private lateinit var server: LocalServer
    private lateinit var services: AccountServices
    private val phone = "+16045550102"

    @Before
    fun setUp() {
        server = LocalServer.start(0).quiet(true)
        services = AccountServices(server)
        runBlocking { services.userAccountService.registerUserAccountPhoneNumber(phone, "secret123", "bo@example.com", false, "token").first() }
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The state before the action is kept so the loop can tell when a new one arrives. The check
     * is by identity, so a new but equal state object still ends the wait. The main looper is
     * idled every 20 ms for up to 10 seconds. On timeout, whatever state is current is returned.
     * An MnoStateError fails the test with the state in the message, and a null state throws at
     * the !!.
     */
    private fun MnoViewModel.awaitState(action: MnoViewModel.() -> Unit): MnoState {
        val before = mnoState.value
        action()
        val end = System.currentTimeMillis() + 10_000
        while ((mnoState.value === before || mnoState.value == MnoStateLoading) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return mnoState.value!!.also { assertTrue("$it", it !is MnoStateError) }
    }

    @Test
    fun thePhoneIsVerifiedWithTheSmsCodeAndItsOperatorCanThenBeChanged() {
        val mno = MnoViewModel(services.profileService)

        // The member was registered without an operator, so the first fetch gives
        // OperatorNotSpecified. Its memberDTO is the one the change below sends.
        val noOperator = mno.awaitState { fetchMnoState() }
        assertEquals(MnoStateOperatorNotSpecified::class, noOperator::class)

        assertEquals(MnoStateOperatorChanged, mno.awaitState { changePhoneOperator(noOperator.memberDTO, MemberPhoneUpdateOperatorDto("Telus")) })
        // Setting the operator leaves the number unverified, so the next fetch reports that before
        // anything else.
        assertTrue(mno.awaitState { fetchMnoState() } is MnoStatePhoneNumberUnVerified)

        runBlocking {
            // The codeId from the request is paired with the newest code the server sent to this
            // phone. Submitting it verifies the number server-side, outside the view model.
            val codeId = services.profileService.requestPhoneNumberVerificationCode(true).first()!!.codeId
            services.profileService.submitPhoneNumberVerificationCode(MemberCompleteVerifyDTO(codeId, server.codesSentTo(phone).last())).first()
        }

        // Even though Rogers is passed to this fetch, the state still carries the stored Telus
        // operator, as the assertion after it checks.
        val verified = mno.awaitState { fetchMnoState("Rogers") }
        assertTrue(verified is MnoStateOperatorChangeAllowed)
        assertEquals("Telus", verified.operator)
    }
}
