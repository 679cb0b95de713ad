/*
 * Holds a nullable instance URL and a non-null locale string.
 */
package com.quavivia.paybyphoneparking.appservices.dto.zendesk

data class ZendeskInstanceConfigurationDTO(
    val instanceUrl: String?,
    val locale: String
)
