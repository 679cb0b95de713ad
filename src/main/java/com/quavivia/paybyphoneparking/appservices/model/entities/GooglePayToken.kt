/*
 * Holds a token's last four digits, network name, and string map.
 */
package com.quavivia.paybyphoneparking.appservices.model.entities

import java.util.HashMap

data class GooglePayToken (val lastFourDigits: String, val paymentNetwork: String, val tokenMap: HashMap<String, String>)
