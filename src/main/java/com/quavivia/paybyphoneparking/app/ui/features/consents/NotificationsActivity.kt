package com.quavivia.paybyphoneparking.app.ui.features.consents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.quavivia.parking.appservices.database.entities.consent.Consent
import com.quavivia.parking.appservices.enumerations.ConsentSourceEnum
import com.quavivia.paybyphoneparking.app.ui.composables.CardUI
import com.quavivia.paybyphoneparking.app.ui.composables.toCardAttrs
import com.quavivia.paybyphoneparking.app.ui.themes.Paddings

/**
 * Computed once at file initialization and shared by every switch in this screen.
 */
val consentSource = (ConsentSourceEnum.SETTINGS).getConsentSource()

@Composable
fun PromotionsAndOffers(
    promotionsAndDiscounts: Consent?,
    marketing: Consent?,
    dataSharing: Consent?,
    profileMatching: Consent?,
    onLinkClicked: (Consent) -> Unit,
    onSwitchChanged: (consent:Consent, checked:Boolean) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Cards keep this fixed order; null consents are dropped, so all nulls yields an empty
        // column.
        listOfNotNull(
            promotionsAndDiscounts,
            marketing,
            dataSharing,
            profileMatching
        ).forEach { consent ->
            CardUI.ShowWithSwitch(
                cardAttrs = consent.toCardAttrs(),
                onCardClick = { onLinkClicked(consent) },
                onCheckedChanged = { (checked) -> onSwitchChanged(consent, checked) }
            )
            // A spacer follows every card, including the last one.
            Spacer(Paddings.Notification.sectionFooter)
        }
    }
}
