package com.quavivia.paybyphoneparking.app.ui.features.consents.discounts_offers_details.view_models

import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum

/**
 * The choices made on the offers details screen before they are accepted: one switch per offer
 * purpose, starting from the consents the user has given.
 */
class DiscountOffersDetailsViewModel : ViewModel() {

    private val selections = mutableStateMapOf<ConsentPurposeEnum, Boolean>()

    /** Sets the starting state of each purpose once; later calls keep the user's changes. */
    fun initSelections(consented: Map<ConsentPurposeEnum, Boolean>) {
        consented.forEach { (purpose, optIn) -> if (purpose !in selections) selections[purpose] = optIn }
    }

    fun isSelected(purpose: ConsentPurposeEnum): Boolean = selections[purpose] ?: false

    fun select(purpose: ConsentPurposeEnum, selected: Boolean) {
        selections[purpose] = selected
    }

    /** Every purpose with the choice to record for it. */
    fun selections(): Map<ConsentPurposeEnum, Boolean> = selections.toMap()
}
