package com.quavivia.paybyphoneparking.app.ui.other

import android.os.Looper
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** Runs the main looper until [flow] holds a value that [done] accepts (the view models launch on Main). */
fun <T> awaitState(flow: StateFlow<T>, done: (T) -> Boolean): T {
    val end = System.currentTimeMillis() + 15_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        val value = flow.value
        if (done(value)) return value
        check(System.currentTimeMillis() < end) { "still $value" }
        Thread.sleep(10)
    }
}

/** An analytics service that keeps the events it is sent. */
fun recordingAnalytics(events: MutableList<MetricsEventEnum>): IAnalyticsService =
    Proxy.newProxyInstance(IAnalyticsService::class.java.classLoader, arrayOf(IAnalyticsService::class.java)) { _, m, args ->
        if (m.name == "sendAnalytics") synchronized(events) { events += args[0] as MetricsEventEnum }
        if (m.name == "toString") "analytics" else null
    } as IAnalyticsService

/** The texts a Compose screen shows, in reading order (idles the main looper first). */
fun composeTexts(activity: android.app.Activity): List<String> {
    shadowOf(Looper.getMainLooper()).idle()
    fun nodes(view: android.view.View): List<androidx.compose.ui.semantics.SemanticsNode> = when (view) {
        is androidx.compose.ui.platform.ViewRootForTest -> generateSequence(listOf(view.semanticsOwner.unmergedRootSemanticsNode)) { level ->
            level.flatMap { it.children }.takeIf { it.isNotEmpty() }
        }.flatten().toList()
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }
    return nodes(activity.window.decorView).flatMap {
        it.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.Text) { null }.orEmpty().map { t -> t.text }
    }
}

/** Taps the tappable Compose node that shows [text] (itself or below it). */
fun clickComposeText(activity: android.app.Activity, text: String) {
    shadowOf(Looper.getMainLooper()).idle()
    fun roots(view: android.view.View): List<androidx.compose.ui.semantics.SemanticsNode> = when (view) {
        is androidx.compose.ui.platform.ViewRootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }
    fun shows(node: androidx.compose.ui.semantics.SemanticsNode): Boolean =
        node.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.Text) { null }.orEmpty().any { it.text == text } ||
            node.children.any { shows(it) }
    fun find(node: androidx.compose.ui.semantics.SemanticsNode): androidx.compose.ui.semantics.SemanticsNode? =
        node.children.firstNotNullOfOrNull { find(it) }
            ?: node.takeIf { androidx.compose.ui.semantics.SemanticsActions.OnClick in it.config && shows(it) }
    val target = roots(activity.window.decorView).firstNotNullOfOrNull { find(it) } ?: error("nothing tappable shows $text")
    target.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The app under test: the real QuaviViaApplication that the test class's @Config names. */
val app: com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
    get() = androidx.test.core.app.ApplicationProvider.getApplicationContext()

/** Calls the local server (whose address the app's environment setting holds) as another device would; its JSON answer. */
fun callServer(method: String, path: String, body: String? = null, token: String? = null,
               type: String = "application/json"): com.google.gson.JsonElement {
    val base = System.getProperty(com.quavivia.parking.appservices.network.NetworkSetup.KEY_ENVIRONMENT)
    val c = java.net.URI("$base/$path").toURL().openConnection() as java.net.HttpURLConnection
    c.requestMethod = method
    token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
    if (body != null) {
        c.doOutput = true
        c.setRequestProperty("Content-Type", type)
        c.outputStream.use { it.write(body.toByteArray()) }
    }
    val text = (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
    check(c.responseCode < 400) { "$path: ${c.responseCode} $text" }
    return com.google.gson.JsonParser.parseString(text.ifEmpty { "{}" })
}

/** An hour at 10001 for [plate], paid with the card [card], bought on the member's other device. */
fun parkOnServer(token: String, card: String, plate: String) {
    val account = callServer("GET", "consumer/parking/accounts", token = token).asJsonArray[0].asJsonObject["id"].asString
    val quote = callServer("GET", "consumer/parking/accounts/$account/quote?locationId=10001&licenseplate=$plate&rateOptionId=1001" +
        "&durationQuantity=60&durationTimeunit=Minutes", token = token).asJsonObject["quoteId"].asString
    callServer("POST", "consumer/parking/accounts/$account/sessions", """{"locationId":"10001","rateOptionId":"1001","licensePlate":"$plate",
        "quoteId":"$quote","paymentMethod":{"paymentMethodType":"PaymentAccount","payload":{"paymentAccountId":"$card"}}}""", token)
}

/**
 * A member signed up on the server (with [plate] as their vehicle when given) and signed in on this
 * device through the app's own services, as the sign-in screen does; gives the member's token for
 * calls made as their other device.
 */
fun signedInMember(phone: String, country: String = "US", plate: String? = null): String {
    val member = callServer("POST", "consumer/identity/profileservice/v1/members",
        """{"phoneNumber":"$phone","contactEmail":"m${phone.takeLast(4)}@example.com","country":"$country","credential":{"password":"Parking2024"}}""").asJsonObject
    val token = callServer("POST", "auth/token", "grant_type=password&client_id=quavivia_android&username=" +
        java.net.URLEncoder.encode(member["username"].asString, "UTF-8") + "&password=Parking2024", null,
        "application/x-www-form-urlencoded").asJsonObject["access_token"].asString
    plate?.let { callServer("POST", "consumer/identity/profileservice/v1/members/vehicles/QuaviVia",
        """{"licensePlate":"$it","country":"$country","type":"car"}""", token) }
    val holder = app.serviceDependenciesHolder
    kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) {
        holder.profileService.loginWithAccountPhoneNumber(phone, "Parking2024").first()
        if (plate != null) holder.userAccountService.vehicles().first()
    }
    app.userDefaultsRepository.storeDidShowOnboarding()
    return token
}

