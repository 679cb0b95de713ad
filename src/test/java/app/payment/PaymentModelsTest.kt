/*
 * Exercises the SDK's model and helper code under Robolectric, with no payment server involved.
 * Each test builds a model from literals, drives it through one entry point and checks the derived
 * output: card hints and lengths, parameter maps, XML strings, loading-view steps, parsed query
 * strings and a stored language. Where a step waits on a delay, the test advances the paused main
 * looper by hand. Tests that need Android state use the shared application context or a bare
 * FragmentActivity built and resumed by Robolectric.
 */
package app.payment

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.dialog.BottomSheetViewModel
import app.dialog.ShowStep2Action
import app.payment.card.CardNumber
import app.payment.card.CardType
import app.payment.request.Address
import app.payment.request.AmountInfo
import app.payment.request.BasketItem
import app.payment.request.IntrumParams
import app.payment.sdk.web.PostListener
import app.payment.sdk.web.PostRequestItem
import app.payment.sdk.web.QueryParser
import app.payment.sdk.web.items.CancelItem
import app.payment.sdk.web.items.Item
import app.payment.sdk.web.items.WidthItem
import app.payment.ui.LanguagePreferences
import app.payment.ui.buildXml
import app.payment.ui.optIntOrNull
import app.payment.ui.popFragmentOrFinish
import app.transaction.network.AuthorizationBlock
import app.transaction.network.CardInfo
import app.transaction.network.DirectoryBlock
import ch.datatrans.payment.R
import ch.datatrans.payment.bottomsheet.LoadingView
import ch.datatrans.payment.paymentmethods.PaymentMethodType
import ch.datatrans.payment.paymentmethods.SavedPaymentMethod
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.jvm.internal.Ref

/** The SDK's models: card checks, sheet state, loading steps, request parameters, XML bodies,
 * web step, language, tokenization, helpers. */
