package com.quavivia.paybyphoneparking.app.ui.extensions

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quavivia.R

/** Colours a card's text: the error colour when [isError], else the primary or secondary text colour. */
fun TextView.setTextColorCompat(isPrimary: Boolean, isError: Boolean) {
    val colorId = when {
        isError -> R.color.colorError
        isPrimary -> R.color.black
        else -> R.color.black_40
    }
    setTextColor(ContextCompat.getColor(context, colorId))
}
