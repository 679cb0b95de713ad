/*
 * Builds an add/edit/delete-vehicle fragment marked as not coming from account management and
 * carrying the caller's origin, then adds it over the activity's content view.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration

import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationModalStates
import com.quavivia.paybyphoneparking.app.ui.fragments.shared.AddEditDeleteVehicleFragment

internal fun ChooseDurationActivity.showAddVehicleFragment(modalState: ChooseDurationModalStates.ShowAddVehicle) {
    val addEditDeleteVehicleFragment = AddEditDeleteVehicleFragment()
    addEditDeleteVehicleFragment.fromAccountManagement = false
    addEditDeleteVehicleFragment.calledFrom = modalState.calledFromEnum
    // commit() schedules the add instead of running it at once, so the fragment is not yet
    // attached when this returns.
    supportFragmentManager.beginTransaction()
        .add(android.R.id.content, addEditDeleteVehicleFragment, "AddEditDeleteVehicleFragment")
        .commit()
}
