/*
 * Describes the parking-coupons entry of the business list; its companion works out the coupons
 * URL and whether the entry should appear.
 */
package com.quavivia.paybyphoneparking.app.ui.features.business

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO
import com.quavivia.parking.appservices.enumerations.BusinessTypeEnum
import com.quavivia.paybyphoneparking.appservices.utilities.ApplicationFeatureFlags
import com.quavivia.parking.appservices.utilities.isFeatureEnabled

data class ParkingCouponsItem(
    @StringRes override val title: Int,
    override val businessLink: String,
    @DrawableRes override val iconRes: Int,
    override val type: BusinessTypeEnum
) : BusinessItem(title, businessLink, iconRes, type) {
    companion object {
        val parkingCouponsUrl: String?
            get() = SupportedCountryDTO.getMobileWebUrlBasedOnEnvironment()

        /**
         * Both checks run on each read, and a null or empty URL hides the entry before the feature
         * flag is even consulted.
         */
        val isEnabled: Boolean
            get() =
                !parkingCouponsUrl.isNullOrEmpty() && isFeatureEnabled(ApplicationFeatureFlags.FlagType.COUPONS)
    }
}
