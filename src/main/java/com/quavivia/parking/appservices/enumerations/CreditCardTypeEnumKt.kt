@file:JvmName("CreditCardTypeEnumKt")

package com.quavivia.parking.appservices.enumerations

import com.quavivia.parking.appservices.providers.IResourceProvider
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum

/** An Allstar fuel card: it takes no security code and no cardholder name. */
fun CreditCardTypeEnum?.isAllstarType(): Boolean = this == CreditCardTypeEnum.CreditCardType_Allstar

/** The picture of this card type from the app's resources, or 0 when there is none. */
fun CreditCardTypeEnum?.getIcon(resourceProvider: IResourceProvider): Int =
    resourceProvider.getIcon(this?.let { CreditCardTypeEnum.toString(it) })
