/*
 * Gives typed, non-null access to the twelve child views of the fragment_location_services layout.
 * inflate creates the tree from that layout and passes its root to bind. bind finds each child by
 * id in a fixed order and fails fast on the first absent one. The private constructor only stores
 * the references, so the tree returned by getRoot is the only state an instance holds.
 */
package com.quavivia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivia.R;

public final class FragmentLocationServicesBinding implements ViewBinding {
  /**
   * The ConstraintLayout passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chooseRegionImageviewDropdown;

  @NonNull
  public final ImageView chooseRegionImageviewFlag;

  @NonNull
  public final TextView chooseRegionSubtitle;

  @NonNull
  public final TextView chooseRegionTextviewCountryname;

  @NonNull
  public final TextView chooseRegionTitle;

  @NonNull
  public final ConstraintLayout locationServicesCardLayout;

  @NonNull
  public final ConstraintLayout locationServicesChooseParkingRegionLayout;

  @NonNull
  public final View locationServicesDividerView;

  @NonNull
  public final TextView locationServicesHintTextview;

  /**
   * A SwitchCompat, so its checked state is read and set through the appcompat switch API.
   */
  @NonNull
  public final SwitchCompat locationServicesSwitch;

  @NonNull
  public final TextView locationSettingsTitle;

  @NonNull
  public final ConstraintLayout switchLayout;

  /**
   * Reachable only from bind, which guarantees that every argument is non-null. Parameter order
   * must match the order of the lookups in bind.
   */
  private FragmentLocationServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chooseRegionImageviewDropdown,
      @NonNull ImageView chooseRegionImageviewFlag, @NonNull TextView chooseRegionSubtitle,
      @NonNull TextView chooseRegionTextviewCountryname, @NonNull TextView chooseRegionTitle,
      @NonNull ConstraintLayout locationServicesCardLayout,
      @NonNull ConstraintLayout locationServicesChooseParkingRegionLayout,
      @NonNull View locationServicesDividerView, @NonNull TextView locationServicesHintTextview,
      @NonNull SwitchCompat locationServicesSwitch, @NonNull TextView locationSettingsTitle,
      @NonNull ConstraintLayout switchLayout) {
    this.rootView = rootView;
    this.chooseRegionImageviewDropdown = chooseRegionImageviewDropdown;
    this.chooseRegionImageviewFlag = chooseRegionImageviewFlag;
    this.chooseRegionSubtitle = chooseRegionSubtitle;
    this.chooseRegionTextviewCountryname = chooseRegionTextviewCountryname;
    this.chooseRegionTitle = chooseRegionTitle;
    this.locationServicesCardLayout = locationServicesCardLayout;
    this.locationServicesChooseParkingRegionLayout = locationServicesChooseParkingRegionLayout;
    this.locationServicesDividerView = locationServicesDividerView;
    this.locationServicesHintTextview = locationServicesHintTextview;
    this.locationServicesSwitch = locationServicesSwitch;
    this.locationSettingsTitle = locationSettingsTitle;
    this.switchLayout = switchLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, since parent.addView is called whenever
   * attachToParent is true.
   */
  @NonNull
  public static FragmentLocationServicesBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the result is the inflated root itself. The optional parent
    // only supplies layout parameters at this point.
    View root = inflater.inflate(R.layout.fragment_location_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any NullPointerException for a missing view surfaces from this call, after any attaching
    // above has already happened.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id, or ClassCastException if rootView is
   * not a ConstraintLayout.
   */
  @NonNull
  public static FragmentLocationServicesBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means the view with the current id was not found.
    int id;
    // Each step records its id before searching, so a break leaves the failing id in id. For
    // example, a tree lacking only location_services_switch passes nine lookups and then breaks,
    // with id set to that switch.
    missingId: {
      id = R.id.choose_region_imageview_dropdown;
      ImageView chooseRegionImageviewDropdown = ViewBindings.findChildViewById(rootView, id);
      if (chooseRegionImageviewDropdown == null) {
        break missingId;
      }

      id = R.id.choose_region_imageview_flag;
      ImageView chooseRegionImageviewFlag = ViewBindings.findChildViewById(rootView, id);
      if (chooseRegionImageviewFlag == null) {
        break missingId;
      }

      id = R.id.choose_region_subtitle;
      TextView chooseRegionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (chooseRegionSubtitle == null) {
        break missingId;
      }

      id = R.id.choose_region_textview_countryname;
      TextView chooseRegionTextviewCountryname = ViewBindings.findChildViewById(rootView, id);
      if (chooseRegionTextviewCountryname == null) {
        break missingId;
      }

      id = R.id.choose_region_title;
      TextView chooseRegionTitle = ViewBindings.findChildViewById(rootView, id);
      if (chooseRegionTitle == null) {
        break missingId;
      }

      id = R.id.location_services_card_layout;
      ConstraintLayout locationServicesCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationServicesCardLayout == null) {
        break missingId;
      }

      id = R.id.location_services_choose_parking_region_layout;
      ConstraintLayout locationServicesChooseParkingRegionLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationServicesChooseParkingRegionLayout == null) {
        break missingId;
      }

      id = R.id.location_services_divider_view;
      View locationServicesDividerView = ViewBindings.findChildViewById(rootView, id);
      if (locationServicesDividerView == null) {
        break missingId;
      }

      id = R.id.location_services_hint_textview;
      TextView locationServicesHintTextview = ViewBindings.findChildViewById(rootView, id);
      if (locationServicesHintTextview == null) {
        break missingId;
      }

      id = R.id.location_services_switch;
      SwitchCompat locationServicesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (locationServicesSwitch == null) {
        break missingId;
      }

      id = R.id.location_settings_title;
      TextView locationSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationSettingsTitle == null) {
        break missingId;
      }

      id = R.id.switch_layout;
      ConstraintLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      // All twelve views were found, so the constructor never receives a null.
      return new FragmentLocationServicesBinding((ConstraintLayout) rootView,
          chooseRegionImageviewDropdown, chooseRegionImageviewFlag, chooseRegionSubtitle,
          chooseRegionTextviewCountryname, chooseRegionTitle, locationServicesCardLayout,
          locationServicesChooseParkingRegionLayout, locationServicesDividerView,
          locationServicesHintTextview, locationServicesSwitch, locationSettingsTitle, switchLayout
          );
    }
    // The resource name replaces the raw integer id in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
