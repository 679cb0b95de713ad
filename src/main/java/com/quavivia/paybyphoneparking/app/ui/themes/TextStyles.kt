/*
 * Font sizes and weights for Compose text as fixed TextStyle values; colour and the other fields
 * are left unspecified.
 */
package com.quavivia.paybyphoneparking.app.ui.themes

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object TextStyles {
    val textStyleSmallest = TextStyle(fontSize = 12.sp)
    val textStyleSmaller = TextStyle(fontSize = 14.sp)
    val textStyleSmallerMedium = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium)
    val textStyleDefault = TextStyle(fontSize = 16.sp)
    val textStyleDefaultMedium = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)
    val textStyleLarge = TextStyle(fontSize = 18.sp)
    val textStyleLargeSemiBold = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
    val textStyleLarger = TextStyle(fontSize = 20.sp)
    /**
     * The only style that sets a font family, the platform sans-serif.
     */
    val textStyleLargerRoboto = TextStyle(fontSize = 20.sp, fontFamily = FontFamily.SansSerif)
    /**
     * Holds the same values as textStyleDefault, and the guide text style the same as
     * textStyleSmallest; changing one leaves the other unchanged.
     */
    val textFieldDefault = TextStyle(fontSize = 16.sp)
    val textFieldGuideTextStyle = TextStyle(fontSize = 12.sp)
}

/**
 * Dialog text styles kept apart from TextStyles; the title has textStyleLarger's size plus medium
 * weight.
 */
object AlertDialogTextStyles {
    val textDialogTitle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Medium)
    val textDialogText = TextStyle(fontSize = 16.sp)
    val textDialogButton = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium)
}
