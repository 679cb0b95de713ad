/*
 * Binds the fragment_account_management_parking_history_details layout: a ConstraintLayout root
 * holding a toolbar, two barriers, a logo image, a more button, three separator views, a title
 * text view and title/value text view pairs for name, vendor name, location, location space,
 * licence plate, started, expired and amount paid. inflate builds the tree and hands its root to
 * bind, which looks up all 25 child views in a fixed order and passes them with the root to the
 * private constructor. The finished holder exposes each view as a public final field and the root
 * through getRoot.
 */
package com.quavivia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivia.R;

public final class FragmentAccountManagementParkingHistoryDetailsBinding implements ViewBinding {
  /**
   * Set once to the view bind was given; private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper that positions other views from the edges of its
   * referenced views and draws nothing itself; bind still requires it to be present.
   */
  @NonNull
  public final Barrier barrierLocationName;

  @NonNull
  public final Barrier barrierLocationVendor;

  /**
   * Value text views each come with a Title text view for the same item; bind requires both views
   * of every pair, so a layout that drops only a title still fails to bind.
   */
  @NonNull
  public final TextView parkingHistoryDetailsLayoutAmountPaidTextview;

  @NonNull
  public final TextView parkingHistoryDetailsLayoutAmountPaidTitleTextview;

  @NonNull
  public final TextView parkingHistoryDetailsLayoutExpiredTextview;

  @NonNull
  public final TextView parkingHistoryDetailsLayoutExpiredTitleTextview;

  @NonNull
  public final TextView parkingHistoryDetailsLayoutLicencePlateTextview;

  @NonNull
  public final TextView parkingHistoryDetailsLayoutLicencePlateTitleTextview;

  /**
   * Fields, constructor parameters and lookups in bind all follow the alphabetical order of the id
   * names, which is why LocationSpace comes before Location here and SeparatorThree before
   * SeparatorTwo.
   */
  @NonNull
  public final TextView parkingHistoryDetailsLayoutLocationSpaceTextview;

  @NonNull
  public final TextView parkingHistoryDetailsLayoutLocationSpaceTitleTextview;

  @NonNull
  public final TextView parkingHistoryDetailsLayoutLocationTextview;

  @NonNull
  public final TextView parkingHistoryDetailsLayoutLocationTitleTextview;

  /**
   * Plain ImageView; bind leaves its drawable as the layout declares it.
   */
  @NonNull
  public final ImageView parkingHistoryDetailsLayoutLogoImageview;

  /**
   * ImageButton is clickable by default, but bind attaches no click listener to it.
   */
  @NonNull
  public final ImageButton parkingHistoryDetailsLayoutMoreButton;

  @NonNull
  public final TextView parkingHistoryDetailsLayoutNameTextview;

  @NonNull
  public final TextView parkingHistoryDetailsLayoutNameTitleTextview;

  /**
   * Separators are typed as plain View, so only View methods are available on them without a cast,
   * and any view class under these ids satisfies bind.
   */
  @NonNull
  public final View parkingHistoryDetailsLayoutSeparatorOneView;

  @NonNull
  public final View parkingHistoryDetailsLayoutSeparatorThreeView;

  @NonNull
  public final View parkingHistoryDetailsLayoutSeparatorTwoView;

  @NonNull
  public final TextView parkingHistoryDetailsLayoutStartedTextview;

  @NonNull
  public final TextView parkingHistoryDetailsLayoutStartedTitleTextview;

  /**
   * The single title text view has no Title companion, unlike the item pairs above.
   */
  @NonNull
  public final TextView parkingHistoryDetailsLayoutTitleTextview;

  @NonNull
  public final TextView parkingHistoryDetailsLayoutVendorNameTextview;

  @NonNull
  public final TextView parkingHistoryDetailsLayoutVendorNameTitleTextview;

