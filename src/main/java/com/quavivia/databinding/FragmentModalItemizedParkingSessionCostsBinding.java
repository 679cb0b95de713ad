/*
 * Wraps one inflated copy of the fragment_modal_itemized_parking_session_costs layout and exposes
 * thirty-one of its descendant views as typed, non-null fields. Callers get an instance from
 * inflate, which builds the view tree and then calls bind, or from bind directly on a tree that
 * already exists. bind resolves every required id in a fixed order, then either passes all results
 * to the private constructor or throws an exception naming the first id it could not find. Once
 * built, the object only holds references and never reads or changes the views itself.
 */
package com.quavivia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivia.R;

public final class FragmentModalItemizedParkingSessionCostsBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as ConstraintLayout; bind's
   * cast of the view it was given makes that type hold.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TextView, so the layout must put a TextView or a subclass under button_ok; a view
   * of another type fails with a ClassCastException when bind assigns the lookup result, not later
   * when the field is used.
   */
  @NonNull
  public final TextView buttonOk;

  /**
   * divider1 through divider7 are held only as plain View, so the layout may use any view type for
   * them, but all seven ids must still be present or bind fails.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider7;

  /**
   * Setting visibility on a ConstraintLayout Group applies it to every view the Group references
   * in the layout, so each of these four fields lets a set of views be shown or hidden with one
   * call.
   */
  @NonNull
  public final Group groupConfirmationFeeAndDivider;

  @NonNull
  public final Group groupPromoDiscountAndDivider;

  @NonNull
  public final Group groupReminderFeeAndDivider;

  @NonNull
  public final Group groupServiceFeeAndDivider;

  /**
   * The six containers are bound as ConstraintLayout, so each must be declared as that type. The
   * TextViews below are looked up from the root rather than through these containers, so moving
   * one into or out of a container does not affect binding; only changing its id does.
   */
  @NonNull
  public final ConstraintLayout layoutConfirmationFee;

  @NonNull
  public final ConstraintLayout layoutParkingFee;

  @NonNull
  public final ConstraintLayout layoutPromotionalDiscount;

  @NonNull
  public final ConstraintLayout layoutReminderFee;

  @NonNull
  public final ConstraintLayout layoutServiceFee;

  @NonNull
  public final ConstraintLayout layoutTotalCost;

  /**
   * Each fee has a value view and a Title view, and all thirteen TextView fields are found
   * independently, so removing either member of a pair from the layout breaks bind.
   */
  @NonNull
  public final TextView textviewConfirmationFee;

  @NonNull
  public final TextView textviewConfirmationFeeTitle;

  @NonNull
  public final TextView textviewOrderTotals;

  @NonNull
  public final TextView textviewParkingFee;

  @NonNull
  public final TextView textviewParkingFeeTitle;

  @NonNull
  public final TextView textviewPromotionalDiscount;

  @NonNull
  public final TextView textviewPromotionalDiscountTitle;

  @NonNull
  public final TextView textviewReminderFee;

  @NonNull
  public final TextView textviewReminderFeeTitle;

  @NonNull
  public final TextView textviewServiceFee;

  @NonNull
  public final TextView textviewServiceFeeTitle;

  @NonNull
  public final TextView textviewTotalCost;

  @NonNull
  public final TextView textviewTotalCostTitle;

  /**
   * Private, so the only way to get an instance is bind, which has already rejected every null;
   * the constructor itself only copies references and does no checking.
   */
  private FragmentModalItemizedParkingSessionCostsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonOk, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull View divider5,
      @NonNull View divider6, @NonNull View divider7, @NonNull Group groupConfirmationFeeAndDivider,
      @NonNull Group groupPromoDiscountAndDivider, @NonNull Group groupReminderFeeAndDivider,
      @NonNull Group groupServiceFeeAndDivider, @NonNull ConstraintLayout layoutConfirmationFee,
      @NonNull ConstraintLayout layoutParkingFee,
      @NonNull ConstraintLayout layoutPromotionalDiscount,
      @NonNull ConstraintLayout layoutReminderFee, @NonNull ConstraintLayout layoutServiceFee,
      @NonNull ConstraintLayout layoutTotalCost, @NonNull TextView textviewConfirmationFee,
      @NonNull TextView textviewConfirmationFeeTitle, @NonNull TextView textviewOrderTotals,
      @NonNull TextView textviewParkingFee, @NonNull TextView textviewParkingFeeTitle,
      @NonNull TextView textviewPromotionalDiscount,
      @NonNull TextView textviewPromotionalDiscountTitle, @NonNull TextView textviewReminderFee,
      @NonNull TextView textviewReminderFeeTitle, @NonNull TextView textviewServiceFee,
      @NonNull TextView textviewServiceFeeTitle, @NonNull TextView textviewTotalCost,
      @NonNull TextView textviewTotalCostTitle) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.groupConfirmationFeeAndDivider = groupConfirmationFeeAndDivider;
    this.groupPromoDiscountAndDivider = groupPromoDiscountAndDivider;
    this.groupReminderFeeAndDivider = groupReminderFeeAndDivider;
    this.groupServiceFeeAndDivider = groupServiceFeeAndDivider;
    this.layoutConfirmationFee = layoutConfirmationFee;
    this.layoutParkingFee = layoutParkingFee;
    this.layoutPromotionalDiscount = layoutPromotionalDiscount;
    this.layoutReminderFee = layoutReminderFee;
    this.layoutServiceFee = layoutServiceFee;
    this.layoutTotalCost = layoutTotalCost;
    this.textviewConfirmationFee = textviewConfirmationFee;
    this.textviewConfirmationFeeTitle = textviewConfirmationFeeTitle;
    this.textviewOrderTotals = textviewOrderTotals;
    this.textviewParkingFee = textviewParkingFee;
    this.textviewParkingFeeTitle = textviewParkingFeeTitle;
    this.textviewPromotionalDiscount = textviewPromotionalDiscount;
    this.textviewPromotionalDiscountTitle = textviewPromotionalDiscountTitle;
    this.textviewReminderFee = textviewReminderFee;
    this.textviewReminderFeeTitle = textviewReminderFeeTitle;
    this.textviewServiceFee = textviewServiceFee;
    this.textviewServiceFeeTitle = textviewServiceFeeTitle;
    this.textviewTotalCost = textviewTotalCost;
    this.textviewTotalCostTitle = textviewTotalCostTitle;
  }

  /**
   * Returns the same view object bind received, so adding it to a window or parent is left to the
   * caller unless inflate was asked to attach it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModalItemizedParkingSessionCostsBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params for the new root and the
    // inflater adds nothing, so parent may be null here as long as attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_modal_itemized_parking_session_costs, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here. The view is
      // added before bind runs, so if bind then throws, the view stays attached to parent.
      parent.addView(root);
    }
    // Every inflate call ends in bind, so a layout missing any required id fails here with the
    // same exception bind throws.
    return bind(root);
  }

  @NonNull
  public static FragmentModalItemizedParkingSessionCostsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after it can read it; it is set before each
    // lookup and never after a failed one, so after a break it holds the id that was not found.
    int id;
    // The return is the last statement inside this block, so the code after the block can be
    // reached only through one of the breaks, that is, only when a lookup returned null.
    missingId: {
      id = R.id.button_ok;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. The result is cast to the declared type when it is assigned.
      TextView buttonOk = ViewBindings.findChildViewById(rootView, id);
      // Checks run in field order, so if both divider3 and textview_total_cost are absent, only
      // divider3 is reported, because its check breaks out first.
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.divider6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.divider7;
      View divider7 = ViewBindings.findChildViewById(rootView, id);
      if (divider7 == null) {
        break missingId;
      }

      id = R.id.group_confirmation_fee_and_divider;
      Group groupConfirmationFeeAndDivider = ViewBindings.findChildViewById(rootView, id);
      if (groupConfirmationFeeAndDivider == null) {
        break missingId;
      }

      id = R.id.group_promo_discount_and_divider;
      Group groupPromoDiscountAndDivider = ViewBindings.findChildViewById(rootView, id);
      if (groupPromoDiscountAndDivider == null) {
        break missingId;
      }

      id = R.id.group_reminder_fee_and_divider;
      Group groupReminderFeeAndDivider = ViewBindings.findChildViewById(rootView, id);
      if (groupReminderFeeAndDivider == null) {
        break missingId;
      }

      id = R.id.group_service_fee_and_divider;
      Group groupServiceFeeAndDivider = ViewBindings.findChildViewById(rootView, id);
      if (groupServiceFeeAndDivider == null) {
        break missingId;
      }

      id = R.id.layout_confirmation_fee;
      ConstraintLayout layoutConfirmationFee = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirmationFee == null) {
        break missingId;
      }

      id = R.id.layout_parking_fee;
      ConstraintLayout layoutParkingFee = ViewBindings.findChildViewById(rootView, id);
      if (layoutParkingFee == null) {
        break missingId;
      }

      id = R.id.layout_promotional_discount;
      ConstraintLayout layoutPromotionalDiscount = ViewBindings.findChildViewById(rootView, id);
      if (layoutPromotionalDiscount == null) {
        break missingId;
      }

      id = R.id.layout_reminder_fee;
      ConstraintLayout layoutReminderFee = ViewBindings.findChildViewById(rootView, id);
      if (layoutReminderFee == null) {
        break missingId;
      }

      id = R.id.layout_service_fee;
      ConstraintLayout layoutServiceFee = ViewBindings.findChildViewById(rootView, id);
      if (layoutServiceFee == null) {
        break missingId;
      }

      id = R.id.layout_total_cost;
      ConstraintLayout layoutTotalCost = ViewBindings.findChildViewById(rootView, id);
      if (layoutTotalCost == null) {
        break missingId;
      }

      id = R.id.textview_confirmation_fee;
      TextView textviewConfirmationFee = ViewBindings.findChildViewById(rootView, id);
      if (textviewConfirmationFee == null) {
        break missingId;
      }

      id = R.id.textview_confirmation_fee_title;
      TextView textviewConfirmationFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewConfirmationFeeTitle == null) {
        break missingId;
      }

      id = R.id.textview_order_totals;
      TextView textviewOrderTotals = ViewBindings.findChildViewById(rootView, id);
      if (textviewOrderTotals == null) {
        break missingId;
      }

      id = R.id.textview_parking_fee;
      TextView textviewParkingFee = ViewBindings.findChildViewById(rootView, id);
      if (textviewParkingFee == null) {
        break missingId;
      }

      id = R.id.textview_parking_fee_title;
      TextView textviewParkingFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewParkingFeeTitle == null) {
        break missingId;
      }

      id = R.id.textview_promotional_discount;
      TextView textviewPromotionalDiscount = ViewBindings.findChildViewById(rootView, id);
      if (textviewPromotionalDiscount == null) {
        break missingId;
      }

      id = R.id.textview_promotional_discount_title;
      TextView textviewPromotionalDiscountTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewPromotionalDiscountTitle == null) {
        break missingId;
      }

      id = R.id.textview_reminder_fee;
      TextView textviewReminderFee = ViewBindings.findChildViewById(rootView, id);
      if (textviewReminderFee == null) {
        break missingId;
      }

      id = R.id.textview_reminder_fee_title;
      TextView textviewReminderFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewReminderFeeTitle == null) {
        break missingId;
      }

      id = R.id.textview_service_fee;
      TextView textviewServiceFee = ViewBindings.findChildViewById(rootView, id);
      if (textviewServiceFee == null) {
        break missingId;
      }

      id = R.id.textview_service_fee_title;
      TextView textviewServiceFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewServiceFeeTitle == null) {
        break missingId;
      }

      id = R.id.textview_total_cost;
      TextView textviewTotalCost = ViewBindings.findChildViewById(rootView, id);
      if (textviewTotalCost == null) {
        break missingId;
      }

      id = R.id.textview_total_cost_title;
      TextView textviewTotalCostTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTotalCostTitle == null) {
        break missingId;
      }

      // This cast is reached only after all thirty-one lookups succeed, and it throws
      // ClassCastException if the root is not a ConstraintLayout even when every child is present.
      return new FragmentModalItemizedParkingSessionCostsBinding((ConstraintLayout) rootView,
          buttonOk, divider1, divider2, divider3, divider4, divider5, divider6, divider7,
          groupConfirmationFeeAndDivider, groupPromoDiscountAndDivider,
          groupReminderFeeAndDivider, groupServiceFeeAndDivider, layoutConfirmationFee,
          layoutParkingFee, layoutPromotionalDiscount, layoutReminderFee, layoutServiceFee,
          layoutTotalCost, textviewConfirmationFee, textviewConfirmationFeeTitle,
          textviewOrderTotals, textviewParkingFee, textviewParkingFeeTitle,
          textviewPromotionalDiscount, textviewPromotionalDiscountTitle, textviewReminderFee,
          textviewReminderFeeTitle, textviewServiceFee, textviewServiceFeeTitle, textviewTotalCost,
          textviewTotalCostTitle);
    }
    // getResourceName turns the int id into its package:type/name form so the message names a
    // readable entry; it throws Resources.NotFoundException for an id unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a caller never receives a binding with an
    // empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
