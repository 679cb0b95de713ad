/*
 * Renders the promotions-and-offers consent cards and then the privacy policy link, sending every
 * callback back to the given NotificationsActivity. A card tap opens the learn-more screen through
 * the activity's activityResultLauncher. A switch change goes to the activity's consentsViewModel,
 * tagged with the shared consentSource, so the activity must already be created before invoke
 * runs.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.quavivia.parking.appservices.database.entities.consent.Consent
import com.quavivia.paybyphoneparking.app.ui.composables.PrivacyPolicy

class PromotionsAndOffersSection(
    private val promotionsAndDiscounts: Consent?,
    private val marketing: Consent?,
    private val dataSharing: Consent?,
    private val profileMatching: Consent?,
    private val activity: NotificationsActivity,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        PromotionsAndOffers(
            promotionsAndDiscounts,
            marketing,
            dataSharing,
            profileMatching,
            { consent -> ConsentsNavigationHelper.goToLearnMore(activity.activityResultLauncher, activity, consent) },
            { consent, value ->
                activity.consentsViewModel.consentTo(
                    consent.purposeEnum(), value, consentSource
                )
            })

        PrivacyPolicy(
            onLinkClicked = { ConsentsNavigationHelper.goToPrivacyPolicy(activity.activityResultLauncher, activity) }
        )
    }
}
