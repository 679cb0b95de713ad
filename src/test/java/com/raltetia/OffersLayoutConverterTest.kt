package com.raltetia

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.raltetia.core.model.databinding.BindData
import com.raltetia.core.model.layout.ButtonModel
import com.raltetia.core.model.layout.ColumnModel
import com.raltetia.core.model.layout.ExperienceModel
import com.raltetia.core.model.layout.OneByOneModel
import com.raltetia.core.model.layout.TextModel
import com.raltetia.core.di.DaggerCommonComponent
import com.raltetia.core.uimodel.BasicTextUiModel
import com.raltetia.core.uimodel.BindDataUiModel
import com.raltetia.core.uimodel.ColumnUiModel
import com.raltetia.core.uimodel.OneByOneUiModel
import com.raltetia.core.uimodel.ResponseButtonUiModel
import com.raltetia.core.uimodel.toUiModel
import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.data.impl.repository.di.DaggerDataComponent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import roktserver.RoktServer

/** The data component's layout repository turns the stand-in's experience into the layout model, offer copy bound, and that into the UI model. */
@RunWith(RobolectricTestRunner::class)
class OffersLayoutConverterTest {

    @Test
    fun experienceBecomesALayoutWithTheOfferBoundIntoIt() = runBlocking {
        RoktServer.start(0).use { server ->
            val context = ApplicationProvider.getApplicationContext<Context>()
            val config = PartnerAppConfig("com.quavivia", "1.0", "tag-1", "Android")
            val data = DaggerDataComponent.factory()
                .create(DaggerCommonComponent.factory().create(context, emptyMap()), config, server.baseUrl(), "")
            val repository = data.layoutRepository

            val experience = repository.getExperience(
                "ParkingConfirmation", mapOf("amount" to "4.50", "currency" to "CAD"), "light",
            ).first() as ExperienceModel.LayoutExperienceModel

            val plugin = experience.plugins.single()
            val outer = plugin.outerLayoutSchema.layout as OneByOneModel
            // The slot's variant is grafted into the outer distribution, with its copy bound.
            val offer = outer.children.single() as ColumnModel
            val texts = offer.children.filterIsInstance<TextModel>().map { it.text }
            assertEquals(BindData.Value("An offer for ParkingConfirmation"), texts[0])
            assertEquals(BindData.Value("Thanks for your payment of 4.50 CAD"), texts[1])
            val buttons = offer.children.filterIsInstance<ButtonModel.Response>()
            assertEquals(listOf("Yes please", "No thanks"), buttons.map { it.responseOption!!.shortLabel })
            assertTrue(buttons.first().responseOption!!.isPositive)

            // The layout model becomes the UI model the offer composables render.
            val ui = plugin.outerLayoutSchema.layout.toUiModel(isDarkModeEnabled = false) as OneByOneUiModel
            val column = ui.children.single() as ColumnUiModel
            val uiTexts = column.getChildren().filterIsInstance<BasicTextUiModel>()
            assertEquals(BindDataUiModel.Value("Thanks for your payment of 4.50 CAD"), uiTexts[1].styling.first().default!!.text)
            val uiButtons = column.getChildren().filterIsInstance<ResponseButtonUiModel>()
            assertEquals(listOf(true, false), uiButtons.map { it.responseOption!!.isPositive })
        }
    }
}
