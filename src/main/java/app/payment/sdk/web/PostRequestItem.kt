/*
 * Describes a page loaded by a POST request, together with its toolbar: viewport values come from
 * the payment method type, and the toolbar items are built from shared configuration.
 */
package app.payment.sdk.web

import app.payment.ui.PaymentDefaults
import app.payment.sdk.network.PostRequest
import app.payment.sdk.web.items.AdjustmentItem
import app.payment.sdk.web.items.CancelItem
import app.payment.sdk.web.items.Item
import app.payment.sdk.web.items.WidthItem
import ch.datatrans.payment.paymentmethods.PaymentMethodType

internal open class PostRequestItem(
    override val postRequest: PostRequest,
    type: PaymentMethodType,
    override val listener: PostListener,
    override val cancellable: Boolean = false,
) : ToolbarState {

    override val viewPortAdjustment: String = type.viewPortAdjustment
    override val viewPortWidth: Int = type.viewPortWidth
    override val url: String get() = postRequest.url

    /**
     * Builds an item for a plain URL as a PostRequest with an empty map and an empty string, and
     * it is never cancellable.
     */
    constructor(
        url: String,
        type: PaymentMethodType,
        listener: PostListener,
    ) : this(
        postRequest = PostRequest(url, emptyMap(), ""),
        type = type,
        listener = listener,
        cancellable = false,
    )

    override val items: List<Item> get() = lazyItems.value

    /**
     * Built on the first read of items and reused afterwards; each item takes one component of
     * config(), which is called once per item.
     */
    private val lazyItems: Lazy<List<Item>> = lazy {
        PaymentDefaults.instance.run {
            listOf(
                WidthItem(config().first, listener),
                AdjustmentItem(config().second, listener),
                CancelItem(config().third, listener),
            )
        }
    }

}
