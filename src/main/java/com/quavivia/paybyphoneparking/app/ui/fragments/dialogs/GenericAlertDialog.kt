/*
 * Renders a configurable alert from a DialogModel that newInstance places in the arguments.
 * onViewCreated reads the model once and passes it to small local setters for the title, the
 * content, three buttons and an action image, and each setter hides its view when the model's text
 * for it is empty. Every button and the action image dismiss the dialog before invoking their
 * optional callback. The model's modal flag decides whether the user can cancel, and getTheme
 * supplies the rounded-corner style.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.extensions.dialogModelFromParcel
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel
import com.quavivia.paybyphoneparking.app.ui.utilities.UiUtils

class GenericAlertDialog: DialogFragment() {
    companion object {
        fun newInstance(dialogModel: DialogModel): GenericAlertDialog {
            return GenericAlertDialog().apply {
                arguments = Bundle().apply {
                    // A dialog created without newInstance has no model in its arguments for
                    // onViewCreated to read.
                    putParcelable("ARGS_DIALOG_MODEL", dialogModel)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.dialog_generic_alert,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UiUtils.setDefaultModalDialogStyle(this)

        val dialogModel = dialogModelFromParcel(this)

        fun setCancelableIfNotModal() {
            isCancelable = !dialogModel.modal
        }
        setCancelableIfNotModal()

        fun setTitle() {
            val v: TextView = view.findViewById(R.id.dialog_generic_alert_title)!!
            v.text = dialogModel.title
        }
        setTitle()

        fun setText() {
            val v: TextView = view.findViewById(R.id.dialog_generic_alert_content)!!
            val title = dialogModel.content
            val onContentClick = dialogModel.onContentClick
            // A content click handler switches the text to HTML parsing, so markup in the content
            // renders only when a handler is set; otherwise the string is shown as it is.
            if(onContentClick != null) {
                v.text = HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY)
                v.setOnClickListener {
                    onContentClick()
                }
            } else {
                v.text = title
            }
            // Both colors are resource ids; a value of zero or below counts as unset and leaves
            // the layout's own color and background.
            if(dialogModel.contentTextColor > 0) {
                v.setTextColor(ResourcesCompat.getColor(v.resources, dialogModel.contentTextColor, null))
            }
            if(dialogModel.contentBgColor > 0) {
                v.setBackgroundResource(dialogModel.contentBgColor)
            }
        }
        setText()

        // An empty label is the signal to hide a button; for example, an alternativeButton of ""
        // makes the dialog single-button.
        val isPrimaryDisabled = dialogModel.primaryButton.isEmpty()
        val isAlternateDisabled = dialogModel.alternativeButton.isEmpty()
        // Single-button mode depends only on the alternative button, so a model with an empty
        // primary and a non-empty alternative still counts as two-button.
        val isSingleButton = isAlternateDisabled
        fun setAlternativeButtonText() {
            val v: TextView = view.findViewById(R.id.dialog_generic_alert_btn_alternative)!!
            v.setOnClickListener {
                // dismiss runs before the callback, so the callback fires while the dialog is
                // already closing, and it always receives true.
                dismiss()
                dialogModel.onAlternativeButtonClick?.invoke(true)
            }
            v.visibility = if (isSingleButton) { View.GONE } else { View.VISIBLE }
            v.text = dialogModel.alternativeButton
        }
        setAlternativeButtonText()

        fun setPrimaryButtonText() {
            val v: TextView = view.findViewById(R.id.dialog_generic_alert_btn_primary)!!
            v.setOnClickListener {
                dismiss()
                dialogModel.onPrimaryButtonClick?.invoke(true)
            }
            // With two buttons the primary switches to textColorSecondary; in single-button mode
            // it keeps the color from the layout.
            if(!isSingleButton) {
                v.setTextColor(ResourcesCompat.getColor(v.resources, R.color.textColorSecondary, null))
            }
            if (isPrimaryDisabled) {
                v.visibility =  View.GONE
            }
            v.text = dialogModel.primaryButton
        }
        setPrimaryButtonText()

        fun setSecondaryButton() {
            val v: TextView = view.findViewById(R.id.dialog_generic_alert_btn_secondary)!!
            v.setOnClickListener {
                dismiss()
                dialogModel.onSecondaryButtonClick?.invoke(true)
            }
            if (dialogModel.secondaryButton.isEmpty()) {
                v.visibility = View.GONE
            }
            v.text = dialogModel.secondaryButton
        }
        setSecondaryButton()

        fun setActionButton() {
            val v: TextView = view.findViewById(R.id.dialog_generic_alert_action_text)!!
            v.text = dialogModel.actionText
            // The action text view gets no click listener; only the image below reacts to taps.
            if (dialogModel.actionText.isEmpty()) {
                v.visibility = View.GONE
            }
        }

        fun setActionImg() {
            val v: ImageView = view.findViewById(R.id.dialog_generic_alert_action_img)!!
            v.setOnClickListener {
                dismiss()
                dialogModel.onActionButtonClick?.invoke()
            }
            // The image's visibility also follows actionText, so the text and the image are shown
            // or hidden together.
            if (dialogModel.actionText.isEmpty()) {
                v.visibility = View.GONE
            }
        }
        setActionButton()
        setActionImg()
    }

    override fun getTheme(): Int {
        return R.style.PbpDialogWithRoundedCorners
    }
}
