package com.raltetia.roktsdk

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The placeholder a partner puts in its layout; an embedded placement is drawn inside it.
 */
public class Widget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)
