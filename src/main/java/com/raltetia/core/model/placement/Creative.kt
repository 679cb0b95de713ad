/*
 * Creative identifiers and token with a response option list and string-keyed copy.
 */
package com.raltetia.core.model.placement

data class Creative(
    val referralCreativeId: String,
    val instanceGuid: String,
    val token: String,
    val responseOptions: List<ResponseOption>,
    val copy: Map<String, String>
)
