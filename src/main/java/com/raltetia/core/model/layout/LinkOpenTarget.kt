/*
 * Where a link opens: inside the app or outside it.
 */
package com.raltetia.core.model.layout

enum class LinkOpenTarget {
    Internally,
    Externally,
}
