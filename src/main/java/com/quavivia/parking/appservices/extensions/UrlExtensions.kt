package com.quavivia.parking.appservices.extensions

/**
 * Written from its callers: this base URL followed by [paths], then a fragment made of
 * [hashStart] and [hashStartWithSessionTokenValue].
 */
fun String.buildUrlWithBase(
    paths: List<String>,
    hashStart: String,
    hashStartWithSessionTokenValue: String,
): String = trimEnd('/') + paths.joinToString("") { "/" + it.trim('/') } + hashStart + hashStartWithSessionTokenValue
