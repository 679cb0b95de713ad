package app.payment.sdk.web

import app.payment.sdk.network.PostRequest
import app.payment.sdk.web.items.Item

/** A web step of a payment (e.g. 3-D Secure): the page to open and the toolbar shown above it. */
internal interface ToolbarState {
    val postRequest: PostRequest
    val listener: PostListener
    val cancellable: Boolean
    val viewPortAdjustment: String
    val viewPortWidth: Int
    val url: String
    val items: List<Item>
}

/** Hears the web step's toolbar and its end. */
internal interface PostListener {
    fun onItemSelected(item: Item)
    fun onFinished(url: String)
}
