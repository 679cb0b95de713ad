/*
 * Builds the outer wrapper of an XML authorization message. It writes an authorizationService
 * element at version 5, then a body carrying the merchant id, then a transaction carrying the
 * refno. AuthorizationRequestBlock fills the request element inside.
 */
package app.transaction.network

import app.payment.request.AmountInfo
import ch.datatrans.payment.paymentmethods.SavedPaymentMethod
import kotlin.jvm.internal.Ref

/**
 * Implements a function over XmlBuilder so it can be passed as an element block. Only merchantId
 * and refno are read here; every value is forwarded unchanged to the request block.
 */
internal class AuthorizationBlock(
    private val settings: AmountInfo,
    private val savedMethod: SavedPaymentMethod,
    private val currency: Ref.ObjectRef<String>,
    private val aliasCc: Ref.ObjectRef<String>,
    private val extras: Map<String, String>,
    private val card: CardInfo,
    private val alias: String,
    private val refnoRef: Ref.ObjectRef<String>
) : (XmlBuilder) -> Unit {
    override fun invoke(xml: XmlBuilder) = with(xml) {
        element("authorizationService", mapOf("version" to 5)) {
            element("body", mapOf("merchantId" to settings.merchantId)) {
                element("transaction", mapOf("refno" to settings.refno)) {
                    // The request element has no attributes or text, so it holds only what the
                    // nested block writes.
                    element(
                        name = "request",
                        block = AuthorizationRequestBlock(
                            settings,
                            savedMethod,
                            currency,
                            aliasCc,
                            extras,
                            card,
                            alias,
                            refnoRef
                        )
                    )
                }
            }
        }
    }
}
