/*
 * Link made of a URL string and its title.
 */
package com.raltetia.core.model.placement

data class CreativeLink(val url: String, val title: String)
