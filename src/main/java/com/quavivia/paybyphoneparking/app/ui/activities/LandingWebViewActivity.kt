/*
 * Reads a title and a URL from the extras that intent() writes, sets the title, and loads the URL
 * into a WebView that fills the screen.
 */
package com.quavivia.paybyphoneparking.app.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Shows a landing page of the country (such as the SMS fee information) under the caller's title;
 * its links open inside the page.
 */
class LandingWebViewActivity : Hilt_LandingWebViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        val webView = WebView(this)
        // Without a client, WebView hands link clicks to another app; a default WebViewClient
        // keeps them in this view.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
    }

    companion object {
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_URL = "EXTRA_URL"

        fun start(activity: Activity, title: String, url: String) {
            activity.startActivity(intent(activity, title, url))
        }

        /**
         * The extra keys are private, so callers build this screen's intent here or through
         * start().
         */
        fun intent(context: Context, title: String, url: String): Intent =
            Intent(context, LandingWebViewActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url)
    }
}
