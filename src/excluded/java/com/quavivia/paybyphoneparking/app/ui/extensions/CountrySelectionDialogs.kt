package com.quavivia.paybyphoneparking.app.ui.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.quavivia.paybyphoneparking.app.ui.fragments.dialogs.CountrySelectionDialog

/**
 * Shows the country picker over [activity], in the manager where this fragment listens for its
 * result.
 */
fun Fragment.showCountrySelectionDialogFragment(activity: FragmentActivity): CountrySelectionDialog =
    CountrySelectionDialog().also { it.show(activity.supportFragmentManager, "CountrySelectionDialog") }
