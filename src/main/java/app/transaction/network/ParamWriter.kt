package app.transaction.network

/**
 * Writes merchant extras into an XML request, one element per parameter, sorted by name. Each
 * service takes only its own parameters: the 3-D Secure directory ignores the basket (uppArticle_*).
 */
internal object ParamWriter {

    sealed class Service(val accepts: (String) -> Boolean)
    object Directory : Service({ !it.startsWith("uppArticle_") })
    object Authorization : Service({ true })

    fun write(service: Service, xml: XmlBuilder, extras: Map<String, String>) {
        extras.toSortedMap().forEach { (name, value) ->
            if (service.accepts(name)) xml.element(name, text = value)
        }
    }
}
