package com.raltetia.core.model.event

/**
 * Extra data of a time-on-site or activation event.
 */
data class ObjectDataModel(
    val durationMs: String? = null,
    val isSupported: String? = null,
    val trigger: String? = null,
    val browserType: String? = null,
)
