package com.quavivia.paybyphoneparking.app.ui.account

import android.os.Looper
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.paybyphoneparking.appservices.dto.app.CurrentLocationDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds (the account view models post their results to Main). */
internal fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    assertTrue(done())
}

/** An analytics service that keeps the events the view models send or queue. */
internal class Events {
    val names = mutableListOf<MetricsEventEnum>()
    val service = Proxy.newProxyInstance(IAnalyticsService::class.java.classLoader, arrayOf(IAnalyticsService::class.java)) { _, method, args ->
        if (method.name == "sendAnalytics" || method.name == "queueAnalytics") names += args[0] as MetricsEventEnum
        null
    } as IAnalyticsService
}

/** The device is in Canada, where the test phone numbers are. */
internal object InCanada : ILocationService {
    override val currentLocationDetails = CurrentLocationDetails("CA")
    override val currentLocationDTO: CurrentLocationDTO? = null
}

/**
 * The app's servers for the screen tests: a test class starts them in its @BeforeClass, before the
 * app is created, which reads their addresses from these settings (as StartApp does).
 */
internal object AppServers {
    lateinit var server: localserver.LocalServer
    private lateinit var offers: roktserver.RoktServer

    fun start() {
        forgetEarlierApps()
        server = localserver.LocalServer.start(0).quiet(true)
        offers = roktserver.RoktServer.start(0)
        System.setProperty(com.quavivia.parking.appservices.network.NetworkSetup.KEY_ENVIRONMENT, server.baseUrl())
        System.setProperty(com.raltetia.roktsdk.RoktInternalImplementation.BASE_URL_SETTING, offers.baseUrl())
    }

    /** Before a test class's app is created. */
    fun forgetEarlierApps() {
        // The app's database instance outlives an app in the test process; a new app starts on a new one.
        com.quavivia.parking.appservices.database.database.QuaviViaDatabase.destroyInstance()
        // So does the older client context, built once per process (with its stored files): a new app binds it anew.
        com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext::class.java.getDeclaredField("appContext")
            .apply { isAccessible = true }.set(com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext.INSTANCE, null)
    }

    fun stop() {
        com.quavivia.parking.appservices.database.database.QuaviViaDatabase.destroyInstance()
        server.stop()
        offers.close()
        // The offers SDK the home screen started goes with its server; a later start waits for its own.
        com.quavivia.parking.appservices.services.rokt.RoktUtil.roktSdkInitialized = false
    }

    /** Whether the member signs in on the server with these credentials (the OAuth password grant). */
    fun signsIn(phone: String, password: String): Boolean {
        val c = java.net.URI(server.baseUrl() + "/auth/token").toURL().openConnection() as java.net.HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        c.outputStream.use {
            it.write("grant_type=password&client_id=quavivia_android&username=${java.net.URLEncoder.encode(phone, "UTF-8")}&password=$password".toByteArray())
        }
        return c.responseCode == 200
    }

    /** A member made on the server (as on another device), then signed in on this one when [signIn]. */
    fun signedInMember(phone: String, email: String, password: String = "Parking2024", signIn: Boolean = true) {
        val c = java.net.URI(server.baseUrl() + "/consumer/identity/profileservice/v1/members").toURL().openConnection() as java.net.HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use {
            it.write("""{"phoneNumber":"$phone","contactEmail":"$email","country":"CA","credential":{"password":"$password"}}""".toByteArray())
        }
        check(c.responseCode == 201) { "member not made: ${c.responseCode}" }
        if (signIn) kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) {
            app.serviceDependenciesHolder.profileService.loginWithAccountPhoneNumber(phone, password).first()
        }
    }
}

internal val app: com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
    get() = androidx.test.core.app.ApplicationProvider.getApplicationContext()

/** Lets the screens' coroutines and the server answer, running the main looper meanwhile. */
internal fun settle() = repeat(5) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }

/** Starts the activity [intent] names, as Android would, and lets it settle. */
@Suppress("UNCHECKED_CAST")
internal fun <A : android.app.Activity> start(intent: android.content.Intent): A {
    val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
    return org.robolectric.Robolectric.buildActivity(Class.forName(name) as Class<A>, intent).setup().get().also { settle() }
}

/** The screen [from] started last, which must be an [A]. */
internal inline fun <reified A : android.app.Activity> android.app.Activity.next(): A {
    awaitMain { settle(); shadowOf(this).peekNextStartedActivity() != null }
    val intent = shadowOf(this).nextStartedActivity
    org.junit.Assert.assertEquals(A::class.java.name, intent.component?.className)
    return start(intent)
}

