/*
 * Draws the inside of the phone number field, showing a faint hint beneath the editable text while
 * no number is stored. The instance is called as a composable with the field's inner text
 * composable, which it places in a row-wrapped box. The hint depends only on the shared phone
 * number state, so it appears and disappears as that state changes.
 */
package com.quavivia.paybyphoneparking.app.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.themes.TextStyles

private class PhoneNumberTextFieldDecoration(
    private val colorText : Color,
    private val phoneNumberState : MutableState<String>
)
{
    @Composable operator fun invoke(innerTextField : @Composable () -> Unit) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // The box wraps its content's width and fills the height; TopStart puts the hint and
            // the input at the same corner so they overlap.
            Box(modifier = Modifier.wrapContentWidth().fillMaxHeight(), contentAlignment = Alignment.TopStart)
            {
                // Reading the state here means recomposition after a state change decides again
                // whether the hint shows.
                if (PhoneNumberFieldUI.phoneNumberOf(phoneNumberState).isEmpty()) {
                    Text(
                        text = stringResource(id = R.string.pbp_hint_msg_phone_number),
                        modifier = Modifier.wrapContentWidth(),
                        style = TextStyle(
                            color = colorText.copy(alpha = 0.20f),
                            fontSize = TextStyles.textFieldDefault.fontSize,
                        )
                    )
                }
                // The input is emitted after the hint, so in the Box it is layered on top of it.
                innerTextField()
            }
        }
    }
}
