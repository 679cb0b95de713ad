package com.quavivia.paybyphoneparking.app.ui.model.ui

import android.graphics.Typeface
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import kotlinx.parcelize.Parcelize

/**
 * An alert's text with one styled range, [boldStart] to [boldEnd] (e.g. the phone number in a
 * verification message). A range outside the text leaves the text plain.
 */
@Parcelize
data class DialogContent(
    val content: String,
    val boldStart: Int,
    val boldEnd: Int,
    val typeface: TypeFace = TypeFace.BOLD,
) : Parcelable {
    enum class TypeFace(val style: Int) { BOLD(Typeface.BOLD) }

    fun toCharSequence(): CharSequence =
        if (boldStart < 0 || boldEnd > content.length || boldStart >= boldEnd) content
        else SpannableString(content).apply {
            setSpan(StyleSpan(typeface.style), boldStart, boldEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
}
