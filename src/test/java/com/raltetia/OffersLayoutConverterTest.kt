package com.raltetia

import android.content.Context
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
import androidx.test.core.app.ApplicationProvider
import com.raltetia.core.model.databinding.BindData
import com.raltetia.core.model.layout.ButtonModel
import com.raltetia.core.model.layout.ColumnModel
import com.raltetia.core.model.layout.ExperienceModel
import com.raltetia.core.model.layout.LayoutModel
import com.raltetia.core.model.layout.OneByOneModel
import com.raltetia.core.model.layout.TextModel
import com.raltetia.core.di.DaggerCommonComponent
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uicomponent.Component
import com.raltetia.core.uimodel.BasicTextUiModel
import com.raltetia.core.uimodel.BindDataUiModel
import com.raltetia.core.uimodel.ColumnUiModel
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.OneByOneUiModel
import com.raltetia.core.uimodel.ResponseButtonUiModel
import com.raltetia.core.uimodel.ResponseOptionUiModel
import com.raltetia.core.uimodel.toUiModel
import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.data.impl.repository.di.DaggerDataComponent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import roktserver.RoktServer

/**
 * The data component's layout repository turns the stand-in's experience into the layout model, offer copy bound;
 * that becomes the UI model, which the offer composables render.
 */
@RunWith(RobolectricTestRunner::class)
class OffersLayoutConverterTest {

    private fun outerLayout(): LayoutModel = runBlocking {
        RoktServer.start(0).use { server ->
            val context = ApplicationProvider.getApplicationContext<Context>()
            val config = PartnerAppConfig("com.quavivia", "1.0", "tag-1", "Android")
            val data = DaggerDataComponent.factory()
                .create(DaggerCommonComponent.factory().create(context, emptyMap()), config, server.baseUrl(), "")
            val experience = data.layoutRepository.getExperience(
                "ParkingConfirmation", mapOf("amount" to "4.50", "currency" to "CAD"), "light",
            ).first() as ExperienceModel.LayoutExperienceModel
            experience.plugins.single().outerLayoutSchema.layout
        }
    }

    @Test
    fun experienceBecomesALayoutWithTheOfferBoundIntoIt() {
        val outerLayout = outerLayout()
        val outer = outerLayout as OneByOneModel
        // The slot's variant is grafted into the outer distribution, with its copy bound.
        val offer = outer.children.single() as ColumnModel
        val texts = offer.children.filterIsInstance<TextModel>().map { it.text }
        assertEquals(BindData.Value("An offer for ParkingConfirmation"), texts[0])
        assertEquals(BindData.Value("Thanks for your payment of 4.50 CAD"), texts[1])
        val buttons = offer.children.filterIsInstance<ButtonModel.Response>()
        assertEquals(listOf("Yes please", "No thanks"), buttons.map { it.responseOption!!.shortLabel })
        assertTrue(buttons.first().responseOption!!.isPositive)

        // The layout model becomes the UI model the offer composables render.
        val ui = outerLayout.toUiModel(isDarkModeEnabled = false) as OneByOneUiModel
        val column = ui.children.single() as ColumnUiModel
        val uiTexts = column.getChildren().filterIsInstance<BasicTextUiModel>()
        assertEquals(BindDataUiModel.Value("Thanks for your payment of 4.50 CAD"), uiTexts[1].styling.first().default!!.text)
        val uiButtons = column.getChildren().filterIsInstance<ResponseButtonUiModel>()
        assertEquals(listOf(true, false), uiButtons.map { it.responseOption!!.isPositive })
    }

    @Test
    fun offerRendersItsCopyAndReportsTheChosenResponse() {
        val offer = (outerLayout().toUiModel(false) as OneByOneUiModel).children.single()
        val events = mutableListOf<BaseContract.Event>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            Component(offer, 0, ComponentState(0, 1, emptyList(), emptyMap(), listOf(1), false, emptyMap())) { events += it }
        }
        shadowOf(Looper.getMainLooper()).idle()

        val nodes = semanticsNodes(activity.window.decorView)
        val texts = nodes.mapNotNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
        assertTrue(texts.toString(), "Thanks for your payment of 4.50 CAD" in texts)
        assertTrue(texts.toString(), "Yes please" in texts)
        val positive = nodes.first { it.config.getOrNull(SemanticsProperties.TestTag) == "positive_button" }
        positive.config[SemanticsActions.OnClick].action!!.invoke()
        val selected = events.single() as BaseContract.Event.ResponseButtonSelected
        assertTrue((selected.response as ResponseOptionUiModel).isPositive)
    }

    private fun semanticsNodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> generateSequence(listOf(view.semanticsOwner.unmergedRootSemanticsNode)) { level ->
            level.flatMap { it.children }.takeIf { it.isNotEmpty() }
        }.flatten().toList()
        is ViewGroup -> (0 until view.childCount).flatMap { semanticsNodes(view.getChildAt(it)) }
        else -> emptyList()
    }
}
