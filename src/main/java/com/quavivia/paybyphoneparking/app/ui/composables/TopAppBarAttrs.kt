package com.quavivia.paybyphoneparking.app.ui.composables

/** What a screen's top bar shows: its title and a navigation icon with what a tap on it does. */
data class TopAppBarAttrs(
    val title: String,
    val navigationIconResourceId: Int,
    val onIconClick: () -> Unit
)
