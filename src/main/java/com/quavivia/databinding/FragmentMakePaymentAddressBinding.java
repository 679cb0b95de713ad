/*
 * Binds an already inflated tree, whose root must be a ConstraintLayout, to five typed child
 * views. It offers only bind, so the caller must inflate or include the layout itself and pass in
 * the root. bind checks each id in order and throws on the first one it cannot find.
 */
package com.quavivia.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivia.R;

public final class FragmentMakePaymentAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageviewVehicleSelectDropDown;

  @NonNull
  public final ImageView ivReceiptIcon;

  @NonNull
  public final AppCompatTextView tvNameAddress;

  @NonNull
  public final AppCompatTextView tvReceiptText;

  @NonNull
  public final AppCompatTextView tvTaxId;

  /**
   * Private, and filled in only by bind once all five views are known to be non-null.
   */
  private FragmentMakePaymentAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageviewVehicleSelectDropDown, @NonNull ImageView ivReceiptIcon,
      @NonNull AppCompatTextView tvNameAddress, @NonNull AppCompatTextView tvReceiptText,
      @NonNull AppCompatTextView tvTaxId) {
    this.rootView = rootView;
    this.imageviewVehicleSelectDropDown = imageviewVehicleSelectDropDown;
    this.ivReceiptIcon = ivReceiptIcon;
    this.tvNameAddress = tvNameAddress;
    this.tvReceiptText = tvReceiptText;
    this.tvTaxId = tvTaxId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The lookups run in the order imageview, receipt icon, name/address, receipt text, tax id. The
   * first miss decides which name the exception reports.
   */
  @NonNull
  public static FragmentMakePaymentAddressBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means the view with the current id was not found.
    int id;
    // id keeps the last id tried, so a break carries the failing id to the message built below.
    missingId: {
      id = R.id.imageview_vehicle_select_drop_down;
      ImageView imageviewVehicleSelectDropDown = ViewBindings.findChildViewById(rootView, id);
      if (imageviewVehicleSelectDropDown == null) {
        break missingId;
      }

      id = R.id.iv_receipt_icon;
      ImageView ivReceiptIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiptIcon == null) {
        break missingId;
      }

      id = R.id.tv_name_address;
      AppCompatTextView tvNameAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAddress == null) {
        break missingId;
      }

      id = R.id.tv_receipt_text;
      AppCompatTextView tvReceiptText = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiptText == null) {
        break missingId;
      }

      id = R.id.tv_tax_id;
      AppCompatTextView tvTaxId = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxId == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new FragmentMakePaymentAddressBinding((ConstraintLayout) rootView,
          imageviewVehicleSelectDropDown, ivReceiptIcon, tvNameAddress, tvReceiptText, tvTaxId);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
