package app.transaction.network

import app.payment.request.AmountInfo
import ch.datatrans.payment.paymentmethods.SavedPaymentMethod
import kotlin.jvm.internal.Ref

/**
 * The request element of an authorizationService body: amount, currency, the card alias and its
 * expiry, the reference, then the Authorization extras. The holders are read when the XML is built.
 */
internal class AuthorizationRequestBlock(
    private val settings: AmountInfo,
    private val savedMethod: SavedPaymentMethod,
    private val currency: Ref.ObjectRef<String>,
    private val aliasCc: Ref.ObjectRef<String>,
    private val extras: Map<String, String>,
    private val card: CardInfo,
    private val alias: String,
    private val refnoRef: Ref.ObjectRef<String>,
) : (XmlBuilder) -> Unit {
    override fun invoke(xml: XmlBuilder) = with(xml) {
        element("amount", text = settings.amount.toString())
        element("currency", text = currency.element)
        element("aliasCC", text = aliasCc.element)
        card.expiryMonth?.let { element("expm", text = "%02d".format(it)) }
        card.expiryYear?.let { element("expy", text = "%02d".format(it % 100)) }
        element("pmethod", text = savedMethod.type.identifier)
        element("useAlias", text = alias)
        element("refno", text = refnoRef.element)
        ParamWriter.write(ParamWriter.Authorization, this, extras)
    }
}
