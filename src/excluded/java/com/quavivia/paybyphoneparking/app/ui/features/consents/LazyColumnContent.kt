/*
 * Builds the notifications list body as a function over LazyListScope. Invoking it adds the email
 * section first, then three consent sections that read purposeMap, and ends with a bottom spacer.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents

import androidx.compose.foundation.lazy.LazyListScope
import com.quavivia.parking.appservices.database.entities.consent.Consent
import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum

class LazyColumnContent(
    private val activity: NotificationsActivity,
    private val stateEmail: Any?,
    private val purposeMap: Map<ConsentPurposeEnum, Consent?>,
): (LazyListScope) -> Unit {

    override operator fun invoke(lazyColumn: LazyListScope) {
        // The section builders are resolved against the activity through with, and the order of
        // these calls sets the order of items in the list.
        with (activity) {
            emailSection(lazyColumn, stateEmail)
            parkingSessionCommunicationSection(lazyColumn, purposeMap)
            productAndServiceCommunicationSection(lazyColumn, purposeMap)
            promotionsAndOffersSection(lazyColumn, purposeMap)
            spacerBottom(lazyColumn)
        }
    }
}
