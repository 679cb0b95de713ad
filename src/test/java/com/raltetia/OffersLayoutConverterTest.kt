/*
 * Drives the offer SDK's pipeline end to end against a local RoktServer. A data component's layout
 * repository fetches an experience for "ParkingConfirmation", the layout model is converted to a
 * UI model, and the Component composable renders it. Tapping its positive button then reports a
 * ResponseButtonSelected event. One common component is shared by every test in the instance, and
 * each fetch starts its own server and closes it afterwards. Other tests pin layout rules: a
 * container with only a gap aligns at TopStart, and a When block places its child exactly as the
 * bare child would be placed.
 */
package com.raltetia

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import com.raltetia.core.model.databinding.BindData
import com.raltetia.core.model.layout.ButtonModel
import com.raltetia.core.model.layout.ColumnModel
import com.raltetia.core.model.layout.ContainerPropertiesStateless
import com.raltetia.core.model.layout.ExperienceModel
import com.raltetia.core.model.layout.GroupedModel
import com.raltetia.core.model.layout.GroupedSettingsModel
import com.raltetia.core.model.layout.LayoutModel
import com.raltetia.core.model.layout.OneByOneModel
import com.raltetia.core.model.layout.StatelessStylingBlock
import com.raltetia.core.model.layout.TextModel
import com.raltetia.core.di.DaggerCommonComponent
import com.raltetia.core.di.LocalCommonProvider
import com.raltetia.core.di.LocalPluginIdProvider
import com.raltetia.core.di.LocalFontFamilyStoreProvider
import com.raltetia.core.utilities.FontFamilyStoreImpl
import com.raltetia.data.api.LocalDataProvider
import com.raltetia.data.impl.repository.di.DataComponent
import com.raltetia.marketing.impl.MarketingEntryImpl
import androidx.compose.runtime.CompositionLocalProvider
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.uicomponent.Component
import com.raltetia.core.uimodel.BasicTextUiModel
import com.raltetia.core.uimodel.BindDataUiModel
import com.raltetia.core.uimodel.ColumnUiModel
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.GroupedUiModel
import com.raltetia.core.uimodel.OneByOneUiModel
import com.raltetia.core.uimodel.ResponseButtonUiModel
import com.raltetia.core.uimodel.ResponseOptionUiModel
import com.raltetia.core.uimodel.WhenUiModel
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
import testsupport.ComposeUiDispatcher

/**
 * The data component's layout repository turns the stand-in's experience into the layout model, offer copy bound;
 * that becomes the UI model, which the offer composables render; an offer page shows one saved offer.
 */
@RunWith(RobolectricTestRunner::class)
class OffersLayoutConverterTest {
    /**
     * Runs before the property initializer below, because init blocks and initializers execute in
     * declaration order.
     */
    init { ComposeUiDispatcher.unstick() }


    /**
     * Built from the application context with an empty map; it supplies every data component and
     * the font family store used in the compositions.
     */
    private val common = DaggerCommonComponent.factory().create(ApplicationProvider.getApplicationContext<Context>(), emptyMap())

    /**
     * Collects only the first emission of the experience flow, binding amount "4.50" and currency
     * "CAD". The cast throws if the experience is not a layout experience. The default argument
     * makes a fresh data component; offerPageShowsTheSavedOfferAndForwardsItsResponse passes its
     * own so the composable reads from the same one.
     */
    private fun experience(server: RoktServer, data: DataComponent = dataComponent(server)) = runBlocking {
        data.layoutRepository.getExperience(
            "ParkingConfirmation", mapOf("amount" to "4.50", "currency" to "CAD"), "light",
        ).first() as ExperienceModel.LayoutExperienceModel
    }

    /**
     * The data component talks to the given server's base URL.
     */
    private fun dataComponent(server: RoktServer) = DaggerDataComponent.factory()
        .create(common, PartnerAppConfig("com.quavivia", "1.0", "tag-1", "Android"), server.baseUrl(), "")

    /**
     * The server lives only for the fetch; the returned model is plain data used after it closes.
     * single() requires exactly one plugin.
     */
    private fun outerLayout(): LayoutModel =
        RoktServer.start(0).use { server -> experience(server).plugins.single().outerLayoutSchema.layout }

    @Test
    fun experienceBecomesALayoutWithTheOfferBoundIntoIt() {
        val outerLayout = outerLayout()
        val outer = outerLayout as OneByOneModel
        // The slot's variant is grafted into the outer distribution, with its copy bound.
        val offer = outer.children.single() as ColumnModel
        // texts[0] is the title and texts[1] the copy, with "4.50" and "CAD" from the experience
        // request bound in.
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
        // The copy's default (base) style carries the bound text.
        assertEquals(BindDataUiModel.Value("Thanks for your payment of 4.50 CAD"), uiTexts[1].styling.first().default!!.text)
        val uiButtons = column.getChildren().filterIsInstance<ResponseButtonUiModel>()
        assertEquals(listOf(true, false), uiButtons.map { it.responseOption!!.isPositive })
    }

    @Test
    fun aContainerThatOnlySetsAGapPlacesItsContentAtTheTopStart() {
        val outer = outerLayout() as OneByOneModel
        // One container-properties entry whose only non-null field is the styling block given to
        // it.
        val gapOnly = listOf(ContainerPropertiesStateless(null, null, null, null, null, StatelessStylingBlock(8f), null))
        val oneByOne = outer.copy(containerProperties = gapOnly).toUiModel(isDarkModeEnabled = false) as OneByOneUiModel
        // single() also checks that one alignment entry is produced per container-properties
        // entry.
        assertEquals(Alignment.TopStart, oneByOne.contentAlignments.single().default)
        // Same children, properties and order as the one-by-one layout, so only the container type
        // differs between the two checks.
        val grouped = GroupedModel(outer.properties, outer.breakpoints, outer.order, gapOnly, null,
            GroupedSettingsModel(listOf(1), outer.transition), outer.children).toUiModel(isDarkModeEnabled = false) as GroupedUiModel
        assertEquals(Alignment.TopStart, grouped.contentAlignments.single().default)
    }

