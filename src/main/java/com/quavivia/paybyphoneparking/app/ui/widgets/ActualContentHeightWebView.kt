package com.quavivia.paybyphoneparking.app.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * Written from the receipt preview: a web view that reports the size of its laid-out content in
 * pixels (WebView's own content height is in CSS pixels), so a page can be drawn at full size.
 */
class ActualContentHeightWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    override fun getContentWidth(): Int = computeHorizontalScrollRange()

    override fun getContentHeight(): Int = computeVerticalScrollRange()
}
