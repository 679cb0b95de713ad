/*
 * Declares one call, updateSupportedCountries, which takes no arguments and returns a String.
 */
package com.quavivia.paybyphoneparking.appservices.gateways;

public interface ISupportedCountryGateway {
	
	String updateSupportedCountries();

}
