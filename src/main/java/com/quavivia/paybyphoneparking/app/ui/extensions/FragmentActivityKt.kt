/*
 * Extension functions on FragmentActivity that show and dismiss modal and full-screen fragments in
 * a container the caller names, finding them again by string tags. Two lifecycles are mixed here.
 * The payment-method selector is added to the back stack under its tag and dismissed by popping
 * that named entry. The vehicle-capture overlay and the add-vehicle screen are added and removed
 * by direct transactions kept off the back stack. Each show and dismiss pair must use the same tag
 * to match, and the vehicle and payment-card show helpers return a fragment already attached under
 * their tag instead of adding a second one.
 */
package com.quavivia.paybyphoneparking.app.ui.extensions

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.quavivia.R
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.paybyphoneparking.appservices.enumerations.ParkingPurchaseModeEnum
import com.quavivia.parking.appservices.extensions.isTrue
import com.quavivia.parking.appservices.utilities.DisplayUtilities
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupCaptureVehicleOverlayFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupSelectDefaultPaymentMethodFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.shared.AddEditDeleteVehicleFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.shared.AddPaymentCardFragment

fun FragmentActivity.showPaymentMethodSelector(
    parkingPurchaseModeEnum: ParkingPurchaseModeEnum = ParkingPurchaseModeEnum.Normal,
    location: Location,
    vehicle: Vehicle? = null,
    containerViewId: Int,
    tag: String? = null
): ModalPopupSelectDefaultPaymentMethodFragment {
    val modal = ModalPopupSelectDefaultPaymentMethodFragment.newInstance().apply {
        setArguments(parkingPurchaseModeEnum, location, vehicle, null)
    }
    val fragmentManager = supportFragmentManager
    val fragmentTransaction = fragmentManager.beginTransaction()

    // One tag names both the fragment and its back stack entry, which is the name
    // dismissPaymentMethodSelector pops by, so a custom tag must be passed to both calls.
    val fragmentTag = tag ?: "ModalPopupSelectDefaultPaymentMethodFragment"
    fragmentTransaction.add(
        containerViewId,
        modal,
        fragmentTag
    )
    fragmentTransaction.addToBackStack(fragmentTag)
    // Plain commit() runs asynchronously and, unlike the other helpers here, throws if the
    // activity has already saved its state.
    fragmentTransaction.commit()
    return modal
}

