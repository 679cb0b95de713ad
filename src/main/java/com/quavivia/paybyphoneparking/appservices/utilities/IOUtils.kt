/*
 * File helpers built on the shared client context. One reads an asset file into a single string,
 * two return PNG file handles under subfolders of the app's files directory, and one decodes
 * Base64 into UTF-8 text.
 */
package com.quavivia.paybyphoneparking.appservices.utilities

import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext

import java.io.BufferedReader
import java.io.InputStreamReader

object IOUtils {
    @JvmStatic
    fun loadHtmlFromFilesystem(filePath: String): String {
        // Any failure, such as a missing asset, is logged and yields an empty string, the same
        // result as a missing AssetManager.
        try {
            val context = AndroidClientContext.INSTANCE.clientContext
            val assets = context.assets ?: return ""
            val reader = BufferedReader(InputStreamReader(assets.open(filePath)))
            reader.use { r ->
                var str = ""
                while (true) {
                    val line = r.readLine() ?: break
                    // readLine strips line endings, so lines are joined with nothing between them;
                    // "<p>\nhi" becomes "<p>hi".
                    str += line
                }
                return str
            }
        } catch (e: Exception) {
            QuaviViaLogger.debugLog("Unable to open html file: " + e.localizedMessage)
        }
        return ""
    }

    /** The file of a stored geo picture. */
    @JvmStatic
    fun getGeoPicFileHandle(context: android.content.Context, uuid: String): java.io.File =
        java.io.File(java.io.File(context.filesDir, "geopics").apply { mkdirs() }, "$uuid.png")

    /** The file of a stored business-profile picture. */
    @JvmStatic
    fun getCorpImageFileHandle(context: android.content.Context, uuid: String): java.io.File =
        java.io.File(java.io.File(context.filesDir, "corporate").apply { mkdirs() }, "$uuid.png")

    /** Decodes Base64 text (standard alphabet) into a UTF-8 string. */
    @JvmStatic
    fun decodeWithBase64(encoded: String): String =
        String(android.util.Base64.decode(encoded, android.util.Base64.DEFAULT), Charsets.UTF_8)
}
