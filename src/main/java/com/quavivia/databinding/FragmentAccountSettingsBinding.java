/*
 * Binds fragment_account_settings into typed fields, one group per settings row. Each row has a
 * LinearLayout and a TextView. The notification, promotions-and-privacy and security rows also
 * have an ImageView, and the other three rows have text only. inflate builds the tree and passes
 * it to bind, which finds all fifteen child views and either returns a full binding or throws for
 * the first one missing, so callers never see a binding with a view left out.
 */
package com.quavivia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivia.R;

/**
 * Typed references for fragment_account_settings: one row per setting, each a layout with its
 * label, and an icon on the rows that a guest sees greyed out.
 */
public final class FragmentAccountSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Row container for the pi row; textviewPi is the text inside it.
   */
  @NonNull
  public final LinearLayout layoutPi;

  @NonNull
  public final TextView textviewPi;

  @NonNull
  public final LinearLayout layoutNotif;

  /**
   * Only three rows have an image view, so code that styles every row's icon must skip the pi,
   * location and delete-account rows.
   */
  @NonNull
  public final ImageView imageviewNotif;

  @NonNull
  public final TextView textviewNotif;

  @NonNull
  public final LinearLayout layoutPromotionsAndPrivacy;

  @NonNull
  public final ImageView imageviewPromotionsAndPrivacy;

  @NonNull
  public final TextView textviewPromotionsAndPrivacy;

  @NonNull
  public final LinearLayout layoutSecurity;

  @NonNull
  public final ImageView imageviewSecurity;

  @NonNull
  public final TextView textviewSecurity;

  @NonNull
  public final LinearLayout layoutLocation;

  @NonNull
  public final TextView textviewLocation;

  @NonNull
  public final LinearLayout layoutDeleteAccount;

  @NonNull
  public final TextView textviewDeleteAccount;

  /**
   * Takes the views in the same order as bind looks them up; it is private, so instances come only
   * from bind.
   */
  private FragmentAccountSettingsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutPi, @NonNull TextView textviewPi, @NonNull LinearLayout layoutNotif, @NonNull ImageView imageviewNotif, @NonNull TextView textviewNotif, @NonNull LinearLayout layoutPromotionsAndPrivacy, @NonNull ImageView imageviewPromotionsAndPrivacy, @NonNull TextView textviewPromotionsAndPrivacy, @NonNull LinearLayout layoutSecurity, @NonNull ImageView imageviewSecurity, @NonNull TextView textviewSecurity, @NonNull LinearLayout layoutLocation, @NonNull TextView textviewLocation, @NonNull LinearLayout layoutDeleteAccount, @NonNull TextView textviewDeleteAccount) {
    this.rootView = rootView;
    this.layoutPi = layoutPi;
    this.textviewPi = textviewPi;
    this.layoutNotif = layoutNotif;
    this.imageviewNotif = imageviewNotif;
    this.textviewNotif = textviewNotif;
    this.layoutPromotionsAndPrivacy = layoutPromotionsAndPrivacy;
    this.imageviewPromotionsAndPrivacy = imageviewPromotionsAndPrivacy;
    this.textviewPromotionsAndPrivacy = textviewPromotionsAndPrivacy;
    this.layoutSecurity = layoutSecurity;
    this.imageviewSecurity = imageviewSecurity;
    this.textviewSecurity = textviewSecurity;
    this.layoutLocation = layoutLocation;
    this.textviewLocation = textviewLocation;
    this.layoutDeleteAccount = layoutDeleteAccount;
    this.textviewDeleteAccount = textviewDeleteAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // This class has only the three-argument inflate; callers pass a parent, or null with false.
    View root = inflater.inflate(R.layout.fragment_account_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Every row is required; the first one absent ends the lookup with a NullPointerException naming its ID. */
  @NonNull
  public static FragmentAccountSettingsBinding bind(@NonNull View rootView) {
    // Each step stores its id before searching, so after a break id holds the id that was not
    // found.
    int id;
    missingId: {
      // Lookups run in this fixed order and the first miss ends the search. Example: if both
      // layout_pi and textview_security are absent, the exception names layout_pi and
      // textview_security is never searched.
      id = R.id.layout_pi;
      LinearLayout layoutPi = ViewBindings.findChildViewById(rootView, id);
      if (layoutPi == null) {
        break missingId;
      }

      id = R.id.textview_pi;
      TextView textviewPi = ViewBindings.findChildViewById(rootView, id);
      if (textviewPi == null) {
        break missingId;
      }

      id = R.id.layout_notif;
      LinearLayout layoutNotif = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotif == null) {
        break missingId;
      }

      // The icon is required even though the row's layout was already found, so a layout that
      // drops the icon fails here.
      id = R.id.imageview_notif;
      ImageView imageviewNotif = ViewBindings.findChildViewById(rootView, id);
      if (imageviewNotif == null) {
        break missingId;
      }

      id = R.id.textview_notif;
      TextView textviewNotif = ViewBindings.findChildViewById(rootView, id);
      if (textviewNotif == null) {
        break missingId;
      }

      id = R.id.layout_promotions_and_privacy;
      LinearLayout layoutPromotionsAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPromotionsAndPrivacy == null) {
        break missingId;
      }

      id = R.id.imageview_promotions_and_privacy;
      ImageView imageviewPromotionsAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPromotionsAndPrivacy == null) {
        break missingId;
      }

      id = R.id.textview_promotions_and_privacy;
      TextView textviewPromotionsAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (textviewPromotionsAndPrivacy == null) {
        break missingId;
      }

      id = R.id.layout_security;
      LinearLayout layoutSecurity = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecurity == null) {
        break missingId;
      }

      id = R.id.imageview_security;
      ImageView imageviewSecurity = ViewBindings.findChildViewById(rootView, id);
      if (imageviewSecurity == null) {
        break missingId;
      }

      id = R.id.textview_security;
      TextView textviewSecurity = ViewBindings.findChildViewById(rootView, id);
      if (textviewSecurity == null) {
        break missingId;
      }

      id = R.id.layout_location;
      LinearLayout layoutLocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocation == null) {
        break missingId;
      }

      id = R.id.textview_location;
      TextView textviewLocation = ViewBindings.findChildViewById(rootView, id);
      if (textviewLocation == null) {
        break missingId;
      }

      id = R.id.layout_delete_account;
      LinearLayout layoutDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeleteAccount == null) {
        break missingId;
      }

      // Last required view; reaching the return below means all fifteen were found.
      id = R.id.textview_delete_account;
      TextView textviewDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (textviewDeleteAccount == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentAccountSettingsBinding((LinearLayout) rootView, layoutPi, textviewPi, layoutNotif, imageviewNotif, textviewNotif, layoutPromotionsAndPrivacy, imageviewPromotionsAndPrivacy, textviewPromotionsAndPrivacy, layoutSecurity, imageviewSecurity, textviewSecurity, layoutLocation, textviewLocation, layoutDeleteAccount, textviewDeleteAccount);
    }
    // Reached only through a break; the name comes from the root's own resources, in the
    // "package:id/name" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