@RunWith(RobolectricTestRunner::class)
class PaymentModelsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun cardNumberAndTypeChecks() {
        // possibleCardTypes narrows all payment method types by the digits typed so far; for the
        // prefix 4242 the test expects VISA as the resolved method.
        val visa = CardType(PaymentMethodType.possibleCardTypes("4242", PaymentMethodType.entries))
        assertEquals(PaymentMethodType.VISA, visa.paymentMethod)
        assertTrue(CardNumber("4242424242424242", visa).isValid)
        // These are the same digits as the valid number except the last one, so the check fails
        // and hintRes points at the incorrect-number string.
        val wrong = CardNumber("4242424242424241", visa)
        assertFalse(wrong.isValid)
        assertEquals(R.string.datatrans_sdk_incorrect_number_hint, wrong.hintRes)
        val amex = CardType(PaymentMethodType.possibleCardTypes("37", PaymentMethodType.entries))
        // For the prefix 37 the test expects a 15-digit number, a 4-digit CVV and numberSpaces of
        // [4, 10]. The three are packed into one list so a single assertion compares them all.
        assertEquals(listOf(15, 4, listOf(4, 10)), listOf(amex.numberLength, amex.cvvLength, amex.numberSpaces))
        // A prefix that no type matches yields the unknown-card hint and only the placeholder
        // logo.
        val unknown = CardType(PaymentMethodType.possibleCardTypes("9", PaymentMethodType.entries))
        assertEquals(R.string.datatrans_sdk_unknown_card_hint, unknown.hintRes)
        assertEquals(listOf(CardType.UNKNOWN_LOGO), unknown.logos)
    }

    @Test
    fun sheetDismissIsDeliveredOnce() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = BottomSheetViewModel()
        var dismissed = 0
        // The activity from setup() is already resumed, so this observer is active when
        // triggerDismiss fires.
        sheet.dismissEvent.observe(activity) { dismissed++ }
        sheet.triggerDismiss()
        // This observer registers after the dismiss was delivered. A replayed event would add 10,
        // so a count of 1 shows the event went only to its first observer.
        sheet.dismissEvent.observe(activity) { dismissed += 10 }
        assertEquals(1, dismissed)
    }

    @Test
    fun loadingStepsEndAborted() {
        val view = LoadingView(context)
        // The action switches the view to STEP2 at once. The later steps wait on the main looper,
        // which Robolectric keeps paused until the test advances it.
        ShowStep2Action(view).invoke()
        assertEquals(LoadingView.Step.STEP2, view.step)
        // Advancing the looper clock by exactly stepDelay runs the next step. One more delay moves
        // past STEP3 into the aborted state and its text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(view.stepDelay))
        assertEquals(LoadingView.Step.STEP3, view.step)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(view.stepDelay))
        assertTrue(view.aborted)
        assertEquals(context.getString(R.string.datatrans_sdk_loading_aborted), view.text.toString())
    }

    @Test
    fun requestParametersAreBuiltFromTheModel() {
        // fromJson takes the fields under the given prefix, and putArguments writes them back
        // under a new one: "uppShippingCity" becomes City and then "uppCustomerCity".
        val address = Address.fromJson(JSONObject().put("uppShippingCity", "Zürich").put("uppShippingCountry", "CH"), "uppShipping")!!
        val params = mutableMapOf<String, String>().also { address.putArguments(it, "uppCustomer") }
        assertEquals(mapOf("uppCustomerCity" to "Zürich", "uppCustomerCountry" to "CH"), params)
        // With no field under the prefix, fromJson returns null rather than an empty address.
        assertNull(Address.fromJson(JSONObject(), "uppShipping"))
        // The arguments are positional. Only the non-null ones (gross price, quantity, id, name)
        // reach the map, each keyed uppArticle_<index>_<field> with the index passed to toParams.
        val item = BasketItem(1000, null, null, 2, null, "A-1", null, "Ticket", null, null)
        assertEquals(mapOf("uppArticle_2_PriceGross" to "1000", "uppArticle_2_Quantity" to "2",
            "uppArticle_2_Id" to "A-1", "uppArticle_2_Name" to "Ticket"), item.toParams(2))
        // parseCustomData("c", 3) picks up c_1_ and c_3_, and toMap renumbers them as
        // intrumCustomData_1_ and _2_, closing the gap of the missing c_2_. The booleans render as
        // "true" for email confirmation but "NO" for paper invoice, and null fields are left out.
        val intrum = IntrumParams(null, true, null, null, null, null, false, 3, null, null, null, null, null,
            with(IntrumParams) { JSONObject().put("c_1_", "a").put("c_3_", "b").parseCustomData("c", 3) }, null)
        assertEquals(mapOf("intrumCustomerEmailConfirmed" to "true", "intrumPaperInvoice" to "NO",
            "intrumRepaymentType" to "3", "intrumCustomData_1_" to "a", "intrumCustomData_2_" to "b"), intrum.toMap())
    }

    @Test
    fun xmlBodiesOfTheDirectoryAndAuthorizationServices() {
        // Passing invoke as a function reference lets buildXml run the block against its own
        // writer. Of the extra parameters, uppArticle_1_Id is left out while cardholder is written
        // with its text XML-escaped, so "A & B" becomes A &amp; B.
        val directory = buildXml(DirectoryBlock("1100", "CHF", "70119", mapOf("uppArticle_1_Id" to "x", "cardholder" to "A & B"))::invoke)
        assertTrue(directory.contains("<directory3dService version=\"1\">"))
        assertTrue(directory.contains("<aliasCC>70119</aliasCC>"))
        assertTrue(directory.contains("<cardholder>A &amp; B</cardholder>"))
        assertFalse(directory.contains("uppArticle_1_Id"))
        // Ref.ObjectRef is Kotlin's box for a captured var. The currency starts as EUR and is
        // changed to CHF before building, and the CHF in the output shows the block reads the box
        // when invoked, not when constructed.
        val currency = Ref.ObjectRef<String>().apply { element = "EUR" }
        val block = AuthorizationBlock(AmountInfo("1100", "r-9", 500, "CHF"),
            SavedPaymentMethod(PaymentMethodType.VISA, "70119"), currency, Ref.ObjectRef<String>().apply { element = "70119" },
            emptyMap(), CardInfo("4242424242424242", 7, 2031), "yes", Ref.ObjectRef<String>().apply { element = "r-9" })
        currency.element = "CHF"
        val auth = buildXml(block::invoke)
        assertTrue(auth.contains("<authorizationService version=\"5\">"))
        assertTrue(auth.contains("<transaction refno=\"r-9\">"))
        assertTrue(auth.contains("<currency>CHF</currency>"))
        // Expiry month 7 and year 2031 are each written as two digits, 07 and 31.
        assertTrue(auth.contains("<expm>07</expm>") && auth.contains("<expy>31</expy>"))
    }

    @Test
    fun webStepItemsAndQuery() {
        val selected = mutableListOf<Item>()
        val listener = object : PostListener {
            override fun onItemSelected(item: Item) { selected += item }
            override fun onFinished(url: String) = Unit
        }
        // The query includes the key "back" with no value, which the parser is expected to map to
        // an empty string.
        val step = PostRequestItem("https://acs.localhost/3ds?tx=1&back", PaymentMethodType.VISA, listener)
        assertEquals("https://acs.localhost/3ds?tx=1&back", step.url)
        // The test expects the step to begin with cancelling off and with exactly these three
        // items in this order.
        assertFalse(step.cancellable)
        assertEquals(listOf(WidthItem::class, app.payment.sdk.web.items.AdjustmentItem::class, CancelItem::class),
            step.items.map { it::class })
        // Selecting the last item, the cancel item, hands it to the listener with value true.
        step.items.last().select()
        assertEquals(true, selected.single().value)
        assertEquals(mapOf("tx" to "1", "back" to ""), QueryParser.parseQuery(step.url))
    }

    @Test
    fun languagePreferenceIsRead() {
        assertNull(LanguagePreferences(context).getLanguage())
        // The file and key written here are what LanguagePreferences reads. commit() writes
        // synchronously, so the new instance sees "de" at once.
        context.getSharedPreferences("ch.datatrans.shared_preferences", Context.MODE_PRIVATE)
            .edit().putString("language", "de").commit()
        assertEquals("de", LanguagePreferences(context).getLanguage())
    }

    @Test
    fun tokenizationViewModelNeedsARegisteredTokenization() {
        // Building the view model with no tokenization registered ends in a NullPointerException,
        // which the test pins down.
        assertThrows(NullPointerException::class.java) {
            app.payment.viewmodel.PaymentViewModel(context as Application)
        }
    }

    @Test
    fun backFinishesOnlyWhenNothingIsLeftToPop() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var finished = 0
        // With no fragment at all, nothing is popped, the finish lambda is not called and the
        // result is false.
        assertFalse(activity.supportFragmentManager.popFragmentOrFinish { finished++ })
        assertEquals(0, finished)
        // The fragment is added without addToBackStack, so there is still nothing to pop. The
        // helper calls the finish lambda once and again returns false.
        activity.supportFragmentManager.beginTransaction().add(androidx.fragment.app.Fragment(), "f").commitNow()
        assertFalse(activity.supportFragmentManager.popFragmentOrFinish { finished++ })
        assertEquals(1, finished)
        // A missing key gives null instead of optInt's default of 0.
        assertEquals(null, JSONObject().optIntOrNull("n"))
    }
}
