/*
 * Shows the consent sections and their purpose cards in one scrolling list, and records switch
 * changes through the view model. The activity holds two Compose state fields: the section
 * structure and a map of the user's saved consents. A coroutine fills both after setContent, and
 * each assignment recomposes the list. SectionPurposes merges each purpose description with the
 * saved consent of the same name before building its card.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.lifecycleScope
import com.quavivia.parking.appservices.database.entities.consent.toDynamicConsent
import com.quavivia.parking.appservices.enumerations.toConsentPurposeEnum
import com.quavivia.parking.appservices.services.consents.dto.DynamicConsentsStructureDTO
import com.quavivia.paybyphoneparking.app.ui.activities.LandingWebViewActivity
import com.quavivia.paybyphoneparking.app.ui.themes.PbpTheme
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.quavivia.parking.appservices.database.entities.consent.DynamicConsent
import com.quavivia.parking.appservices.database.entities.consent.fill
import com.quavivia.parking.appservices.enumerations.ConsentSourceEnum
import com.quavivia.parking.appservices.services.consents.dto.ConsentPurposeDTO
import com.quavivia.parking.appservices.services.consents.dto.ContactMethod
import com.quavivia.parking.appservices.services.consents.dto.toDynamicConsent
import com.quavivia.paybyphoneparking.app.ui.composables.CardUI
import com.quavivia.paybyphoneparking.app.ui.composables.toCardAttrs
import com.quavivia.paybyphoneparking.app.ui.composables.helpers.toComposable
import com.quavivia.paybyphoneparking.app.ui.themes.Paddings

private val TAG: String = PromotionsAndPrivacyActivity::class.java.simpleName

/**
 * Draws one card per purpose, in list order. Each card's callbacks hand back the merged
 * DynamicConsent, not the DTO.
 */
@Composable
fun SectionPurposes(
    listOfPurposeConsents: List<ConsentPurposeDTO>,
    purposeMap: Map<String, DynamicConsent>,
    onLinkClicked: (DynamicConsent) -> Unit,
    onEditContactMethodClicked: (DynamicConsent) -> Unit,
    onSwitchChanged: (DynamicConsent, Boolean) -> Unit

) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // just for gap between the header section
        Spacer(modifier = Modifier.padding(top = 8.dp))

        // The lookup key is purposeName. A saved consent is filled from the DTO. A purpose with no
        // saved entry, as with every purpose while purposeMap is still empty, is built from the
        // DTO alone.
        listOfPurposeConsents.forEach { consentPurpose ->
            val dynamicConsent = purposeMap[consentPurpose.purposeName]?.fill(consentPurpose) ?: consentPurpose.toDynamicConsent()
            // Gives the title string of the consent's contact method. It gives an empty string
            // when contactMethods is null.
            val chooseApp = dynamicConsent.contactMethods
                ?.let { with(ContactMethod) { it.getContactByMethodTitleStringId() } }
                ?.let { stringResource(id = it) } ?: ""

            var selectedValue = mutableStateOf(chooseApp)

            // The first row opens the learn-more link and the fourth row edits the contact method.
            // The switch reports its new value together with the consent.
            CardUI.ShowWithSwitch(
                cardAttrs = dynamicConsent.toCardAttrs(),
                onFirstRowClick = { onLinkClicked(dynamicConsent) },
                onFourthRowClick = { onEditContactMethodClicked(dynamicConsent) },
                selectedChooseOption = selectedValue,
                onSwitchChanged = { onSwitchChanged(dynamicConsent, it.value) }
            )

            Spacer(modifier = Paddings.Notification.sectionFooter)
        }
    }
}

/**
 * The caller turns a null header into an empty string before passing it here.
 */
@Composable
fun SectionHeader(header: String) {
    header.toComposable()
}

/**
 * The promotions and privacy settings: the sections the consent service describes, each consent
 * with its switch, as the user last chose it. A change is recorded at once.
 */
class PromotionsAndPrivacyActivity : Hilt_PromotionsAndPrivacyActivity() {

    companion object {
        /**
         * An explicit intent with no extras. The screen gets all its data from the consent
         * service.
         */
        fun startActivity(callerActivity: Activity) {
            callerActivity.startActivity(Intent(callerActivity, PromotionsAndPrivacyActivity::class.java))
        }
    }

    private val consentsViewModel: ConsentsViewModel by viewModels()

    /**
     * Registered as a field so that registration happens before the activity starts. The result
     * callback is empty, so the web view's result is ignored.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    /**
     * Starts empty, so the list shows nothing until the coroutine assigns the loaded sections.
     */
    private var sections by mutableStateOf<List<DynamicConsentsStructureDTO.PromotionsAndPrivacyDTO.SectionDTO>>(emptyList())
    private var purposeMap by mutableStateOf<Map<String, DynamicConsent>>(emptyMap())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PbpTheme {
                LazyColumn {
                    // Each section is a single lazy item that holds its header and all of its
                    // purpose cards.
                    items(sections) { section ->
                        SectionHeader(section.header ?: "")
                        SectionPurposes(
                            listOfPurposeConsents = section.consentPurposes ?: emptyList(),
                            purposeMap = purposeMap,
                            onLinkClicked = { consent -> openLearnMore(consent) },
                            onEditContactMethodClicked = {},
                            onSwitchChanged = { consent, optIn ->
                                consentsViewModel.consentTo(consent.name.toConsentPurposeEnum(), optIn, consentSource)
                            }
                        )
                    }
                }
            }
        }
        // Runs in lifecycleScope, so it is cancelled when the activity is destroyed. Sections are
        // assigned first, so cards can briefly appear with DTO defaults before the saved consents
        // arrive.
        lifecycleScope.launch {
            // A failure in either call shows the error message. Sections that were already
            // assigned stay on screen.
            runCatching {
                sections = consentService.getDynamicConsentsStructure().promotionsAndPrivacy?.sections ?: emptyList()
                // first() takes only the first emission, so later changes to stored consents do
                // not update this map.
                purposeMap = consentService.loadAllUserConsents(true).first().mapValues { it.value.toDynamicConsent() }
            }.onFailure { ConsentsNavigationHelper.displayErrorMessage(this@PromotionsAndPrivacyActivity) }
        }
    }

    /**
     * Opens the link in the web view, titled with the purpose's display name. A null or empty URL
     * shows the error message instead.
     */
    private fun openLearnMore(consent: DynamicConsent) {
        val url = consent.learnMore?.linkUrl
        if (url.isNullOrEmpty()) ConsentsNavigationHelper.displayErrorMessage(this)
        else activityResultLauncher.launch(LandingWebViewActivity.intent(this, consent.purposeDisplayName, url))
    }
}
