/*
 * An item-change callback that accepts a prefix and a region, ignores both and does nothing.
 */
package com.quavivia.paybyphoneparking.app.ui.composables

import com.quavivia.paybyphoneparking.appservices.enumerations.PhoneNumberRegionEnum

internal object CountrySelectionItemChangeNoOp : Function2<String, PhoneNumberRegionEnum, Unit> {
    override fun invoke(prefix: String, region: PhoneNumberRegionEnum) = Unit
}
