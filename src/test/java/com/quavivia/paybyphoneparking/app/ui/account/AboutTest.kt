package com.quavivia.paybyphoneparking.app.ui.account

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.quavivia.paybyphoneparking.app.ui.activities.AboutActivity
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import com.quavivia.paybyphoneparking.app.ui.activities.OpenSourceLicensesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 22: About shows the app and its version, and opens the open source licences. */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class AboutTest {
    @Test
    fun aboutShowsTheVersionAndOpensTheLicences() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val nodes = semanticsNodes(about.window.decorView)
        val texts = nodes.mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
        assertTrue(texts.toString(), texts.any { it.startsWith("Version") })

        nodes.first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.children.any { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "Open source licences" }
        }.config[SemanticsActions.OnClick].action!!.invoke()

        val next = shadowOf(about).nextStartedActivity
        assertEquals(OpenSourceLicensesActivity::class.java.name, next.component!!.className)
    }

    private fun semanticsNodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> generateSequence(listOf(view.semanticsOwner.unmergedRootSemanticsNode)) { level ->
            level.flatMap { it.children }.takeIf { it.isNotEmpty() }
        }.flatten().toList()
        is ViewGroup -> (0 until view.childCount).flatMap { semanticsNodes(view.getChildAt(it)) }
        else -> emptyList()
    }
}
