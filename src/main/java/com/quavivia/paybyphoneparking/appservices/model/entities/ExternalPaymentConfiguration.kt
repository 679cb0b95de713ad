/*
 * Immutable pair of a gateway name and a terminal identifier.
 */
package com.quavivia.paybyphoneparking.appservices.model.entities

data class ExternalPaymentConfiguration (val gateway: String, val terminalId: String)
