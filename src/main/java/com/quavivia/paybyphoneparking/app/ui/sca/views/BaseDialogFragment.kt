package com.quavivia.paybyphoneparking.app.ui.sca.views

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

/** A dialog fragment whose view is inflated from the given layout. */
abstract class BaseDialogFragment(@LayoutRes contentLayoutId: Int) : DialogFragment(contentLayoutId)
