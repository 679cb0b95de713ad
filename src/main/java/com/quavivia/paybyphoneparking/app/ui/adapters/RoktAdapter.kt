/*
 * A RecyclerView adapter that holds either no rows or one row, a container with the ad widget and
 * a top margin view. Calling bindRoktAdView() inserts that row the first time and afterwards only
 * asks for it to be redrawn. Either way, the next bind of the row passes a weak reference to its
 * widget to the listener, once per request. Setting isRoktAdShowing redraws the row, which shows
 * the margin view when true and hides it when false.
 */
package com.quavivia.paybyphoneparking.app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingsessions.OnBindRoktAdViewFinalListener
import com.raltetia.roktsdk.Widget
import java.lang.ref.WeakReference

/**
 * As we need to work with the rokt AdView object, which is created from within the RecyclerView
 * and show the add as the first cell of the list, we also need to modify the [RecyclerView.Adapter]
 */
class RoktAdapter(
    private val bindRoktAdViewFinalListener: OnBindRoktAdViewFinalListener,
) : RecyclerView.Adapter<RoktAdapter.ViewHolder>() {

    private var bindRoktAdView = false
    /**
     * Set by bindRoktAdView() and cleared once the listener has been called, so rebinds caused by
     * scrolling or layout do not hand over the widget again.
     */
    private var bindingRoktAdViewInProgress = false

    var isRoktAdShowing: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    init {
        // The single row always reports id 0 from getItemId, so with stable ids RecyclerView
        // treats it as the same item across refreshes.
        setHasStableIds(true)
    }

    fun bindRoktAdView() {
        bindingRoktAdViewInProgress = true
        // After the first call the row already exists, so inserting again would make the count
        // disagree with getItemCount.
        if (bindRoktAdView) {
            notifyItemChanged(0)
        } else {
            bindRoktAdView = true
            notifyItemInserted(0)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.rokt_container, viewGroup, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        if (bindRoktAdView && bindingRoktAdViewInProgress) {
            // The listener gets only a weak reference, so keeping it does not keep the widget view
            // alive after the holder is dropped.
            bindRoktAdViewFinalListener.bindRoktAdViewFinal(WeakReference(viewHolder.roktWidget))

            bindingRoktAdViewInProgress = false
        }

        when {
            isRoktAdShowing -> {
                viewHolder.roktMarginTop.visibility = View.VISIBLE
            }

            !isRoktAdShowing -> {
                viewHolder.roktMarginTop.visibility = View.GONE
            }
        }
    }

    override fun getItemCount(): Int {
        return when {
            bindRoktAdView -> 1
            !bindRoktAdView -> 0
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val roktWidget: Widget = view.findViewById(R.id.roktWidget)!!
        val roktMarginTop: View = view.findViewById(R.id.roktMarginTop)!!
    }
}
