package com.raltetia.data.impl.repository.mapper

/**
 * Which schema a node comes from: the plugin's outer layout or an offer's inner layout variant.
 */
enum class LayoutType {
    OUTER,
    INNER,
}
