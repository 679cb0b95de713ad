/*
 * Fixed shared sizes: a 4 dp default elevation and zero letter spacing.
 */
package com.quavivia.paybyphoneparking.app.ui.themes

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object Dimensions {
    val elevationDefault = 4.dp
    val letterSpacing = 0.sp
}
