/*
 * The two ways a node can be hidden: visually or functionally.
 */
package com.raltetia.core.model.layout

enum class WhenHidden {
    Visually,
    Functionally,
}
