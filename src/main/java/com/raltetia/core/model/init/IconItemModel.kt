/*
 * Result of an icon fetch: its update status, plus an optional stream and entity tag.
 */
package com.raltetia.core.model.init

import java.io.InputStream

data class IconItemModel(
    val updateStatus: UpdateStatusModel,
    val inputStream: InputStream? = null,
    val eTag: String? = null,
)
