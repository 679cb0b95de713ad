package com.raltetia.roktsdk

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import com.raltetia.roktsdk.di.RoktSdkComponent
import com.raltetia.roktsdk.ui.EmbeddedPlacement

/**
 * The placeholder a partner puts in its layout; an embedded placement is drawn inside it.
 */
public class Widget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Draws the execute's plugin that targets [location] in place of what the widget showed. */
    internal fun showPlacement(sdkComponent: RoktSdkComponent, location: String, onUnload: (Rokt.UnloadReasons) -> Unit) {
        removeAllViews()
        addView(ComposeView(context).apply { setContent { EmbeddedPlacement(sdkComponent, location, onUnload) } })
    }
}
