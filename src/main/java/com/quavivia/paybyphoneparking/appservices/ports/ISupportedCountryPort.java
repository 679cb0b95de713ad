/*
 * Contract with one argument-free method returning a supported-country string.
 */
package com.quavivia.paybyphoneparking.appservices.ports;

public interface ISupportedCountryPort {
    // Methods
    String get();
}
