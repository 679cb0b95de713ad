/*
 * Image entry with light and dark sources, alt text and a private title.
 */
package com.raltetia.core.model.placement

data class CreativeImage(val light: String, val dark: String, val alt: String, private val title: String)
