/*
 * Resolves a string into BindData, or an input key into a typed model that may be null, each
 * optionally scoped to an offer.
 */
package com.raltetia.data.api

import com.raltetia.core.model.databinding.BindData
import com.raltetia.core.model.placement.OfferLayout

interface RoktDataBinding {
    fun bindValue(value: String, contextKey: String? = null, offer: OfferLayout?): BindData

    fun <T> bindModel(
        inputKey: String,
        clazz: Class<T>,
        offer: OfferLayout?,
    ): T?
}
