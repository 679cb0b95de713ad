/*
 * Shows one consent picked by the purpose name passed in the intent. startActivity stores that
 * name in the extra, onCreate turns it back into a ConsentPurposeEnum, sets Compose content that
 * reads the view model's map of consents by purpose, and then asks the view model to load all of
 * them.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum
import com.quavivia.paybyphoneparking.app.ui.themes.PbpTheme

/** The full text of one consent: its name, its description and what the user agrees to. */
class ConsentDetailsActivity : Hilt_ConsentDetailsActivity() {

    companion object {
        /**
         * Intent extra key carrying the purpose's purposeName, written by startActivity and read
         * in onCreate.
         */
        private const val EXTRA_PURPOSE = "consent-details.purpose"

        fun startActivity(callerActivity: Activity, purpose: ConsentPurposeEnum) {
            callerActivity.startActivity(
                Intent(callerActivity, ConsentDetailsActivity::class.java).putExtra(EXTRA_PURPOSE, purpose.purposeName)
            )
        }
    }

    /**
     * by viewModels() creates the view model on first use and keeps it across configuration
     * changes.
     */
    private val consentsViewModel: ConsentsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns the name string from the extra back into the purpose used as the map key.
        val purpose = ConsentPurposeEnum.fromString(intent.getStringExtra(EXTRA_PURPOSE))
        setContent {
            PbpTheme {
                // Nothing is drawn while the map has no entry for this purpose.
                consentsViewModel.stateConsentPurposeMap[purpose]?.let { consent ->
                    Column(Modifier.padding(24.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                        Text(consent.purposeDisplayName, fontWeight = FontWeight.Bold)
                        Text(consent.purposeDisplayDescription)
                        Text(consent.purposeContent)
                    }
                }
            }
        }
        // Runs after setContent, so the first composition may find the map without this purpose.
        consentsViewModel.loadAll()
    }
}
