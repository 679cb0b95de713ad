package com.quavivia.paybyphoneparking.appservices.utilities

import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext

import java.io.BufferedReader
import java.io.InputStreamReader

object IOUtils {
    @JvmStatic
    fun loadHtmlFromFilesystem(filePath: String): String {
        try {
            val context = AndroidClientContext.INSTANCE.clientContext
            val assets = context.assets ?: return ""
            val reader = BufferedReader(InputStreamReader(assets.open(filePath)))
            reader.use { r ->
                var str = ""
                while (true) {
                    val line = r.readLine() ?: break
                    // readLine drops line terminators and none are added back, so lines run
                    // together: "a" and "b" give "ab".
                    str += line
                }
                return str
            }
        } catch (e: Exception) {
            QuaviViaLogger.debugLog("Unable to open html file: " + e.localizedMessage)
        }
        return ""
    }
}
