/*
 * Combines the data and common providers with a feature map keyed by each entry's class and the
 * partner's data info.
 */
package com.raltetia.roktsdk.di

import com.raltetia.core.compose.FeatureEntry
import com.raltetia.core.di.CommonProvider
import com.raltetia.data.api.DataProvider
import com.raltetia.roktsdk.PartnerDataInfo

public interface SdkProvider :
    DataProvider,
    CommonProvider {
    public val features: Map<@JvmSuppressWildcards Class<out FeatureEntry>, @JvmSuppressWildcards FeatureEntry>
    public val partnerInfo: PartnerDataInfo
}
