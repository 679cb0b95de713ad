package app.payment.sdk.web.items

import app.payment.sdk.web.PostListener

/** An entry of the web step's toolbar; selecting it tells the listener. */
internal open class Item(val value: Any, val listener: PostListener) {
    fun select() = listener.onItemSelected(this)
}

internal class WidthItem(value: Int, listener: PostListener) : Item(value, listener)

internal class AdjustmentItem(value: String, listener: PostListener) : Item(value, listener)

internal class CancelItem(value: Boolean, listener: PostListener) : Item(value, listener)
