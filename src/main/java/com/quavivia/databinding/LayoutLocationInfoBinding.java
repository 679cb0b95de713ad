/*
 * Binds the location-info layout to typed final fields: the root ConstraintLayout, an icon image
 * view and three text views. Only bind is offered, so callers must already hold an inflated view
 * tree. bind looks up the four children in a fixed order and builds an instance only when all of
 * them exist. If one is absent, the NullPointerException names the first missing child's resource,
 * and later children are not checked.
 */
package com.quavivia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivia.R;

public final class LayoutLocationInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because the layout's outer container is the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout layoutLocationInfo;

  @NonNull
  public final ImageView locationIconImageview;

  @NonNull
  public final TextView textviewChooseDurationAddress;

  @NonNull
  public final TextView textviewChooseDurationLocationStall;

  @NonNull
  public final TextView textviewChooseDurationVendor;

  private LayoutLocationInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutLocationInfo, @NonNull ImageView locationIconImageview,
      @NonNull TextView textviewChooseDurationAddress,
      @NonNull TextView textviewChooseDurationLocationStall,
      @NonNull TextView textviewChooseDurationVendor) {
    this.rootView = rootView;
    this.layoutLocationInfo = layoutLocationInfo;
    this.locationIconImageview = locationIconImageview;
    this.textviewChooseDurationAddress = textviewChooseDurationAddress;
    this.textviewChooseDurationLocationStall = textviewChooseDurationLocationStall;
    this.textviewChooseDurationVendor = textviewChooseDurationVendor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLocationInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a root of any other type fails with ClassCastException before any
      // child is searched.
      ConstraintLayout id_layout_location = (ConstraintLayout) rootView;

      // The order of these lookups decides which ID is reported: if both the icon and the vendor
      // text view were absent, the message would name location_icon_imageview, because the block
      // breaks at the first null.
      id = R.id.location_icon_imageview;
      ImageView locationIconImageview = ViewBindings.findChildViewById(rootView, id);
      if (locationIconImageview == null) {
        break missingId;
      }

      id = R.id.textview_choose_duration_address;
      TextView textviewChooseDurationAddress = ViewBindings.findChildViewById(rootView, id);
      if (textviewChooseDurationAddress == null) {
        break missingId;
      }

      id = R.id.textview_choose_duration_location_stall;
      TextView textviewChooseDurationLocationStall = ViewBindings.findChildViewById(rootView, id);
      if (textviewChooseDurationLocationStall == null) {
        break missingId;
      }

      id = R.id.textview_choose_duration_vendor;
      TextView textviewChooseDurationVendor = ViewBindings.findChildViewById(rootView, id);
      if (textviewChooseDurationVendor == null) {
        break missingId;
      }

      return new LayoutLocationInfoBinding((ConstraintLayout) rootView, id_layout_location,
          locationIconImageview, textviewChooseDurationAddress, textviewChooseDurationLocationStall,
          textviewChooseDurationVendor);
    }
    // id still holds the ID that was being looked up when the block broke off, so its resource
    // name identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