    @Test
    fun offerRendersItsCopyAndReportsTheChosenResponse() {
        // Only the offer column is rendered, not the outer one-by-one wrapper.
        val offer = (outerLayout().toUiModel(false) as OneByOneUiModel).children.single()
        val events = mutableListOf<BaseContract.Event>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // The cast throws if the common component's store is not FontFamilyStoreImpl.
            CompositionLocalProvider(LocalFontFamilyStoreProvider provides common.fontFamilyStore as FontFamilyStoreImpl) {
                Component(offer, 0, ComponentState(0, 1, emptyList(), emptyMap(), listOf(1), false, emptyMap())) { events += it }
            }
        }
        // Lets the composition run before the semantics tree is read.
        shadowOf(Looper.getMainLooper()).idle()

        val nodes = semanticsNodes(activity.window.decorView)
        val texts = nodes.mapNotNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
        assertTrue(texts.toString(), "Thanks for your payment of 4.50 CAD" in texts)
        assertTrue(texts.toString(), "Yes please" in texts)
        // first() throws if no node carries the positive_button test tag.
        val positive = nodes.first { it.config.getOrNull(SemanticsProperties.TestTag) == "positive_button" }
        // Invoking the click action directly needs no input events; the selection is already in
        // events when it returns.
        positive.config[SemanticsActions.OnClick].action!!.invoke()
        // The title's font family was never downloaded here: besides the response, a UiException is reported.
        val selected = events.filterIsInstance<BaseContract.Event.ResponseButtonSelected>().single()
        assertTrue((selected.response as ResponseOptionUiModel).isPositive)
    }

    @Test
    fun aWhenBlockPlacesItsChildAsTheChildAloneWouldBe() {
        val offer = (outerLayout().toUiModel(false) as OneByOneUiModel).children.single()
        // A When block whose only child is the offer.
        val whenBlock = WhenUiModel(null, emptyList(), emptyMap(), listOf(offer), false, EnterTransition.None, ExitTransition.None, false)
        // The offer alone and inside a matching When block, each given a 10 dp padding.
        val lefts = listOf(offer, whenBlock).map { model ->
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            activity.setContent {
                CompositionLocalProvider(LocalFontFamilyStoreProvider provides common.fontFamilyStore as FontFamilyStoreImpl) {
                    Component(model, 0, ComponentState(0, 1, emptyList(), emptyMap(), listOf(1), false, emptyMap()), Modifier.padding(10.dp)) {}
                }
            }
            shadowOf(Looper.getMainLooper()).idle()
            // boundsInRoot is in pixels relative to the Compose root, so both values are
            // comparable.
            semanticsNodes(activity.window.decorView).first { it.config.getOrNull(SemanticsProperties.TestTag) == "positive_button" }.boundsInRoot.left
        }
        assertEquals(lefts[0], lefts[1])
    }

    @Test
    fun offerPageShowsTheSavedOfferAndForwardsItsResponse() = RoktServer.start(0).use { server ->
        val data = dataComponent(server)
        // The plugin id from this fetch is what LocalPluginIdProvider hands to the page below.
        val pluginId = experience(server, data).plugins.single().id
        val events = mutableListOf<BaseContract.Event>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // The same data component that fetched the experience is provided to the page, with
            // the common component and the plugin id.
            CompositionLocalProvider(LocalDataProvider provides data, LocalCommonProvider provides common, LocalPluginIdProvider provides pluginId,
                LocalFontFamilyStoreProvider provides common.fontFamilyStore as FontFamilyStoreImpl) {
                MarketingEntryImpl().Composable(offerId = 0, partnerAppConfigMode = null, onFeatureDone = {}, onEventSent = { events += it })
            }
        }
        var nodes = emptyList<SemanticsNode>()
        // Re-reads the tree each round because the page composes asynchronously; nodes keeps the
        // last snapshot for the checks that follow.
        await { nodes = semanticsNodes(activity.window.decorView); nodes.any { it.config.getOrNull(SemanticsProperties.TestTag) == "positive_button" } }
        val texts = nodes.mapNotNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
        assertTrue(texts.toString(), "An offer for ParkingConfirmation" in texts)
        nodes.first { it.config.getOrNull(SemanticsProperties.TestTag) == "positive_button" }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Unlike the direct Component test, the event may arrive only after further looper work,
        // so it is awaited.
        await { events.any { it is BaseContract.Event.ResponseButtonSelected } }
        val selected = events.filterIsInstance<BaseContract.Event.ResponseButtonSelected>().single()
        assertTrue((selected.response as ResponseOptionUiModel).isPositive)
    }

    /**
     * Each round runs due main-looper tasks without advancing the clock, then sleeps 20 ms, for up
     * to 1000 rounds. On timeout it returns silently and the assertions after it report the
     * failure.
     */
    private fun await(condition: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    /**
     * Breadth-first over each Compose root's unmerged tree, level by level, stopping at the first
     * empty level; a root with children A and B, where A has child C, gives [root, A, B, C].
     */
    private fun semanticsNodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> generateSequence(listOf(view.semanticsOwner.unmergedRootSemanticsNode)) { level ->
            level.flatMap { it.children }.takeIf { it.isNotEmpty() }
        }.flatten().toList()
        is ViewGroup -> (0 until view.childCount).flatMap { semanticsNodes(view.getChildAt(it)) }
        else -> emptyList()
    }
}
