package com.quavivia.paybyphoneparking.app.ui.account

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum
import com.quavivia.parking.appservices.identity.IdentityEnvironment
import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository
import com.quavivia.parking.appservices.repositories.EntityRepository
import com.quavivia.parking.appservices.services.consents.ConsentService
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagEditor
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagManager
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagger
import com.quavivia.paybyphoneparking.app.ui.features.consents.ConsentsViewModel
import com.quavivia.paybyphoneparking.app.ui.features.consents.PromotionsAndOffers
import com.quavivia.paybyphoneparking.app.ui.features.consents.consentSource
import com.quavivia.paybyphoneparking.appservices.gateways.QuaviViaAnalyticsGateway
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails
import com.quavivia.paybyphoneparking.appservices.services.QuaviViaAnalyticsService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 14: a member who opted out turns on the promotions switch of the notifications screen; the server records the opt-in. */
@RunWith(RobolectricTestRunner::class)
class NotificationsScreenTest {
    private val env = IdentityEnvironment()

    @After
    fun tearDown() = env.close()

    private fun startConsents(): ConsentsViewModel {
        val defaults = AppUserDefaultsRepository(env.context).apply { initialize() }
        val tags = AirshipTagManager(defaults, QuaviViaAnalyticsService(QuaviViaAnalyticsGateway(), null, ArrayList()),
            AirshipTagger(AirshipTagEditor(CoroutineScope(Dispatchers.IO), Dispatchers.IO, Dispatchers.IO)), env.context)
        val service = ConsentService(Dispatchers.IO, defaults, env.userAccountService, ParksInUs, UsOnly, env.networkSetup, tags, EntityRepository())
        return ConsentsViewModel(service, env.userAccountService, EntityRepository(), defaults, tags, Dispatchers.IO)
    }

    @Test
    fun thePromotionsSwitchReachesTheServer() {
        runBlocking { env.profile.registerUserAccountPhoneNumber("+14155550143", CurrentLocationDetails("US"), "en", "n@mail.test", "secret123", null, "token").first() }
        val consents = startConsents()
        consents.consentTo(ConsentPurposeEnum.PromotionsAndDiscounts, false, consentSource) // the member had opted out
        awaitMain { consents.loadAll(forceReload = true); consents.stateConsentPurposeMap[ConsentPurposeEnum.PromotionsAndDiscounts] != null }
        val promotions = consents.stateConsentPurposeMap[ConsentPurposeEnum.PromotionsAndDiscounts]!!
        assertTrue(!promotions.isOptIn())

        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        screen.setContent {
            PromotionsAndOffers(promotions, null, null, null, onLinkClicked = {}) { consent, checked ->
                consents.consentTo(consent.purposeEnum(), checked, consentSource)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        semanticsNodes(screen.window.decorView)
            .first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()

        val restarted = startConsents()
        awaitMain {
            restarted.loadAll(forceReload = true)
            restarted.stateConsentPurposeMap[ConsentPurposeEnum.PromotionsAndDiscounts]?.isOptIn() == true
        }
    }

    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(done())
    }

    private fun semanticsNodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> generateSequence(listOf(view.semanticsOwner.unmergedRootSemanticsNode)) { level ->
            level.flatMap { it.children }.takeIf { it.isNotEmpty() }
        }.flatten().toList()
        is ViewGroup -> (0 until view.childCount).flatMap { semanticsNodes(view.getChildAt(it)) }
        else -> emptyList()
    }
}
