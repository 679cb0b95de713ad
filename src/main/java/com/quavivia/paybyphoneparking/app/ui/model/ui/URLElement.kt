package com.quavivia.paybyphoneparking.app.ui.model.ui

/** One page the SCA challenge web view loaded, and when (epoch milliseconds). */
data class URLElement(
    val url: String,
    val timeMillis: Long = System.currentTimeMillis()
)
