/*
 * Static factory that returns a new JSONClientPort on every call, passing context, client name and
 * mode straight through. Callers see only IJSONClientPort.
 */
package com.quavivia.paybyphoneparking.appservices.ports;

import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.enumerations.JSONClientPortModeEnum;

final public class ClientPortProvider {

    public static IJSONClientPort portForJSONClient(final IClientContext context, final String clientName, final JSONClientPortModeEnum clientPortMode) {
        return new JSONClientPort(context, clientName, clientPortMode);
    }
}
