package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ui

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/** A fragment of the choose duration screen whose view is inflated from the given layout. */
abstract class BaseMainResultFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId)
