/*
 * Draws a one-pixel divider along the bottom edge of each visible row except the last, spanning
 * the list's width minus its padding and the two insets, in the list-divider colour.
 */
package com.quavivia.paybyphoneparking.app.ui.composables.decorations

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quavivia.R

/**
 * A one-pixel line under each row but the last, inset by [leftInset] and [rightInset] pixels.
 */
class StandardDividerItemDecoration(
    context: Context,
    private val leftInset: Int = 0,
    private val rightInset: Int = 0,
) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { color = ContextCompat.getColor(context, R.color.colorListDivider) }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = (parent.paddingLeft + leftInset).toFloat()
        val right = (parent.width - parent.paddingRight - rightInset).toFloat()
        // childCount - 1 skips the last visible child, not the adapter's last item; with 0 or 1
        // child the range is empty. E.g. width 1080, leftInset 72, rightInset 16, no padding: the
        // line runs from x 72 to 1064.
        for (i in 0 until parent.childCount - 1) {
            val bottom = parent.getChildAt(i).bottom.toFloat()
            canvas.drawRect(left, bottom, right, bottom + 1f, paint)
        }
    }
}
