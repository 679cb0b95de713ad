/*
 * Shows either no row or one row, depending on a flag set through setShowCvpLauncher. The single
 * row is a ComposeView that SiteLocator.setContentFromComposeView fills, using the click listener
 * passed in. The flag drives both getItemCount and the insert or remove notice at position 0, so
 * the count and the notices always agree.
 */
package com.quavivia.paybyphoneparking.app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.features.cvp.SiteLocator

class CvpLauncherAdapter(
    private val cvpListener: SiteLocator.ClickListener
) : RecyclerView.Adapter<CvpLauncherAdapter.ViewHolder>() {

    init {
        setHasStableIds(true)
    }

    private var showCvpLauncher = false

    /**
     * Only a real change sends a notification. Passing the current value again does nothing, so a
     * row that is already shown is never reported as inserted a second time.
     */
    fun setShowCvpLauncher(value: Boolean) {
        if (value != showCvpLauncher) {
            showCvpLauncher = value
            if (value) {
                notifyItemInserted(0)
            } else if (!value) {
                notifyItemRemoved(0)
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val layout =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.cvp_launcher, viewGroup, false)
        return ViewHolder(layout)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // The cast needs R.layout.cvp_launcher to have a ComposeView as its root view. With any
        // other root it throws ClassCastException.
        val ctv = viewHolder.itemView as ComposeView
        SiteLocator.setContentFromComposeView(ctv, cvpListener)
    }

    override fun getItemCount() = if (showCvpLauncher) 1 else 0

    override fun getItemId(position: Int) = 0L
}
