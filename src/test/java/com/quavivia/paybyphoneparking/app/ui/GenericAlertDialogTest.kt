/*
 * Shows the shared alert dialog on a bare FragmentActivity from a DialogModel, then inspects the
 * dialog's views. It checks which buttons are hidden, that the model's texts appear, and that a
 * primary click runs the model's callback and removes the dialog.
 */
package com.quavivia.paybyphoneparking.app.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.extensions.showGenericAlertDialog
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The shared alert shows its model and reports the tapped button, then closes. */
@RunWith(RobolectricTestRunner::class)
class GenericAlertDialogTest {

    @Test
    fun aModelWithoutASecondaryTextShowsNoSecondaryButton() {
        // A plain FragmentActivity is enough to host the dialog.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = activity.showGenericAlertDialog(DialogModel().setTitle("Parking ended").setPrimaryButton("OK"))
        // Idling the main looper lets the dialog be shown, so requireView has a view.
        shadowOf(Looper.getMainLooper()).idle()

        // The model sets no secondary text, so that button is hidden.
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.dialog_generic_alert_btn_secondary)!!.visibility)
    }

    @Test
    fun showsTheModelAndRunsThePrimaryClick() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var clicked = false
        val dialog = activity.showGenericAlertDialog(
            DialogModel()
                .setTitle("Parking ended")
                .setContent("Your session at 1234 has ended.")
                .setPrimaryButton("OK")
                .setPrimaryButtonClick { clicked = it }
        )
        shadowOf(Looper.getMainLooper()).idle()

        val view = dialog.requireView()
        assertEquals("Parking ended", view.findViewById<TextView>(R.id.dialog_generic_alert_title)!!.text.toString())
        assertEquals("Your session at 1234 has ended.", view.findViewById<TextView>(R.id.dialog_generic_alert_content)!!.text.toString())
        // Without an alternative text the dialog has a single button.
        assertEquals(View.GONE, view.findViewById<View>(R.id.dialog_generic_alert_btn_alternative)!!.visibility)

        view.findViewById<TextView>(R.id.dialog_generic_alert_btn_primary)!!.performClick()
        // The click's handling and the dismissal run on the looper, so it is idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(clicked)
        // isAdded being false shows the dialog closed after the click.
        assertFalse(dialog.isAdded)
    }
}
