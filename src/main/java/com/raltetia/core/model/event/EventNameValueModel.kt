/*
 * A name-value pair, used for an event's attributes and metadata lists.
 */
package com.raltetia.core.model.event

data class EventNameValueModel(
    val name: String,
    val value: String,
)