fun FragmentActivity.dismissPaymentMethodSelector(tag: String? = null) {
    val fragmentTag = tag ?: "ModalPopupSelectDefaultPaymentMethodFragment"
    val fragmentManager = supportFragmentManager
    // POP_BACK_STACK_INCLUSIVE removes the named entry and every entry added after it; if no entry
    // has this name, nothing is popped.
    fragmentManager.popBackStack(fragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
}

fun FragmentActivity.onShowVehicleImageSelectionOverlay(containerViewId: Int) {
    // A destroyed activity must not start a fragment transaction, so the call returns without
    // effect.
    if (isDestroyed)
        return
    var cannotOpenImageCaptureOverlay = false
    val fragmentManager = supportFragmentManager
    // Keeps a second overlay from being stacked on one already attached under the same tag.
    if (isShown(fragmentManager, "ModalPopupCaptureVehicleOverlayFragment"))
        cannotOpenImageCaptureOverlay = true
    if (!cannotOpenImageCaptureOverlay) {
        val captureVehicleOverlay = ModalPopupCaptureVehicleOverlayFragment()
        val editVehicleFragment =
            fragmentManager
                .findFragmentByTag("AddEditDeleteVehicleFragment") as? AddEditDeleteVehicleFragment
        // When the add/edit vehicle screen is attached, the overlay opens in edit mode if that
        // screen reports a captured vehicle image; otherwise edit mode is left untouched.
        editVehicleFragment?.let {
            captureVehicleOverlay.setEditMode(it.hasUserCapturedVehicleImage().isTrue())
        }
        val fragmentTransaction = fragmentManager
            .beginTransaction()
            .apply {
                setCustomAnimations(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
                add(
                    containerViewId,
                    captureVehicleOverlay,
                    "ModalPopupCaptureVehicleOverlayFragment"
                )
                // The overlay stays off the back stack, so popping the stack does not remove it,
                // and dismissVehicleImageSelectionOverlay has to be called instead.
                disallowAddToBackStack()
            }
        // commitAllowingStateLoss lets this run after state is saved, at the cost of the change
        // being dropped if the activity is recreated from that state.
        fragmentTransaction.commitAllowingStateLoss()
    }
}

fun FragmentActivity.dismissVehicleImageSelectionOverlay(immediate: Boolean) {
    val fragment = supportFragmentManager.findFragmentByTag("ModalPopupCaptureVehicleOverlayFragment") as? ModalPopupCaptureVehicleOverlayFragment
    fragment?.let {
        // immediate skips the fade animation; either way nothing happens when no overlay is
        // attached under the tag.
        if (immediate) {
            supportFragmentManager.beginTransaction().disallowAddToBackStack().remove(it).commitAllowingStateLoss()
        } else {
            supportFragmentManager
                .beginTransaction()
                .apply {
                    setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                    disallowAddToBackStack()
                    remove(it)
                }
                .commitAllowingStateLoss()
        }
    }
}

fun FragmentActivity.showAddVehicleFragment(containerViewId: Int, vehicle: Vehicle? = null, isFromAccountManagement: Boolean = false): AddEditDeleteVehicleFragment {
    val fragmentManager = supportFragmentManager
    val existingFragment =
        fragmentManager.findFragmentByTag("AddEditDeleteVehicleFragment") as? AddEditDeleteVehicleFragment
    // An attached screen is returned as is, so the vehicle and isFromAccountManagement arguments
    // are ignored in that case.
    existingFragment?.let {
        return it
    } ?: run {
        val addVehicleFragment = AddEditDeleteVehicleFragment()
        // Both fields are set before the transaction is committed, so the fragment already holds
        // them when it is attached.
        addVehicleFragment.vehicleToEdit = vehicle
        addVehicleFragment.fromAccountManagement = isFromAccountManagement
        val fragmentTransaction =
            fragmentManager
                .beginTransaction()
                .apply {
                    setCustomAnimations(
                        R.anim.slide_in_from_right,
                        R.anim.slide_out_from_left
                    )
                    disallowAddToBackStack()
                    add(
                        containerViewId,
                        addVehicleFragment,
                        "AddEditDeleteVehicleFragment"
                    )
                }
        fragmentTransaction.commitAllowingStateLoss()
        return addVehicleFragment
    }
}

fun FragmentActivity.dismissAddVehicleFragment() {
    // The keyboard is hidden first so it does not stay open after the vehicle form leaves.
    DisplayUtilities.hideKeyboard(this)
    val fragmentManager = supportFragmentManager
    val fragment =
        fragmentManager.findFragmentByTag("AddEditDeleteVehicleFragment")
    fragment?.let {
        val fragmentTransaction =
            fragmentManager
                .beginTransaction()
                .apply {
                    // Zero means no enter animation; only the exit slide applies to a removal.
                    setCustomAnimations(0, R.anim.slide_out_from_left)
                    disallowAddToBackStack()
                    remove(it)
                }
        fragmentTransaction.commitAllowingStateLoss()
    }
}

fun FragmentActivity.showAddPaymentCardFragment(containerViewId: Int): AddPaymentCardFragment {
    val fragmentManager = supportFragmentManager
    val existingFragment =
        fragmentManager.findFragmentByTag("AddPaymentCardFragment") as? AddPaymentCardFragment
    existingFragment?.let {
        return it
    } ?: run {
        val fragment = AddPaymentCardFragment()
        // Adding is handed to showFragment under the same tag that the lookup above searches for.
        showFragment(fragment, this, containerViewId, "AddPaymentCardFragment")
        return fragment
    }
}

fun FragmentActivity.dismissAddPaymentCardFragment(tag: String? = null) {
    // Pops by name, so this only has an effect if a back stack entry was recorded under this tag.
    val fragmentTag = tag ?: "AddPaymentCardFragment"
    val fragmentManager = supportFragmentManager
    fragmentManager.popBackStack(fragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
}
