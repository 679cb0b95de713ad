/*
 * Groups an optional color with an optional image. Both default to null, so an instance built with
 * no arguments carries neither.
 */
package com.raltetia.core.model.layout

data class BackgroundPropertiesModel(
    val backgroundColor: ThemeColorModel? = null,
    val backgroundImage: BackgroundImageModel? = null
)
