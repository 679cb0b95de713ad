/*
 * Writes a directory3dService version 1 request carrying the merchant id, currency and aliasCC.
 * ParamWriter then appends entries from extras using its Directory setting.
 */
package app.transaction.network

internal class DirectoryBlock(
    private val merchantId: String,
    private val currency: String,
    private val aliasCc: String,
    private val extras: Map<String, String>
) : (XmlBuilder) -> Unit {
    override fun invoke(xml: XmlBuilder) = with(xml) {
        element("directory3dService", mapOf("version" to 1)) {
            element("body", mapOf("merchantId" to merchantId)) {
                // Unlike the authorization wrapper, this transaction element carries no refno
                // attribute.
                element("transaction") {
                    element("request") {
                        element("currency", text = currency)
                        element("aliasCC", text = aliasCc)
                        ParamWriter.write(ParamWriter.Directory, this, extras)
                    }
                }
            }
        }
    }
}
