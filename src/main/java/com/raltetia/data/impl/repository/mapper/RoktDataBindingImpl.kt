package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.databinding.BindData
import com.raltetia.core.model.placement.OfferLayout
import com.raltetia.core.model.placement.ResponseOption
import com.raltetia.data.api.RoktDataBinding

/**
 * Resolves the layout's data placeholders against the slot's offer.
 *
 * A placeholder reads `%^DATA.creativeCopy.<copy key>^%` (the creative's copy) or
 * `%^DATA.creativeResponse.<field>^%` (shortLabel, longLabel or shortSuccessLabel of the response
 * option named by the context key). Text without placeholders is bound as it is; text with a
 * placeholder that cannot be resolved is [BindData.Undefined], so the node shows nothing rather than
 * a raw placeholder.
 */
internal class RoktDataBindingImpl : RoktDataBinding {

    override fun bindValue(value: String, contextKey: String?, offer: OfferLayout?): BindData {
        var unresolved = false
        val bound = PLACEHOLDER.replace(value) { match ->
            resolve(match.groupValues[1], match.groupValues[2], contextKey, offer) ?: run {
                unresolved = true
                ""
            }
        }
        return if (unresolved) BindData.Undefined else BindData.Value(bound)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> bindModel(inputKey: String, clazz: Class<T>, offer: OfferLayout?): T? =
        when (clazz) {
            ResponseOption::class.java -> offer?.creative?.responseOptions?.get(inputKey) as T?
            else -> null
        }

    private fun resolve(source: String, key: String, contextKey: String?, offer: OfferLayout?): String? {
        val creative = offer?.creative ?: return null
        return when (source) {
            "creativeCopy" -> creative.copy[key]
            "creativeResponse" -> contextKey?.let { creative.responseOptions[it] }?.let { option ->
                when (key) {
                    "shortLabel" -> option.shortLabel
                    "longLabel" -> option.longLabel
                    "shortSuccessLabel" -> option.shortSuccessLabel
                    else -> null
                }
            }
            else -> null
        }
    }

    private companion object {
        val PLACEHOLDER = Regex("""%\^DATA\.(\w+)\.([\w.\-]+)\^%""")
    }
}