/** The app's start: the manifest's launcher, and each screen it starts in turn, up to the home screen. */
fun homeScreen(): com.quavivia.paybyphoneparking.app.ui.activities.ParkingSessionsActivity {
    var screen = startScreen(android.content.Intent(android.content.Intent.ACTION_MAIN)
        .addCategory(android.content.Intent.CATEGORY_LAUNCHER).setPackage(app.packageName))
    repeat(8) {
        if (screen is com.quavivia.paybyphoneparking.app.ui.activities.ParkingSessionsActivity) return screen
        screen = nextScreen(screen)
    }
    error("the home screen was not reached")
}

/** Starts the activity the manifest resolves [intent] to, as Android would, and lets it settle. */
fun startScreen(intent: android.content.Intent): android.app.Activity {
    val target = app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name ?: error("the manifest has no screen for $intent")
    @Suppress("UNCHECKED_CAST")
    val screen = org.robolectric.Robolectric.buildActivity(Class.forName(target) as Class<android.app.Activity>, intent).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return screen
}

/** Starts the screen that [from] started last. */
fun nextScreen(from: android.app.Activity): android.app.Activity =
    startScreen(shadowOf(from).nextStartedActivity ?: error("${from.javaClass.simpleName} started nothing"))

/**
 * Runs the main looper, its clock going on (frames, snackbars), until [get] gives a value (the
 * screens load on coroutines); else fails with what [shown] tells.
 */
fun <T : Any> waitFor(seconds: Int = 10, shown: () -> Any? = { null }, get: () -> T?): T {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        get()?.let { return it }
        Thread.sleep(20)
    }
    return get() ?: throw AssertionError("not shown in time; shown: ${shown()}")
}

/** The texts of the text views shown under [view]. */
fun shownTexts(view: android.view.View): List<String> = when {
    !view.isShown -> emptyList()
    view is android.widget.TextView -> listOf(view.text.toString())
    view is android.view.ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Types [text] into the Compose text field tagged [tag], as the keyboard would. */
fun typeComposeText(activity: android.app.Activity, tag: String, text: String) {
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    fun find(view: android.view.View): androidx.compose.ui.semantics.SemanticsNode? = when (view) {
        is androidx.compose.ui.platform.ViewRootForTest -> generateSequence(listOf(view.semanticsOwner.unmergedRootSemanticsNode)) { level ->
            level.flatMap { it.children }.takeIf { it.isNotEmpty() }
        }.flatten().firstOrNull { it.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.TestTag) { null } == tag }
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    val tagged = find(activity.window.decorView) ?: error("no field $tag in ${composeTexts(activity)}")
    val field = generateSequence(listOf(tagged)) { level -> level.flatMap { it.children }.takeIf { it.isNotEmpty() } }.flatten()
        .first { androidx.compose.ui.semantics.SemanticsActions.SetText in it.config }
    field.config[androidx.compose.ui.semantics.SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
}
