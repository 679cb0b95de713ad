/*
 * Creative content in string-keyed maps (response options, copy, images, links and icons) plus
 * identifiers and a token.
 */
package com.raltetia.core.model.placement

data class CreativeLayout(
    private val referralCreativeId: String,
    val instanceGuid: String,
    val token: String,
    val responseOptions: Map<String, ResponseOption>,
    val copy: Map<String, String>,
    val images: Map<String, CreativeImage>,
    val links: Map<String, CreativeLink>,
    val icons: Map<String, CreativeIcon>
)
