package com.raltetia.roktsdk

/**
 * Lets the partner send fulfilment attributes back after a first positive engagement.
 */
public fun interface FulfillmentAttributes {
    public fun sendAttributes(attributes: Map<String, String>)
}
