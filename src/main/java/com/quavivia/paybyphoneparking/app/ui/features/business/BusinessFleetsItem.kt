package com.quavivia.paybyphoneparking.app.ui.features.business

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.quavivia.parking.appservices.enumerations.BusinessTypeEnum
import com.quavivia.parking.appservices.utilities.isFeatureEnabled
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO
import com.quavivia.paybyphoneparking.appservices.utilities.ApplicationFeatureFlags

/** Written from its callers, beside [ParkingCouponsItem]: the business fleets page of the country's web site. */
data class BusinessFleetsItem(
    @StringRes override val title: Int,
    override val businessLink: String,
    @DrawableRes override val iconRes: Int,
    override val type: BusinessTypeEnum
) : BusinessItem(title, businessLink, iconRes, type) {
    companion object {
        val businessFleetsUrl: String?
            get() = SupportedCountryDTO.getMobileWebUrlBasedOnEnvironment()?.let { "${it.trimEnd('/')}/for-business" }

        /** Needs the country's web site and the company accounts flag. */
        val isEnabled: Boolean
            get() = !businessFleetsUrl.isNullOrEmpty() && isFeatureEnabled(ApplicationFeatureFlags.FlagType.CORPORATE_ACCOUNTS)
    }
}
