/*
 * Fixed spacer modifiers for the notification screens, each giving only a height.
 */
package com.quavivia.paybyphoneparking.app.ui.themes

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object Paddings {
    /** Spacers of the notification and consent screens. */
    object Notification {
        val parentTop = Modifier.height(16.dp)
        val parentBottom = Modifier.height(32.dp)
        val sectionHeader = Modifier.height(24.dp)
        val sectionFooter = Modifier.height(8.dp)
        /**
         * Unlike the others, this one sets full width and no height, so it spans its parent.
         */
        val sectionHeaderFooter = Modifier.fillMaxWidth()
        val parkingSession = Modifier.height(16.dp)
    }
}
