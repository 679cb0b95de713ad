/*
 * Shows at most one list tile that hosts a Flutter view backed by the shared FlutterViewEngine.
 * The tile draws on a non-opaque texture surface. Attaching the tile to the window connects it to
 * the engine, and detaching it disconnects it. setShow adds or removes the tile, and setTileHeight
 * stores its height in dp, which is turned into pixels each time the tile is bound.
 */
package com.quavivia.paybyphoneparking.app.ui.features.cvp.ev

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView

import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger

import io.flutter.embedding.android.FlutterTextureView
import io.flutter.embedding.android.FlutterView

class ActiveChargingSessionAdapter(
    private val flutterViewEngine: FlutterViewEngine
) : RecyclerView.Adapter<ActiveChargingSessionAdapter.Tile>() {
    inner class Tile(val view: FlutterView) : RecyclerView.ViewHolder(view)

    companion object {

    }

    /**
     * The show flag sets the item count (1 or 0), and tileHeight is applied as the row's layout
     * height on every bind.
     */
    private var show: Boolean = false
    private var tileHeight: Dp = 0.dp

    init {
        setHasStableIds(true)
    }

    /**
     * A rebind is requested only while the tile is shown, because with no item there is no row to
     * refresh.
     */
    fun setTileHeight(value: Dp) {
        tileHeight = value
        if (show) notifyItemChanged(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Tile {
        val flutterSurfaceView = FlutterTextureView(parent.context).apply {
            isOpaque = false
        }
        val flutterView: FlutterView = FlutterView(parent.context, flutterSurfaceView)
        // The engine is attached and detached as the view enters and leaves the window, so the
        // Flutter content renders only while the tile is on screen.
        flutterView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                QuaviViaLogger.debugLog(
                    LogTag.FLUTTER,
                    "ActiveChargingSessionTile attached"
                )
                flutterViewEngine.attachFlutterView(flutterView)
            }

            override fun onViewDetachedFromWindow(v: View) {
                QuaviViaLogger.debugLog(
                    LogTag.FLUTTER,
                    "ActiveChargingSessionTile detached"
                )
                flutterViewEngine.detachFlutterView()
            }
        })
        return Tile(flutterView)
    }

    // Converts a value in dp to pixels for the given context's display.
    private fun Float.toPx(context: Context): Float {
       return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this,
            context.resources.displayMetrics
        )
    }

    /**
     * Height is converted from dp to pixels for the view's display. For example, 100.dp at a
     * density of 2.0 gives a layout height of 200 px, and the width always fills the parent.
     */
    override fun onBindViewHolder(holder: Tile, position: Int) {
        holder.view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            this.tileHeight.value.toPx(holder.view.context).toInt()
        )
    }

    /**
     * Repeated calls with the same value do nothing, so insert and remove notifications always
     * match the change in item count.
     */
    fun setShow(value: Boolean) {
        if (value != show) {
            show = value
            if (value) {
                notifyItemInserted(0)
            } else if (!value) {
                notifyItemRemoved(0)
            }
        }
    }

    override fun getItemCount(): Int = if (show) 1 else 0
    /**
     * The only possible item is at position 0, so a fixed id satisfies the stable-id setting.
     */
    override fun getItemId(position: Int): Long = 0
}
