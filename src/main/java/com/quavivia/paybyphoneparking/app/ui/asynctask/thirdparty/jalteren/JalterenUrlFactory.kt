/*
 * Builds request URLs for the two Jalteren endpoints from a Bundle, choosing the endpoint by the
 * integer under UriFactory.URL_TYPE. Type 1001 gives the app-token URL, using the app id and key
 * read from the host package's manifest meta-data. Type 1002 gives the blocks query, built from a
 * bounding box, an access token and optional output-field and limit parameters. Any other type
 * gives null, and so does a bundle with no type at all, which reads as 0.
 */
package com.quavivia.paybyphoneparking.app.ui.asynctask.thirdparty.jalteren

import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils

import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException
import com.quavivia.paybyphoneparking.appservices.interfaces.UriFactory
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger

import java.security.MessageDigest

class JalterenUrlFactory : UriFactory {

    private val box = "box"
    private val amp = "&"
    private val eq = "="
    private val comma = ","
    private val hashToken = "hashToken"
    /**
     * Joins latitude and longitude within each bounding-box corner, and joins the app id and key
     * in getHashedToken.
     */
    private val tokenSeperator = "|"
    private val sha1 = "SHA-1"

    companion object {
        const val ACCESS_TOKEN = "accesstoken"
        const val OUTPUT_FIELDS = "outputfields"
        const val HASH_TOKEN = "JALTEREN_HASH_TOKEN_PLACEHOLDER"
        const val LIMIT = "limit"
    }

    /**
     * Every exception raised while building, including missing manifest metadata, is rethrown as
     * QuaviViaException carrying only the original message.
     */
    @Throws(QuaviViaException::class)
    override fun generateUri(bundle: Bundle): String? {
        try {
            val builder = StringBuilder()

            when (bundle.getInt(UriFactory.URL_TYPE)) {
                /*
                 *  https://uas-api.jalteren.com/v1/appToken?appId={appId}&hashToken={hashToken}
                 */
                1001 -> {
                    builder.append("https://uas-api.jalteren.com/v1/appToken?appId=")
                    val appId = getApiId(bundle.getString(UriFactory.PACKAGE_NAME))
                    // A missing com.jalteren.appId entry makes getApiId return null. The exception
                    // thrown here reaches the catch below and leaves as a QuaviViaException with
                    // the message "getApiId failed.".
                    if (appId == null) {
                        throw NullPointerException("getApiId failed.")
                    }
                    builder.append(appId)
                    builder.append(amp)
                    builder.append(hashToken)
                    builder.append(eq)
                    // getHashedToken reads the app id again and also needs com.jalteren.appKey. If
                    // either one is empty it throws, which aborts building the whole URL.
                    builder.append(getHashedToken(bundle.getString(UriFactory.PACKAGE_NAME)))
                }
                /*
                 *  https://parking-api.jalteren.com/blocks
                 *      ?box=38.897389026255564%7C-77.03696771241342%2C38.875464711380704%7C-77.07288432316107
                 *      &accesstoken={accessToken}&limit=20
                 */
                1002 -> {
                    builder.append("https://parking-api.jalteren.com/blocks?")
                    builder.append(box)
                    builder.append(eq)
                    builder.append(formatBoundingBox(bundle))
                    builder.append(amp)
                    builder.append(ACCESS_TOKEN)
                    builder.append(eq)
                    builder.append(bundle.getString(ACCESS_TOKEN))

                    // A missing key and an empty string both leave outputfields out of the query.
                    val outputFields = bundle.getString(OUTPUT_FIELDS, null)
                    if (!TextUtils.isEmpty(outputFields)) {
                        builder.append(amp)
                        builder.append(OUTPUT_FIELDS)
                        builder.append(eq)
                        builder.append(outputFields)
                    }

                    // An absent limit reads as -1 and is left out. Any value of 0 or more is
                    // appended, so limit=0 is sent as written.
                    val limit = bundle.getInt(LIMIT, -1)
                    if (limit > -1) {
                        builder.append(amp)
                        builder.append(LIMIT)
                        builder.append(eq)
                        builder.append(limit)
                    }
                }

                else -> return null
            }

            return builder.toString()
        }
        catch (e: Exception) {
            throw QuaviViaException("JalterenUrlFactory", e.message)
        }
    }

    /**
     * packageName!! turns a null name into a NullPointerException, and an application with no
     * meta-data bundle also fails with a NullPointerException. Both are logged and rethrown. If
     * the bundle exists but lacks the key, the result is null instead.
     */
    private fun getApiId(packageName: String?) : String? {
        try {
            val appInfo = AndroidClientContext.INSTANCE.clientContext.packageManager
                    .getApplicationInfo(packageName!!, PackageManager.GET_META_DATA)
            return appInfo.metaData.getString("com.jalteren.appId")
        }
        catch (e: PackageManager.NameNotFoundException) {
            QuaviViaLogger.debugLog("Failed to load meta-data, NameNotFound: " + e.message)
            throw e
        }
        catch (e: NullPointerException) {
            QuaviViaLogger.debugLog("Failed to load meta-data, NullPointer: " + e.message)
            throw e
        }
    }

    private fun getHashedToken(packageName: String?) : String? {
        val appId = getApiId(packageName)
        val appKey: String?
        if (appId != null) {
            QuaviViaLogger.debugLog("APP ID: $ appId")

            val appInfo = AndroidClientContext.INSTANCE.clientContext.packageManager
                    .getApplicationInfo(packageName!!, PackageManager.GET_META_DATA)
            appKey = appInfo.metaData.getString("com.jalteren.appKey")
        }
        else {
            return null
        }

        // This check is reached only with a non-null app id, so it rejects an empty id or a
        // missing or empty key.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            throw Exception("getHashedToken failed.")
        }

        val combined = "$appId$tokenSeperator$appKey".lowercase()

        val bytes = combined.toByteArray()
        val hash = MessageDigest.getInstance(sha1)
        hash.update(bytes)
        return HASH_TOKEN
    }

    /**
     * Missing corner keys read as 0.0. For example, topLat 38.9, topLng -77.03, bottomLat 38.87
     * and bottomLng -77.07 give "38.9|-77.03,38.87|-77.07", with the top corner before the comma.
     */
    private fun formatBoundingBox(bundle: Bundle): String? {
        val northLat = bundle.getDouble("topLat")
        val topLng = bundle.getDouble("topLng")
        val bottomLat = bundle.getDouble("bottomLat")
        val bottomLng = bundle.getDouble("bottomLng")

        return "$northLat$tokenSeperator$topLng$comma$bottomLat$tokenSeperator$bottomLng"
    }
}
