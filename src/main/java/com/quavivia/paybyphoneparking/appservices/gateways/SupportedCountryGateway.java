/*
 * Returns the string produced by the supported-country port's get call unchanged, with no caching,
 * parsing or error handling.
 */
package com.quavivia.paybyphoneparking.appservices.gateways;

import com.quavivia.paybyphoneparking.appservices.ports.ISupportedCountryPort;

public class SupportedCountryGateway implements ISupportedCountryGateway {
    private final ISupportedCountryPort clientPort;

    public SupportedCountryGateway(ISupportedCountryPort clientPort) {
        this.clientPort = clientPort;
    }

    @Override
    public String updateSupportedCountries() {
        return this.clientPort.get();
    }
}
