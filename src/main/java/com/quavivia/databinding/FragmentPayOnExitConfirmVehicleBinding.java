/*
 * Binds the fragment_pay_on_exit_confirm_vehicle layout and holds six child references: four plain
 * views and two nested bindings built from sub-layouts. bind finds each id beneath the root in
 * order and wraps layout_location_info and layout_vehicle_info in their own binding types as soon
 * as each is found, before moving to the next id. inflate builds the tree first and then defers to
 * bind.
 */
package com.quavivia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivia.R;

public final class FragmentPayOnExitConfirmVehicleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button continueButton;

  /**
   * Stored as a binding object rather than a View, so the views inside that sub-layout are reached
   * through this field; it is built from the view bind found under layout_location_info.
   */
  @NonNull
  public final LayoutLocationInfoBinding layoutLocationInfo;

  @NonNull
  public final LayoutVehicleInfoBinding layoutVehicleInfo;

  @NonNull
  public final CardView locationInfo;

  @NonNull
  public final TextView textviewLotMessage;

  @NonNull
  public final CardView vehicleInfo;

  private FragmentPayOnExitConfirmVehicleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button continueButton, @NonNull LayoutLocationInfoBinding layoutLocationInfo,
      @NonNull LayoutVehicleInfoBinding layoutVehicleInfo, @NonNull CardView locationInfo,
      @NonNull TextView textviewLotMessage, @NonNull CardView vehicleInfo) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.layoutLocationInfo = layoutLocationInfo;
    this.layoutVehicleInfo = layoutVehicleInfo;
    this.locationInfo = locationInfo;
    this.textviewLotMessage = textviewLotMessage;
    this.vehicleInfo = vehicleInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayOnExitConfirmVehicleBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pay_on_exit_confirm_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayOnExitConfirmVehicleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.layout_location_info;
      View layoutLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocationInfo == null) {
        break missingId;
      }
      // The nested bind runs before the next id is looked up. Anything it throws propagates
      // straight out of this method, so it is never reported through the missingId message below.
      LayoutLocationInfoBinding binding_layoutLocationInfo = LayoutLocationInfoBinding.bind(layoutLocationInfo);

      id = R.id.layout_vehicle_info;
      View layoutVehicleInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVehicleInfo == null) {
        break missingId;
      }
      LayoutVehicleInfoBinding binding_layoutVehicleInfo = LayoutVehicleInfoBinding.bind(layoutVehicleInfo);

      id = R.id.location_info;
      // location_info and vehicle_info are looked up separately from the two sub-layout ids, so
      // the cards and the sub-layouts must each carry their own ids.
      CardView locationInfo = ViewBindings.findChildViewById(rootView, id);
      if (locationInfo == null) {
        break missingId;
      }

      id = R.id.textview_lot_message;
      TextView textviewLotMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewLotMessage == null) {
        break missingId;
      }

      id = R.id.vehicle_info;
      CardView vehicleInfo = ViewBindings.findChildViewById(rootView, id);
      if (vehicleInfo == null) {
        break missingId;
      }

      // The constructor receives the two nested bindings, not the raw views; the root cast runs
      // only after all six lookups and both nested binds have succeeded.
      return new FragmentPayOnExitConfirmVehicleBinding((ConstraintLayout) rootView, continueButton,
          binding_layoutLocationInfo, binding_layoutVehicleInfo, locationInfo, textviewLotMessage,
          vehicleInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
