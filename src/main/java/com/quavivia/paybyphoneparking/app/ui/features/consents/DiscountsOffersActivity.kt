/*
 * Shows the offers screen in Compose: an explanation and three full-width actions over the
 * purposes in OFFER_PURPOSES. Accept all and decline all send one consentTo per purpose through
 * this activity's ConsentsViewModel and then close the screen. The middle action opens
 * DiscountsOffersDetailsActivity, which uses the same list to pick the consents it shows. This
 * screen does not load the consents itself.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.quavivia.R
import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum
import com.quavivia.parking.appservices.enumerations.ConsentSourceEnum
import com.quavivia.paybyphoneparking.app.ui.themes.PbpTheme

/**
 * Discounts and offers: the user accepts or declines all offer consents at once, or opens the
 * details to choose each one.
 */
class DiscountsOffersActivity : Hilt_DiscountsOffersActivity() {

    companion object {
        /** The consents this screen asks for, in the order the details show them. */
        val OFFER_PURPOSES = listOf(
            ConsentPurposeEnum.PromotionsAndDiscounts,
            ConsentPurposeEnum.VwfsMarketing,
            ConsentPurposeEnum.VwfsDataSharing,
            ConsentPurposeEnum.VwfsProfileMatching
        )

        /**
         * Plain intent with no extras; the screen needs no input from its caller.
         */
        fun startActivity(callerActivity: Activity) {
            callerActivity.startActivity(Intent(callerActivity, DiscountsOffersActivity::class.java))
        }
    }

    /**
     * by viewModels() scopes this instance to this activity, so it is not the one the details
     * screen uses.
     */
    private val consentsViewModel: ConsentsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PbpTheme {
                Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    Text(stringResource(R.string.pbp_consents_discounts_offers_explanation))
                    Button(onClick = { consentToAll(true) }, Modifier.fillMaxWidth(), content = ComposableSingletonsDiscountsOffersActivity.acceptAllLabel)
                    // The details open as a separate activity on top, leaving this screen under
                    // it.
                    TextButton(onClick = { DiscountsOffersDetailsActivity.startActivity(this@DiscountsOffersActivity) },
                        Modifier.fillMaxWidth(), content = ComposableSingletonsDiscountsOffersActivity.infoAndCustomizeLabel)
                    TextButton(onClick = { consentToAll(false) }, Modifier.fillMaxWidth(), content = ComposableSingletonsDiscountsOffersActivity.declineAllLabel)
                }
            }
        }
    }

    /**
     * Each purpose is recorded by its own launch, so the four recordings are not ordered against
     * each other. finish follows at once, without waiting for any result. Example: decline all
     * sends consentTo with optIn false for all four purposes.
     */
    private fun consentToAll(optIn: Boolean) {
        OFFER_PURPOSES.forEach { consentsViewModel.consentTo(it, optIn, ConsentSourceEnum.SETTINGS.consentSource) }
        finish()
    }
}
