/*
 * Holds one selectable row's title, icon, optional accessibility text and click action.
 */
package app.selection

import androidx.annotation.DrawableRes
import app.text.TextValue

internal class MethodItem(
    val name: TextValue,
    @DrawableRes val iconRes: Int,
    val description: String? = null,
    selectionAction: () -> Unit
) : SelectionItem(selectionAction)
