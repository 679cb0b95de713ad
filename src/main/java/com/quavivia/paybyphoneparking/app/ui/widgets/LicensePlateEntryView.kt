/*
 * Builds its single EditText in code and attaches the text watcher during construction, so every
 * text change runs validation, including text set from code. One nullable listener field receives
 * the results. Changes made before a listener is set still update the field's error but report to
 * nobody.
 */
package com.quavivia.paybyphoneparking.app.ui.widgets

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.quavivia.R
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.utilities.LicensePlateValidator

/**
 * The plate field of a permit purchase: an upper-case text field whose every change is checked by
 * LicensePlateValidator, the result going to the [ValidationListener]. The field's error shows the
 * validator's message.
 */
class LicensePlateEntryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    fun interface ValidationListener {
        fun onValidationComplete(isValid: Boolean)
    }

    private val editText = EditText(context).apply {
        id = R.id.editText_vehicle_plate
        // The cap flag only asks the keyboard for capitals, so lower case can still be entered.
        // Only getLicensePlateString upper-cases what it reads; the text shown keeps its case.
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        setHint(R.string.pbp_fps_license_plate_hint)
    }
    private var validationListener: ValidationListener? = null

    init {
        orientation = VERTICAL
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Also fires for the setText calls in loadLastUsedLicensePlate and
            // resetLicensePlateText, so those reach the listener too.
            override fun afterTextChanged(s: Editable?) = validate()
        })
    }

    private fun validate() {
        LicensePlateValidator.validate(context, getLicensePlateString(), object : LicensePlateValidator.ILicensePlateValidationCallback {
            override fun onValidationResult(value: String, isValid: Boolean, errorMessage: String?) {
                // Only an invalid result with a non-empty message shows an error. Any other result
                // sets null, which clears an earlier error. For example, an invalid result with an
                // empty message clears the error yet still reports false.
                editText.error = errorMessage?.takeIf { !isValid && it.isNotEmpty() }
                validationListener?.onValidationComplete(isValid)
            }
        })
    }

    fun setValidationListener(listener: ValidationListener) {
        validationListener = listener
    }

    fun getLicensePlateString(): String = editText.text.toString().uppercase()

    fun setEditTextEditorActionListener(listener: TextView.OnEditorActionListener) = editText.setOnEditorActionListener(listener)

    /** Fills in the plate the account last parked with, when buying a permit and the field is still empty. */
    fun loadLastUsedLicensePlate(userAccountId: String?, isPermit: Boolean) {
        // Does nothing for a non-permit flow or a null or empty account id, and never overwrites
        // text already in the field.
        if (!isPermit || userAccountId.isNullOrEmpty() || editText.text.isNotEmpty()) return
        AndroidClientContext.userDefaultsRepository.lastUsedLicensePlate(userAccountId)?.takeIf { it.isNotEmpty() }?.let { editText.setText(it) }
    }

    fun requestEditTextFocus() = editText.requestFocus()

    fun resetLicensePlateText() = editText.setText("")
}
