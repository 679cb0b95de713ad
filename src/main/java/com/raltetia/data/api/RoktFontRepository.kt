/*
 * Suspending lookups of a custom font as a raw OkHttp response body, and of icons by URL with a
 * cached ETag.
 */
package com.raltetia.data.api

import com.raltetia.core.model.init.IconItemModel
import okhttp3.ResponseBody

interface RoktFontRepository {
    suspend fun getCustomFont(customFontUrl: String): ResponseBody
    suspend fun getRoktIcons(iconUrl: String, cachedETag: String): IconItemModel
}
