/*
 * Draws a screen's top bar from TopAppBarAttrs: the title text, an icon button whose tap runs
 * attrs.onIconClick, and the caller's actions row passed through unchanged.
 */
package com.quavivia.paybyphoneparking.app.ui.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

/** The top bar of the Compose screens: a navigation icon, the title and the screen's actions. */
object TopAppBarUI {
    @Composable
    fun show(attrs: TopAppBarAttrs, actions: @Composable RowScope.() -> Unit) {
        TopAppBar(
            title = { Text(attrs.title) },
            navigationIcon = {
                IconButton(onClick = attrs.onIconClick) {
                    // A null content description marks the icon as decorative for accessibility.
                    Icon(painterResource(attrs.navigationIconResourceId), contentDescription = null)
                }
            },
            actions = actions
        )
    }
}
