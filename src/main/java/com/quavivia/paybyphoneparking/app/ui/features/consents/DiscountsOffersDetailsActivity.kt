/*
 * Lists the offer consents with a switch each and records the state of all of them on accept. The
 * consents come from ConsentsViewModel's purpose map, taken in the order of
 * DiscountsOffersActivity.OFFER_PURPOSES. DiscountOffersDetailsViewModel holds the switch states.
 * Each composition seeds it with the loaded opt-ins, but only for purposes not yet present, so
 * toggles survive recomposition. Accepting sends one consentTo per held selection and closes the
 * screen.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.quavivia.parking.appservices.enumerations.ConsentSourceEnum
import com.quavivia.paybyphoneparking.app.ui.features.consents.discounts_offers_details.view_models.DiscountOffersDetailsViewModel
import com.quavivia.paybyphoneparking.app.ui.themes.PbpTheme

/**
 * The offer consents one by one: the user switches each, then accepts the selection, which records
 * every choice.
 */
class DiscountsOffersDetailsActivity : Hilt_DiscountsOffersDetailsActivity() {

    companion object {
        fun startActivity(callerActivity: Activity) {
            callerActivity.startActivity(Intent(callerActivity, DiscountsOffersDetailsActivity::class.java))
        }
    }

    /**
     * This is this activity's own ConsentsViewModel, loaded at the end of onCreate; it is not the
     * instance the offers screen used.
     */
    private val consentsViewModel: ConsentsViewModel by viewModels()
    private val detailsViewModel: DiscountOffersDetailsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PbpTheme {
                // mapNotNull drops purposes with no loaded consent. The list starts empty and
                // fills when the load emits and the map state triggers recomposition.
                val consents = DiscountsOffersActivity.OFFER_PURPOSES.mapNotNull { purpose ->
                    consentsViewModel.stateConsentPurposeMap[purpose]
                }
                // Runs on every composition. Example: loaded opt-in false, user switches it on,
                // recomposition passes false again, and the stored true is kept.
                detailsViewModel.initSelections(consents.associate { it.purposeEnum() to it.isOptIn() })
                Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    consents.forEach { consent ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Column(Modifier.weight(1f)) {
                                Text(consent.purposeDisplayName)
                                Text(consent.purposeDisplayDescription)
                            }
                            // The switch reads and writes only the details ViewModel; nothing is
                            // sent to the service until the button is pressed.
                            Switch(
                                checked = detailsViewModel.isSelected(consent.purposeEnum()),
                                onCheckedChange = { detailsViewModel.select(consent.purposeEnum(), it) }
                            )
                        }
                    }
                    Button(onClick = { acceptSelected() }, Modifier.fillMaxWidth(), content = ComposableSingletonsDiscountsOffersDetailsActivity.acceptSelectedLabel)
                }
            }
        }
        // Called after setContent, so the first composition sees an empty map.
        consentsViewModel.loadAll()
    }

    /**
     * Every purpose that was seeded or toggled is sent, changed or not. finish follows without
     * waiting for the recordings.
     */
    private fun acceptSelected() {
        detailsViewModel.selections().forEach { (purpose, optIn) ->
            consentsViewModel.consentTo(purpose, optIn, ConsentSourceEnum.SETTINGS.consentSource)
        }
        finish()
    }
}
