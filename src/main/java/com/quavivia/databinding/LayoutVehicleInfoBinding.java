/*
 * Binds the vehicle-info layout to typed final fields covering its root ConstraintLayout, three
 * image views, four text views and a constraint Group. Only bind is provided, for an already
 * inflated tree. It looks up each required child in a fixed order, takes the root itself for
 * vehicleLayout, and constructs the instance only if every lookup succeeds. A missing child
 * produces a NullPointerException naming the first absent resource.
 */
package com.quavivia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivia.R;

public final class LayoutVehicleInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dropdownIcon;

  /**
   * A Group is a ConstraintLayout helper that refers to other views by ID; it is looked up like
   * any other child, and binding fails if it is absent.
   */
  @NonNull
  public final Group groupVehicleInfo;

  @NonNull
  public final TextView textviewChooseDurationVehicleDescription;

  @NonNull
  public final TextView textviewChooseDurationVehiclePlate;

  @NonNull
  public final TextView textviewChooseDurationVehicleState;

  @NonNull
  public final TextView textviewConfirmVehicleNoVehicleGuidance;

  /**
   * Same object as rootView: the layout's outer container fills this field rather than a
   * separately found child.
   */
  @NonNull
  public final ConstraintLayout vehicleLayout;

  @NonNull
  public final ImageView vehiclePicImageview;

  @NonNull
  public final ImageView vehicleTypeIconImageview;

  private LayoutVehicleInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dropdownIcon, @NonNull Group groupVehicleInfo,
      @NonNull TextView textviewChooseDurationVehicleDescription,
      @NonNull TextView textviewChooseDurationVehiclePlate,
      @NonNull TextView textviewChooseDurationVehicleState,
      @NonNull TextView textviewConfirmVehicleNoVehicleGuidance,
      @NonNull ConstraintLayout vehicleLayout, @NonNull ImageView vehiclePicImageview,
      @NonNull ImageView vehicleTypeIconImageview) {
    this.rootView = rootView;
    this.dropdownIcon = dropdownIcon;
    this.groupVehicleInfo = groupVehicleInfo;
    this.textviewChooseDurationVehicleDescription = textviewChooseDurationVehicleDescription;
    this.textviewChooseDurationVehiclePlate = textviewChooseDurationVehiclePlate;
    this.textviewChooseDurationVehicleState = textviewChooseDurationVehicleState;
    this.textviewConfirmVehicleNoVehicleGuidance = textviewConfirmVehicleNoVehicleGuidance;
    this.vehicleLayout = vehicleLayout;
    this.vehiclePicImageview = vehiclePicImageview;
    this.vehicleTypeIconImageview = vehicleTypeIconImageview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVehicleInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step stores its ID in id before searching, so when a lookup returns null and the
      // block breaks, id holds that child's ID for the error message.
      id = R.id.dropdown_icon;
      ImageView dropdownIcon = ViewBindings.findChildViewById(rootView, id);
      if (dropdownIcon == null) {
        break missingId;
      }

      id = R.id.group_vehicle_info;
      Group groupVehicleInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupVehicleInfo == null) {
        break missingId;
      }

      id = R.id.textview_choose_duration_vehicle_description;
      TextView textviewChooseDurationVehicleDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewChooseDurationVehicleDescription == null) {
        break missingId;
      }

      id = R.id.textview_choose_duration_vehicle_plate;
      TextView textviewChooseDurationVehiclePlate = ViewBindings.findChildViewById(rootView, id);
      if (textviewChooseDurationVehiclePlate == null) {
        break missingId;
      }

      id = R.id.textview_choose_duration_vehicle_state;
      TextView textviewChooseDurationVehicleState = ViewBindings.findChildViewById(rootView, id);
      if (textviewChooseDurationVehicleState == null) {
        break missingId;
      }

      id = R.id.textview_confirm_vehicle_no_vehicle_guidance;
      TextView textviewConfirmVehicleNoVehicleGuidance = ViewBindings.findChildViewById(rootView, id);
      if (textviewConfirmVehicleNoVehicleGuidance == null) {
        break missingId;
      }

      // The root is cast only after six lookups succeed, so with a wrong root type a missing
      // dropdown icon still yields the NullPointerException, while a complete tree yields
      // ClassCastException here.
      ConstraintLayout vehicleLayout = (ConstraintLayout) rootView;

      id = R.id.vehicle_pic_imageview;
      ImageView vehiclePicImageview = ViewBindings.findChildViewById(rootView, id);
      if (vehiclePicImageview == null) {
        break missingId;
      }

      id = R.id.vehicle_type_icon_imageview;
      ImageView vehicleTypeIconImageview = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTypeIconImageview == null) {
        break missingId;
      }

      // Reaching this point means all eight looked-up children were found, so no constructor
      // argument is null.
      return new LayoutVehicleInfoBinding((ConstraintLayout) rootView, dropdownIcon, groupVehicleInfo,
          textviewChooseDurationVehicleDescription, textviewChooseDurationVehiclePlate,
          textviewChooseDurationVehicleState, textviewConfirmVehicleNoVehicleGuidance, vehicleLayout,
          vehiclePicImageview, vehicleTypeIconImageview);
    }
    // For example, if only the vehicle plate text view is missing, the first three lookups pass,
    // id is textview_choose_duration_vehicle_plate, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
