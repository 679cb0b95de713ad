/*
 * Factory for the JSON client port: each portForJSONClient call builds a new JSONClientPort from
 * the given context, base URL and mode, typed as IJSONClientPort.
 */
package com.quavivia.parking.appservices.ports

import com.quavivia.parking.appservices.context.IClientContext
import com.quavivia.paybyphoneparking.appservices.enumerations.JSONClientPortModeEnum

object ClientPortProvider {

    fun portForJSONClient(
            clientContext: IClientContext,
            baseURL:       String,
            clientPortMode: JSONClientPortModeEnum): IJSONClientPort {
        return JSONClientPort(clientContext = clientContext, baseURL = baseURL, clientPortMode = clientPortMode)
    }
}
