package com.raltetia.roktsdk

import android.os.Parcelable
import com.raltetia.core.models.PartnerAppConfigMode
import kotlinx.parcelize.Parcelize

/**
 * What one execute asked for: the view name and attributes, and how the placement is shown.
 */
@Parcelize
public data class PartnerDataInfo(
    val viewName: String,
    val executeId: String,
    val attributes: Map<String, String>,
    val timeStampedViewName: String? = null,
    val isOverlay: Boolean = false,
    val isFullScreen: Boolean = false,
    val partnerCacheConfig: PartnerCacheConfig? = null,
    val partnerAppConfigMode: PartnerAppConfigMode? = null,
) : Parcelable {

    /** How long a layout may be reused, and which attributes key the cache. */
    @Parcelize
    public data class PartnerCacheConfig(
        val durationSeconds: Long,
        val cacheAttributes: Map<String, String>? = null,
    ) : Parcelable
}
