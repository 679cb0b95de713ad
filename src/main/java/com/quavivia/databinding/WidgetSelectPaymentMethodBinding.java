/*
 * Binds the payment-method selection widget layout to typed final fields: its root
 * ConstraintLayout, two text views and three image views. Only bind is offered, so the view tree
 * must already be inflated. bind looks up the five children in declaration order and constructs an
 * instance only after all are found. A missing child raises a NullPointerException naming its
 * resource, so the fields of a built instance are never null.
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

public final class WidgetSelectPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView choosePaymentCardDetailTextview;

  @NonNull
  public final TextView choosePaymentCardTitleTextview;

  @NonNull
  public final ImageView imageviewPaymentCardDropDown;

  /**
   * Required like every other child: if it is absent, bind throws instead of leaving this field
   * null.
   */
  @NonNull
  public final ImageView imageviewPaymentCardIconDummy;

  @NonNull
  public final ImageView imageviewPaymentCardPicture;

  private WidgetSelectPaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView choosePaymentCardDetailTextview,
      @NonNull TextView choosePaymentCardTitleTextview,
      @NonNull ImageView imageviewPaymentCardDropDown,
      @NonNull ImageView imageviewPaymentCardIconDummy,
      @NonNull ImageView imageviewPaymentCardPicture) {
    this.rootView = rootView;
    this.choosePaymentCardDetailTextview = choosePaymentCardDetailTextview;
    this.choosePaymentCardTitleTextview = choosePaymentCardTitleTextview;
    this.imageviewPaymentCardDropDown = imageviewPaymentCardDropDown;
    this.imageviewPaymentCardIconDummy = imageviewPaymentCardIconDummy;
    this.imageviewPaymentCardPicture = imageviewPaymentCardPicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSelectPaymentMethodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order of the fields below; the first one that returns null ends the
      // block and leaves id set to its ID.
      id = R.id.choose_payment_card_detail_textview;
      TextView choosePaymentCardDetailTextview = ViewBindings.findChildViewById(rootView, id);
      if (choosePaymentCardDetailTextview == null) {
        break missingId;
      }

      id = R.id.choose_payment_card_title_textview;
      TextView choosePaymentCardTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (choosePaymentCardTitleTextview == null) {
        break missingId;
      }

      id = R.id.imageview_payment_card_drop_down;
      ImageView imageviewPaymentCardDropDown = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPaymentCardDropDown == null) {
        break missingId;
      }

      id = R.id.imageview_payment_card_icon_dummy;
      ImageView imageviewPaymentCardIconDummy = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPaymentCardIconDummy == null) {
        break missingId;
      }

      id = R.id.imageview_payment_card_picture;
      ImageView imageviewPaymentCardPicture = ViewBindings.findChildViewById(rootView, id);
      if (imageviewPaymentCardPicture == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup succeeds, so a root of another type that
      // has all five children fails with ClassCastException at this point.
      return new WidgetSelectPaymentMethodBinding((ConstraintLayout) rootView,
          choosePaymentCardDetailTextview, choosePaymentCardTitleTextview,
          imageviewPaymentCardDropDown, imageviewPaymentCardIconDummy, imageviewPaymentCardPicture);
    }
    // If only the picture image view is missing, four lookups pass, id is
    // imageview_payment_card_picture, and the message reports that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
