/*
 * True only for a non-null view set to VISIBLE; INVISIBLE and GONE give false.
 */
package com.quavivia.paybyphoneparking.app.ui.utilities

import android.view.View

fun View?.isVisibleAndNotNull(): Boolean = this != null && visibility == View.VISIBLE
