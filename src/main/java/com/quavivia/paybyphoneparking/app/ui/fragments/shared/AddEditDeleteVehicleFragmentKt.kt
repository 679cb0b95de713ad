/*
 * Looks up the fragment registered under the tag "AddEditDeleteVehicleFragment", returning null
 * when it is absent or another type.
 */
@file:JvmName("AddEditDeleteVehicleFragmentKt")

package com.quavivia.paybyphoneparking.app.ui.fragments.shared

import androidx.fragment.app.FragmentManager

fun FragmentManager.findAddEditDeleteVehicleFragmentFrom(): AddEditDeleteVehicleFragment? =
    findFragmentByTag("AddEditDeleteVehicleFragment") as? AddEditDeleteVehicleFragment
