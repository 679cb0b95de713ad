/*
 * Downloads custom fonts and icon files over the network data source. Font downloads go through
 * `retrying` with at most two attempts. Icon downloads first read the ETag and fetch the body only
 * when it differs from the cached one.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.model.init.IconItemModel
import com.raltetia.core.model.init.UpdateStatusModel
import com.raltetia.data.api.RoktFontRepository
import com.raltetia.network.RoktNetworkDataSource
import com.raltetia.network.retrying
import okhttp3.ResponseBody

internal class RoktFontRepositoryImpl(
    private val datasource: RoktNetworkDataSource,
) : RoktFontRepository {
    override suspend fun getCustomFont(customFontUrl: String): ResponseBody =
        retrying(
            maxAttempts = 2,
            block = {
                datasource.getCustomFont(customFontUrl)
            },
        )

    override suspend fun getRoktIcons(iconUrl: String, cachedETag: String): IconItemModel {
        val headerResponse = datasource.getRoktIcons(iconUrl)
        // Throws when the response has no etag header; surrounding quotes are stripped, so a
        // header value of "abc" in quotes compares as abc.
        val eTag = requireNotNull(headerResponse.headers()["etag"]).removeSurrounding("\"")
        if (eTag == cachedETag) {
            return IconItemModel(updateStatus = UpdateStatusModel.NotUpdated)
        }
        // A second request fetches the body, and the stream is handed to the caller unread.
        val response = datasource.getCustomFont(iconUrl)
        return IconItemModel(
            updateStatus = UpdateStatusModel.Updated,
            inputStream = response.byteStream(),
            eTag = eTag,
        )
    }
}