  /**
   * androidx.appcompat Toolbar rather than android.widget.Toolbar; the view under R.id.toolbar
   * must be that class or bind throws ClassCastException at its lookup.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes the root then the 25 views in field order; the arguments are positional and 17 of them
   * are TextViews, so a change to the list has to move the fields, these parameters and the call
   * in bind together, or text views swap fields without any compile error.
   */
  private FragmentAccountManagementParkingHistoryDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierLocationName, @NonNull Barrier barrierLocationVendor,
      @NonNull TextView parkingHistoryDetailsLayoutAmountPaidTextview,
      @NonNull TextView parkingHistoryDetailsLayoutAmountPaidTitleTextview,
      @NonNull TextView parkingHistoryDetailsLayoutExpiredTextview,
      @NonNull TextView parkingHistoryDetailsLayoutExpiredTitleTextview,
      @NonNull TextView parkingHistoryDetailsLayoutLicencePlateTextview,
      @NonNull TextView parkingHistoryDetailsLayoutLicencePlateTitleTextview,
      @NonNull TextView parkingHistoryDetailsLayoutLocationSpaceTextview,
      @NonNull TextView parkingHistoryDetailsLayoutLocationSpaceTitleTextview,
      @NonNull TextView parkingHistoryDetailsLayoutLocationTextview,
      @NonNull TextView parkingHistoryDetailsLayoutLocationTitleTextview,
      @NonNull ImageView parkingHistoryDetailsLayoutLogoImageview,
      @NonNull ImageButton parkingHistoryDetailsLayoutMoreButton,
      @NonNull TextView parkingHistoryDetailsLayoutNameTextview,
      @NonNull TextView parkingHistoryDetailsLayoutNameTitleTextview,
      @NonNull View parkingHistoryDetailsLayoutSeparatorOneView,
      @NonNull View parkingHistoryDetailsLayoutSeparatorThreeView,
      @NonNull View parkingHistoryDetailsLayoutSeparatorTwoView,
      @NonNull TextView parkingHistoryDetailsLayoutStartedTextview,
      @NonNull TextView parkingHistoryDetailsLayoutStartedTitleTextview,
      @NonNull TextView parkingHistoryDetailsLayoutTitleTextview,
      @NonNull TextView parkingHistoryDetailsLayoutVendorNameTextview,
      @NonNull TextView parkingHistoryDetailsLayoutVendorNameTitleTextview,
      @NonNull Toolbar toolbar) {
    // Each field is assigned exactly once here and never reassigned, so a holder always reflects
    // the views found by the bind call that made it.
    this.rootView = rootView;
    this.barrierLocationName = barrierLocationName;
    this.barrierLocationVendor = barrierLocationVendor;
    this.parkingHistoryDetailsLayoutAmountPaidTextview = parkingHistoryDetailsLayoutAmountPaidTextview;
    this.parkingHistoryDetailsLayoutAmountPaidTitleTextview = parkingHistoryDetailsLayoutAmountPaidTitleTextview;
    this.parkingHistoryDetailsLayoutExpiredTextview = parkingHistoryDetailsLayoutExpiredTextview;
    this.parkingHistoryDetailsLayoutExpiredTitleTextview = parkingHistoryDetailsLayoutExpiredTitleTextview;
    this.parkingHistoryDetailsLayoutLicencePlateTextview = parkingHistoryDetailsLayoutLicencePlateTextview;
    this.parkingHistoryDetailsLayoutLicencePlateTitleTextview = parkingHistoryDetailsLayoutLicencePlateTitleTextview;
    this.parkingHistoryDetailsLayoutLocationSpaceTextview = parkingHistoryDetailsLayoutLocationSpaceTextview;
    this.parkingHistoryDetailsLayoutLocationSpaceTitleTextview = parkingHistoryDetailsLayoutLocationSpaceTitleTextview;
    this.parkingHistoryDetailsLayoutLocationTextview = parkingHistoryDetailsLayoutLocationTextview;
    this.parkingHistoryDetailsLayoutLocationTitleTextview = parkingHistoryDetailsLayoutLocationTitleTextview;
    this.parkingHistoryDetailsLayoutLogoImageview = parkingHistoryDetailsLayoutLogoImageview;
    this.parkingHistoryDetailsLayoutMoreButton = parkingHistoryDetailsLayoutMoreButton;
    this.parkingHistoryDetailsLayoutNameTextview = parkingHistoryDetailsLayoutNameTextview;
    this.parkingHistoryDetailsLayoutNameTitleTextview = parkingHistoryDetailsLayoutNameTitleTextview;
    this.parkingHistoryDetailsLayoutSeparatorOneView = parkingHistoryDetailsLayoutSeparatorOneView;
    this.parkingHistoryDetailsLayoutSeparatorThreeView = parkingHistoryDetailsLayoutSeparatorThreeView;
    this.parkingHistoryDetailsLayoutSeparatorTwoView = parkingHistoryDetailsLayoutSeparatorTwoView;
    this.parkingHistoryDetailsLayoutStartedTextview = parkingHistoryDetailsLayoutStartedTextview;
    this.parkingHistoryDetailsLayoutStartedTitleTextview = parkingHistoryDetailsLayoutStartedTitleTextview;
    this.parkingHistoryDetailsLayoutTitleTextview = parkingHistoryDetailsLayoutTitleTextview;
    this.parkingHistoryDetailsLayoutVendorNameTextview = parkingHistoryDetailsLayoutVendorNameTextview;
    this.parkingHistoryDetailsLayoutVendorNameTitleTextview = parkingHistoryDetailsLayoutVendorNameTitleTextview;
    this.toolbar = toolbar;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument inflate is offered, so every caller passes a parent argument and an
   * attach flag.
   */
  @NonNull
  public static FragmentAccountManagementParkingHistoryDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays off because LayoutInflater returns the parent rather than the new view when it
    // attaches, and bind needs the inflated root; a non-null parent still supplies the layout
    // params.
    View root = inflater.inflate(R.layout.fragment_account_management_parking_history_details, parent, false);
    // addView is called on parent here, so attachToParent true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so when a child view is missing the exception comes after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Looks up the required views under rootView and returns a binding only when every one is
   * present; it sets no text, image or listener on them.
   */
  @NonNull
  public static FragmentAccountManagementParkingHistoryDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a lookup that returns null breaks out, skips the constructor call and falls
    // through to the throw after the block.
    missingId: {
      // id is set before each lookup, so after a break it still holds the first missing id; e.g.
      // with every view present except the toolbar, the break comes at the last check, id equals
      // R.id.toolbar and the message names it.
      id = R.id.barrier_location_name;
      // findChildViewById is generic, so the Barrier type comes from this assignment; a view of
      // another class under this id throws ClassCastException here, not the missing-view
      // NullPointerException.
      Barrier barrierLocationName = ViewBindings.findChildViewById(rootView, id);
      if (barrierLocationName == null) {
        break missingId;
      }

      id = R.id.barrier_location_vendor;
      Barrier barrierLocationVendor = ViewBindings.findChildViewById(rootView, id);
      if (barrierLocationVendor == null) {
        break missingId;
      }

      // When several views are missing, only the first in this order is reported; fixing it and
      // binding again surfaces the next.
      id = R.id.parking_history_details_layout_amount_paid_textview;
      TextView parkingHistoryDetailsLayoutAmountPaidTextview = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsLayoutAmountPaidTextview == null) {
        break missingId;
      }

      id = R.id.parking_history_details_layout_amount_paid_title_textview;
      TextView parkingHistoryDetailsLayoutAmountPaidTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsLayoutAmountPaidTitleTextview == null) {
        break missingId;
      }

      id = R.id.parking_history_details_layout_expired_textview;
      TextView parkingHistoryDetailsLayoutExpiredTextview = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsLayoutExpiredTextview == null) {
        break missingId;
      }

      id = R.id.parking_history_details_layout_expired_title_textview;
      TextView parkingHistoryDetailsLayoutExpiredTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsLayoutExpiredTitleTextview == null) {
        break missingId;
      }

      id = R.id.parking_history_details_layout_licence_plate_textview;
      TextView parkingHistoryDetailsLayoutLicencePlateTextview = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsLayoutLicencePlateTextview == null) {
        break missingId;
      }

      id = R.id.parking_history_details_layout_licence_plate_title_textview;
      TextView parkingHistoryDetailsLayoutLicencePlateTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsLayoutLicencePlateTitleTextview == null) {
        break missingId;
      }

      id = R.id.parking_history_details_layout_location_space_textview;
      TextView parkingHistoryDetailsLayoutLocationSpaceTextview = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsLayoutLocationSpaceTextview == null) {
        break missingId;
      }

      id = R.id.parking_history_details_layout_location_space_title_textview;
      TextView parkingHistoryDetailsLayoutLocationSpaceTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsLayoutLocationSpaceTitleTextview == null) {
        break missingId;
      }

      id = R.id.parking_history_details_layout_location_textview;
      TextView parkingHistoryDetailsLayoutLocationTextview = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsLayoutLocationTextview == null) {
        break missingId;
      }

      id = R.id.parking_history_details_layout_location_title_textview;
      TextView parkingHistoryDetailsLayoutLocationTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsLayoutLocationTitleTextview == null) {
        break missingId;
      }

      id = R.id.parking_history_details_layout_logo_imageview;
      ImageView parkingHistoryDetailsLayoutLogoImageview = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsLayoutLogoImageview == null) {
        break missingId;
      }

      // ImageButton extends ImageView, so a plain ImageView under this id fails the cast.
      id = R.id.parking_history_details_layout_more_button;
      ImageButton parkingHistoryDetailsLayoutMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsLayoutMoreButton == null) {
        break missingId;
      }

      id = R.id.parking_history_details_layout_name_textview;
      TextView parkingHistoryDetailsLayoutNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsLayoutNameTextview == null) {
        break missingId;
      }

      id = R.id.parking_history_details_layout_name_title_textview;
      TextView parkingHistoryDetailsLayoutNameTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsLayoutNameTitleTextview == null) {
        break missingId;
      }

      // Separator lookups accept any View subclass, so these can only fail by being absent.
      id = R.id.parking_history_details_layout_separator_one_view;
      View parkingHistoryDetailsLayoutSeparatorOneView = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsLayoutSeparatorOneView == null) {
        break missingId;
      }

      id = R.id.parking_history_details_layout_separator_three_view;
      View parkingHistoryDetailsLayoutSeparatorThreeView = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsLayoutSeparatorThreeView == null) {
        break missingId;
      }

      id = R.id.parking_history_details_layout_separator_two_view;
      View parkingHistoryDetailsLayoutSeparatorTwoView = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsLayoutSeparatorTwoView == null) {
        break missingId;
      }

      id = R.id.parking_history_details_layout_started_textview;
      TextView parkingHistoryDetailsLayoutStartedTextview = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsLayoutStartedTextview == null) {
        break missingId;
      }

      id = R.id.parking_history_details_layout_started_title_textview;
      TextView parkingHistoryDetailsLayoutStartedTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsLayoutStartedTitleTextview == null) {
        break missingId;
      }

      id = R.id.parking_history_details_layout_title_textview;
      TextView parkingHistoryDetailsLayoutTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsLayoutTitleTextview == null) {
        break missingId;
      }

      id = R.id.parking_history_details_layout_vendor_name_textview;
      TextView parkingHistoryDetailsLayoutVendorNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsLayoutVendorNameTextview == null) {
        break missingId;
      }

      id = R.id.parking_history_details_layout_vendor_name_title_textview;
      TextView parkingHistoryDetailsLayoutVendorNameTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (parkingHistoryDetailsLayoutVendorNameTitleTextview == null) {
        break missingId;
      }

      // Last lookup; getting past it means none of the 25 lookups returned null.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast only here, after every lookup, so a root that is not a ConstraintLayout
      // fails with ClassCastException only once all children were found; otherwise the
      // missing-view error comes first.
      return new FragmentAccountManagementParkingHistoryDetailsBinding((ConstraintLayout) rootView,
          barrierLocationName, barrierLocationVendor, parkingHistoryDetailsLayoutAmountPaidTextview,
          parkingHistoryDetailsLayoutAmountPaidTitleTextview, parkingHistoryDetailsLayoutExpiredTextview,
          parkingHistoryDetailsLayoutExpiredTitleTextview,
          parkingHistoryDetailsLayoutLicencePlateTextview, parkingHistoryDetailsLayoutLicencePlateTitleTextview,
          parkingHistoryDetailsLayoutLocationSpaceTextview, parkingHistoryDetailsLayoutLocationSpaceTitleTextview,
          parkingHistoryDetailsLayoutLocationTextview, parkingHistoryDetailsLayoutLocationTitleTextview,
          parkingHistoryDetailsLayoutLogoImageview, parkingHistoryDetailsLayoutMoreButton,
          parkingHistoryDetailsLayoutNameTextview, parkingHistoryDetailsLayoutNameTitleTextview,
          parkingHistoryDetailsLayoutSeparatorOneView, parkingHistoryDetailsLayoutSeparatorThreeView,
          parkingHistoryDetailsLayoutSeparatorTwoView, parkingHistoryDetailsLayoutStartedTextview,
          parkingHistoryDetailsLayoutStartedTitleTextview, parkingHistoryDetailsLayoutTitleTextview,
          parkingHistoryDetailsLayoutVendorNameTextview, parkingHistoryDetailsLayoutVendorNameTitleTextview,
          toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: it either returns a full holder or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
