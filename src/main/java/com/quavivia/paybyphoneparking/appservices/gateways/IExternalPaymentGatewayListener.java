/*
 * Declares the callback that a gateway invokes once it has connected.
 */
package com.quavivia.paybyphoneparking.appservices.gateways;

public interface IExternalPaymentGatewayListener {
    void didConnectToExternalPaymentService();
}
