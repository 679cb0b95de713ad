/*
 * Keeps files in a private subdirectory of the app's files directory, addressed by name: streams,
 * for example from raw resources, are copied in and later checked for or deleted. The extensions
 * below build those paths and load asset typefaces.
 */
package com.raltetia.core.utilities

import android.content.Context
import android.graphics.Typeface
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class AssetUtil constructor(private val context: Context) {

    /**
     * Overwrites any existing file of that name and returns true only once the copy completes; any
     * exception gives false.
     */
    fun saveFilePrivate(name: String, input: InputStream): Boolean {
        try {
            FileOutputStream(context.getFilePrivate(name)).use { output ->
                input.use {
                    input.copyTo(output, 1024)
                }
            }
            return true
        } catch (e: Exception) {
            // Any failure while writing is reported as false
        }
        return false
    }

    fun deletePrivateFile(name: String) {
        context.getFilePrivate(name).delete()
    }

    fun isFileExists(name: String): Boolean = context.getFilePrivate(name).exists()

    fun resToInputStream(resourceId: Int): InputStream = context.resources.openRawResource(resourceId)
}

/**
 * mkdir does nothing when the directory already exists, so calling it on each lookup makes sure
 * the directory is there before any path inside it is used.
 */
private fun Context.getRoktFilesDir() = File(filesDir, "rokt_widget").apply {
    mkdir()
}

fun Context.getFilePrivate(name: String): File = File(getRoktFilesDir(), name)

fun Context.getTypefaceFromAsset(path: String): Typeface = Typeface.createFromAsset(assets, path)
