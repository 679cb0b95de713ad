/*
 * Drives WebViews for a challenge page and a browser-details probe, and opens links in an outside
 * browser. getClientBrowserDetails loads a bundled HTML page into a hidden WebView whose script
 * reports key/value pairs through a JavaScript bridge, which stores them in a map shared on this
 * object and hands a joined string to the caller's callback. loadWithData loads raw HTML and
 * installs a client that shows a progress bar while pages load and fires a callback when
 * navigation reaches either of two fixed callback addresses. Its overload wraps that client to
 * record visited addresses and signal the first finished load.
 */
package com.quavivia.paybyphoneparking.appservices.utilities

import android.graphics.Bitmap
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.quavivia.paybyphoneparking.app.ui.model.ui.URLElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object WebUtils {
    /** Opens [url] in the device's browser (the in-app and external cases both leave the app here); an empty url opens nothing. */
    @JvmStatic
    fun openURL(context: android.content.Context, url: String, external: Boolean) {
        if (url.isEmpty()) return
        // The new-task flag is added only for external opens; Android needs it when starting an
        // activity from a context that is not an activity.
        context.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url))
            .apply { if (external) addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK) })
    }

    /**
     * Bridge registered under the name "Android", so page script calls setKeyValue with "start",
     * then each pair, then "end". For start, ("a","1"), ("b","2"), end, the accumulated "\"a\":
     * \"1\", \"b\": \"2\", " is trimmed and result receives "\"a\": \"1\", \"b\": \"2\"".
     */
    private class BrowserDetailsJavascriptInterface(private val result: (String)-> Unit) {
        private lateinit var resultData: String
        @JavascriptInterface
        fun setKeyValue(key: String, value: String) {
            try {
                val line = "\"${key}\": \"${value}\""

                QuaviViaLogger.debugLog(TAG, "setKeyValue - key: $key")
                QuaviViaLogger.debugLog(TAG, "setKeyValue - value: $value")
                QuaviViaLogger.debugLog(TAG, "setKeyValue - line: $line")

                when(key) {
                    "start" -> {
                        // Clearing here resets the shared map, so a new round never mixes with
                        // pairs from an earlier one.
                        clientBrowserDetailsMap.clear()
                        resultData = ""
                        QuaviViaLogger.debugLog(TAG, "sta: ${clientBrowserDetailsMap.size}")
                    }
                    "end" -> {
                        // drop the trailing ", " separator
                        resultData = resultData.substring(0, resultData.length - 2)
                        // The callback runs on the bridge's thread, not necessarily the main
                        // thread.
                        result(resultData)
                        QuaviViaLogger.debugLog(TAG, "setKeyValue - result: $resultData")
                        QuaviViaLogger.debugLog(TAG, "end: ${clientBrowserDetailsMap.size}")
                    }
                    else -> {
                        if (key == "browserTimeZone") {
                            //do nothing
                        }

                        // A repeated key overwrites in the map but is appended again to
                        // resultData, so the string can hold duplicates.
                        clientBrowserDetailsMap[key] = value

                        QuaviViaLogger.debugLog(TAG, "setKeyValue - browserTimeZone: $value")

                        resultData += "$line, "
                    }
                }
            }
            catch (e: Exception) {
                QuaviViaLogger.printStackTrace(e)
                QuaviViaLogger.debugLog(TAG, "setKeyValue: $e")
            }
        }
    }

    /**
     * Lives on the singleton object, so every bridge instance writes into this one map.
     */
    private var clientBrowserDetailsMap = HashMap<String, String?>()
    private const val TAG = "SCA"

    @JvmStatic
    fun getClientBrowserDetailsAsync(webView: WebView) {
        // WebView calls must happen on the main thread, hence the Main dispatcher.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                WebUtils.getClientBrowserDetails(webView) { result -> QuaviViaLogger.debugLog(TAG,"getClientBrowserDetails: $result")  }
            }
            catch (e: Exception) {
                QuaviViaLogger.debugLog(TAG,"getClientBrowserDetailsAsync: $e")
            }
        }
    }

    @JvmStatic
    fun getClientBrowserDetails(webview: WebView, result: (String)-> Unit) {
        try {
            // The probe page is never shown; it only runs script.
            webview.visibility = WebView.GONE
            val settings: WebSettings = webview.settings
            settings.javaScriptEnabled = true
            // Relative references in the loaded HTML resolve under the app's assets folder
            // html/SCA.
            val baseUrl = "file:///android_asset/html/SCA"
            val webViewHtml = IOUtils.loadHtmlFromFilesystem("html/SCA/clientBrowserDetails.html")
            webview.loadDataWithBaseURL(baseUrl, webViewHtml, "text/html", "UTF-8", null)
            webview.addJavascriptInterface(BrowserDetailsJavascriptInterface(result), "Android")
        }
        catch (e: Exception) {
            QuaviViaLogger.debugLog(TAG,"getClientBrowserDetails: $e")
        }
    }

    @JvmStatic
    fun loadWithData(webview: WebView, progressBar: ProgressBar, data: String, isUserInteractionComplete: () -> Unit) {
        val settings: WebSettings = webview.settings
        settings.javaScriptEnabled = true
        // The empty base and history URLs mean the content has no real origin to resolve links
        // against.
        webview.loadDataWithBaseURL("","$data", "text/html", "UTF-8", "")
        setWebViewClient(webview, progressBar, isUserInteractionComplete)
    }

    /**
     * Loads the challenge page as [loadWithData] does, recording each page the web view opens in
     * [webBrowsingHistory]. [onSuccess] runs once the first page has loaded, [onCompletion] when the
     * page reaches a callback address.
     */
    @JvmStatic
    fun loadWithData(webview: WebView, progressBar: ProgressBar, data: String, webBrowsingHistory: MutableCollection<URLElement>,
                     onSuccess: () -> Unit, onCompletion: () -> Unit) {
        // The completion client must be installed first, because the next line reads it back from
        // the view to delegate to it.
        loadWithData(webview, progressBar, data, onCompletion)
        val completionClient = webview.webViewClient
        // Captured by the wrapper below, so onSuccess fires at most once per call, on the first
        // finished page.
        var loaded = false
        webview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Every address the view is asked to navigate to is recorded, callback addresses
                // included, before the completion client decides.
                url?.let { webBrowsingHistory.add(URLElement(it)) }
                return completionClient.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) =
                completionClient.onPageStarted(view, url, favicon)

            override fun onPageFinished(view: WebView?, url: String?) {
                completionClient.onPageFinished(view, url)
                if (!loaded) {
                    loaded = true
                    onSuccess()
                }
            }
        }
    }

    @JvmStatic
    fun getClientBrowserDetailsMap(): HashMap<String,String?> {
        // Returns the live shared map, so later bridge rounds change what the caller holds.
        return clientBrowserDetailsMap
    }

    private fun setWebViewClient(view: WebView, bar: ProgressBar, function: ()-> Unit) {
        view.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                QuaviViaLogger.debugLog(TAG,"shouldOverrideUrlLoading - url: $url")
                val page = url ?: ""
                // Returning true stops the view loading the callback page; false lets it load
                // normally.
                return when (page) {
                    "https://sca-callback.example/success.html", "https://sca-callback.example/failure.html" -> {
                        function()
                        true
                    } else -> {
                        // For all other links, we are okay with the default behavior of loading them.
                        false
                    }
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The bar is shown on each page start and hidden on each finish, tracking every
                // navigation.
                bar.visibility = ProgressBar.VISIBLE
                QuaviViaLogger.debugLog(TAG,"onPageStarted - url: $url")
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                bar.visibility = ProgressBar.GONE
                QuaviViaLogger.debugLog(TAG,"onPageFinished - url: $url")
            }
        }
    }
}
