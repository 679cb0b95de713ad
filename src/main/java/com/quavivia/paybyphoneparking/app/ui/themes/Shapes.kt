/*
 * One shared shape: rectangles with 8 dp rounded corners.
 */
package com.quavivia.paybyphoneparking.app.ui.themes

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

val roundedCornerShapeDefault = RoundedCornerShape(8.dp)