/** From the launcher, through the welcome when it shows, to the home screen. */
internal fun startApp(): com.quavivia.paybyphoneparking.app.ui.activities.ParkingSessionsActivity {
    var intent = android.content.Intent(android.content.Intent.ACTION_MAIN)
        .addCategory(android.content.Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
    repeat(4) {
        val screen = start<android.app.Activity>(intent)
        if (screen is com.quavivia.paybyphoneparking.app.ui.activities.ParkingSessionsActivity) return screen
        screen.findViewById<android.view.View>(com.quavivia.R.id.onboarding_get_started)?.performClick()
        settle()
        intent = shadowOf(screen).nextStartedActivity ?: error("${screen.javaClass.simpleName} started nothing")
    }
    error("the home screen was not reached")
}

/** Home → account settings, as the home's toolbar menu leads. */
internal fun openAccountSettings(): com.quavivia.paybyphoneparking.app.ui.activities.AccountSettingsActivity {
    val home = startApp()
    home.findViewById<androidx.appcompat.widget.Toolbar>(com.quavivia.R.id.home_toolbar)!!.menu.performIdentifierAction(com.quavivia.R.id.home_account_settings, 0)
    return home.next()
}

/** The Compose semantics nodes of the views under [view] (the screen's, or a dialog's window). */
internal fun nodes(view: android.view.View): List<androidx.compose.ui.semantics.SemanticsNode> = when (view) {
    is androidx.compose.ui.platform.ViewRootForTest -> generateSequence(listOf(view.semanticsOwner.unmergedRootSemanticsNode)) { level ->
        level.flatMap { it.children }.takeIf { it.isNotEmpty() }
    }.flatten().toList()
    is android.view.ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
    else -> emptyList()
}

internal fun android.app.Activity.nodes() = nodes(window.decorView)

internal fun androidx.compose.ui.semantics.SemanticsNode.text(): String =
    config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.joinToString().orEmpty()

/** The texts the screen shows. */
internal fun android.app.Activity.texts() = nodes().map { it.text() }.filter { it.isNotEmpty() }

/** Taps the clickable node labelled [label] among [nodes]. */
internal fun click(nodes: List<androidx.compose.ui.semantics.SemanticsNode>, label: String) {
    val onClick = androidx.compose.ui.semantics.SemanticsActions.OnClick
    nodes.firstOrNull { node ->
        node.config.getOrNull(onClick) != null && (node.text() == label || node.children.any { it.text() == label })
    }?.config?.get(onClick)?.action?.invoke() ?: error("no \"$label\" to tap in ${nodes.map { it.text() }}")
    settle()
}

internal fun android.app.Activity.click(label: String) = click(nodes(), label)

/** Types [values] into the screen's text fields, in their order. */
internal fun android.app.Activity.type(vararg values: String) {
    val setText = androidx.compose.ui.semantics.SemanticsActions.SetText
    val fields = nodes().filter { it.config.getOrNull(setText) != null }
    values.forEachIndexed { i, value -> fields[i].config[setText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(value)) }
    settle()
}

/** Flips the switch on the card that shows [label]. */
internal fun android.app.Activity.toggle(label: String) {
    val state = androidx.compose.ui.semantics.SemanticsProperties.ToggleableState
    fun androidx.compose.ui.semantics.SemanticsNode.toggles(): List<androidx.compose.ui.semantics.SemanticsNode> =
        (if (config.getOrNull(state) != null) listOf(this) else emptyList()) + children.flatMap { it.toggles() }
    awaitMain { settle(); nodes().any { it.text() == label } }
    var card = nodes().first { it.text() == label }
    while (card.toggles().isEmpty()) card = card.parent ?: error("no switch by \"$label\"")
    card.toggles().first().config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
    settle()
}

/** Whether the switch on the card that shows [label] is on. */
internal fun android.app.Activity.isOn(label: String): Boolean {
    val state = androidx.compose.ui.semantics.SemanticsProperties.ToggleableState
    fun androidx.compose.ui.semantics.SemanticsNode.toggles(): List<androidx.compose.ui.semantics.SemanticsNode> =
        (if (config.getOrNull(state) != null) listOf(this) else emptyList()) + children.flatMap { it.toggles() }
    awaitMain { settle(); nodes().any { it.text() == label } }
    var card = nodes().first { it.text() == label }
    while (card.toggles().isEmpty()) card = card.parent ?: error("no switch by \"$label\"")
    return card.toggles().first().config[state] == androidx.compose.ui.state.ToggleableState.On
}

/** The alert the screen shows (GenericAlertDialog), if any. */
internal fun androidx.fragment.app.FragmentActivity.alert() =
    supportFragmentManager.fragments.filterIsInstance<com.quavivia.paybyphoneparking.app.ui.fragments.dialogs.GenericAlertDialog>().firstOrNull()

/** A new user signs up on the sign-up screen (with or without SMS reminders) and lands on the home screen. */
internal fun signUp(phone: String, email: String, smsReminders: Boolean = true) {
    val registration = start<com.quavivia.paybyphoneparking.app.ui.activities.RegistrationActivity>(
        android.content.Intent(app, com.quavivia.paybyphoneparking.app.ui.activities.RegistrationActivity::class.java))
    registration.type(phone, email, "Parking2024")
    if (!smsReminders) registration.toggle(app.getString(com.quavivia.R.string.account_sms_reminders))
    registration.click(app.getString(com.quavivia.R.string.account_create_account))
    registration.next<com.quavivia.paybyphoneparking.app.ui.activities.ParkingSessionsActivity>()
}
