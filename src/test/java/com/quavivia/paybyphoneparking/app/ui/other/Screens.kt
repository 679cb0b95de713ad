package com.quavivia.paybyphoneparking.app.ui.other

import android.os.Looper
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import kotlinx.coroutines.flow.StateFlow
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
