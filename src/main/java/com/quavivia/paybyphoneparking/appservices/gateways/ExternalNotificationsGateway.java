/*
 * Passes a user-name change straight to the injected IExternalNotificationsPort; the gateway holds
 * no other state.
 */
package com.quavivia.paybyphoneparking.appservices.gateways;

import com.quavivia.paybyphoneparking.appservices.ports.IExternalNotificationsPort;

public class ExternalNotificationsGateway implements IExternalNotificationsGateway {
    //region Private Fields
    private IExternalNotificationsPort externalNotificationsPort;
    //endregion

    //region Constructor
    public ExternalNotificationsGateway(IExternalNotificationsPort externalNotificationsPort) {
        this.externalNotificationsPort = externalNotificationsPort;
    }
    //endregion

    //region IExternalNotificationsGateway Implementation
    @Override
    public void changeUser(String userName) {
        // The name is forwarded as given, with no checks or transformation.
        this.externalNotificationsPort.changeUser(userName);
    }
    //endregion
}
