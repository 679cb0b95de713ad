package com.quavivia.paybyphoneparking.app.ui.features.business

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.quavivia.parking.appservices.enumerations.BusinessTypeEnum

/** Written from its callers: one item of the business screen, a titled link with an icon. */
abstract class BusinessItem(
    @StringRes open val title: Int,
    open val businessLink: String,
    @DrawableRes open val iconRes: Int,
    open val type: BusinessTypeEnum
)
