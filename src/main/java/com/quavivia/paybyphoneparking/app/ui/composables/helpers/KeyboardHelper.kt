/*
 * Shared keyboard settings for Compose text fields. Plain fields end with a Done action, while
 * password fields use a password keyboard with a Next action, which nextKeyboardActions answers by
 * moving focus down. hideKeyboard closes the soft keyboard through the system input service.
 */
package com.quavivia.paybyphoneparking.app.ui.composables.helpers

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

object KeyboardHelper {
    val keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done)

    val passwordKeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next)

    /** "Next" moves the focus to the field below. */
    @Composable
    fun nextKeyboardActions(): KeyboardActions {
        // The focus manager is read during composition because a CompositionLocal can't be read
        // inside the onNext lambda.
        val focusManager = LocalFocusManager.current
        return KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) })
    }

    fun hideKeyboard(activity: Activity, view: View) {
        // Nothing happens when the service lookup returns null; flag 0 asks for no special hide
        // behaviour.
        activity.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
