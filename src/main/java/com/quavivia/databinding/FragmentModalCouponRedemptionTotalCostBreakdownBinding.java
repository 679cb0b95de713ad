/*
 * Gives typed access to the views of a cost breakdown modal: an OK control, four dividers, two
 * visibility groups, three row layouts and eight more text views. inflate creates the view tree
 * from its layout resource and passes the root to bind, and bind may also be called on a tree
 * inflated elsewhere. bind resolves all eighteen children by ID in a fixed order and builds the
 * object only once each one is found, so a caller never sees a partly filled binding. All fields
 * are final and set once in the private constructor.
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

public final class FragmentModalCouponRedemptionTotalCostBreakdownBinding implements ViewBinding {
    /**
     * rootView is the only field that is not public, so callers reach it through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as a TextView rather than a Button, so only TextView and View methods are available
     * on it without a cast.
     */
    @NonNull
    public final TextView buttonOk;

    /**
     * Held as plain View, so only base View methods are available on the dividers without a cast.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final View divider3;

    @NonNull
    public final View divider4;

    /**
     * These are ConstraintLayout Group helpers: setting visibility on a Group applies it to every
     * view the group references, so a caller can show or hide a section as one unit.
     */
    @NonNull
    public final Group groupCouponAndDivider;

    @NonNull
    public final Group groupPromoDiscountAndDivider;

    /**
     * Nested ConstraintLayouts inside the root, found by ID like the other children.
     */
    @NonNull
    public final ConstraintLayout layoutCoupon;

    @NonNull
    public final ConstraintLayout layoutNewTotal;

    @NonNull
    public final ConstraintLayout layoutOriginalCost;

    @NonNull
    public final TextView textviewCoupon;

    @NonNull
    public final TextView textviewCouponTitle;

    @NonNull
    public final TextView textviewDiscountSummaryModalTitle;

    @NonNull
    public final TextView textviewMerchantDisplayName;

    @NonNull
    public final TextView textviewNewTotal;

    @NonNull
    public final TextView textviewNewTotalTitle;

    @NonNull
    public final TextView textviewOriginalCost;

    @NonNull
    public final TextView textviewOriginalCostTitle;

    /**
     * Private because bind is the only caller, and it passes only non-null views, which keeps the
     * NonNull annotation on every field true.
     */
    private FragmentModalCouponRedemptionTotalCostBreakdownBinding(
            @NonNull ConstraintLayout rootView, @NonNull TextView buttonOk,
            @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
            @NonNull View divider4, @NonNull Group groupCouponAndDivider,
            @NonNull Group groupPromoDiscountAndDivider, @NonNull ConstraintLayout layoutCoupon,
            @NonNull ConstraintLayout layoutNewTotal, @NonNull ConstraintLayout layoutOriginalCost,
            @NonNull TextView textviewCoupon, @NonNull TextView textviewCouponTitle,
            @NonNull TextView textviewDiscountSummaryModalTitle,
            @NonNull TextView textviewMerchantDisplayName, @NonNull TextView textviewNewTotal,
            @NonNull TextView textviewNewTotalTitle, @NonNull TextView textviewOriginalCost,
            @NonNull TextView textviewOriginalCostTitle) {
        this.rootView = rootView;
        this.buttonOk = buttonOk;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.groupCouponAndDivider = groupCouponAndDivider;
        this.groupPromoDiscountAndDivider = groupPromoDiscountAndDivider;
        this.layoutCoupon = layoutCoupon;
        this.layoutNewTotal = layoutNewTotal;
        this.layoutOriginalCost = layoutOriginalCost;
        this.textviewCoupon = textviewCoupon;
        this.textviewCouponTitle = textviewCouponTitle;
        this.textviewDiscountSummaryModalTitle = textviewDiscountSummaryModalTitle;
        this.textviewMerchantDisplayName = textviewMerchantDisplayName;
        this.textviewNewTotal = textviewNewTotal;
        this.textviewNewTotalTitle = textviewNewTotalTitle;
        this.textviewOriginalCost = textviewOriginalCost;
        this.textviewOriginalCostTitle = textviewOriginalCostTitle;
    }

    /**
     * The return type is narrowed to ConstraintLayout, which the cast in bind guarantees.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentModalCouponRedemptionTotalCostBreakdownBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params even though attaching is deferred; with attachToParent
        // true, a null parent would fail at addView.
        View root = inflater.inflate(R.layout.fragment_modal_coupon_redemption_total_cost_breakdown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs in both cases, so a layout missing a required view throws here rather than
        // later when a field is used.
        return bind(root);
    }

    @NonNull
    public static FragmentModalCouponRedemptionTotalCostBreakdownBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        // Labeled block: each failed lookup breaks out with id left at the failing ID and skips
        // the return, so the code after the block runs only on failure.
        missingId: {
            // Lookups run in this order, so when several views are missing only the first is
            // named. For example, if divider2 and layout_coupon are both absent, the message names
            // divider2, and once divider2 is added the next run names layout_coupon.
            id = R.id.button_ok;
            TextView buttonOk = ViewBindings.findChildViewById(rootView, id);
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

            id = R.id.group_coupon_and_divider;
            Group groupCouponAndDivider = ViewBindings.findChildViewById(rootView, id);
            if (groupCouponAndDivider == null) {
                break missingId;
            }

            id = R.id.group_promo_discount_and_divider;
            Group groupPromoDiscountAndDivider = ViewBindings.findChildViewById(rootView, id);
            if (groupPromoDiscountAndDivider == null) {
                break missingId;
            }

            id = R.id.layout_coupon;
            ConstraintLayout layoutCoupon = ViewBindings.findChildViewById(rootView, id);
            if (layoutCoupon == null) {
                break missingId;
            }

            id = R.id.layout_new_total;
            ConstraintLayout layoutNewTotal = ViewBindings.findChildViewById(rootView, id);
            if (layoutNewTotal == null) {
                break missingId;
            }

            id = R.id.layout_original_cost;
            ConstraintLayout layoutOriginalCost = ViewBindings.findChildViewById(rootView, id);
            if (layoutOriginalCost == null) {
                break missingId;
            }

            id = R.id.textview_coupon;
            TextView textviewCoupon = ViewBindings.findChildViewById(rootView, id);
            if (textviewCoupon == null) {
                break missingId;
            }

            id = R.id.textview_coupon_title;
            TextView textviewCouponTitle = ViewBindings.findChildViewById(rootView, id);
            if (textviewCouponTitle == null) {
                break missingId;
            }

            id = R.id.textview_discountSummaryModal_title;
            TextView textviewDiscountSummaryModalTitle = ViewBindings.findChildViewById(rootView, id);
            if (textviewDiscountSummaryModalTitle == null) {
                break missingId;
            }

            id = R.id.textview_merchant_display_name;
            TextView textviewMerchantDisplayName = ViewBindings.findChildViewById(rootView, id);
            if (textviewMerchantDisplayName == null) {
                break missingId;
            }

            id = R.id.textview_new_total;
            TextView textviewNewTotal = ViewBindings.findChildViewById(rootView, id);
            if (textviewNewTotal == null) {
                break missingId;
            }

            id = R.id.textview_new_total_title;
            TextView textviewNewTotalTitle = ViewBindings.findChildViewById(rootView, id);
            if (textviewNewTotalTitle == null) {
                break missingId;
            }

            id = R.id.textview_original_cost;
            TextView textviewOriginalCost = ViewBindings.findChildViewById(rootView, id);
            if (textviewOriginalCost == null) {
                break missingId;
            }

            id = R.id.textview_original_cost_title;
            TextView textviewOriginalCostTitle = ViewBindings.findChildViewById(rootView, id);
            if (textviewOriginalCostTitle == null) {
                break missingId;
            }

            // The root cast happens only after all eighteen lookups succeed, so a missing child is
            // reported before a root of the wrong type would throw a ClassCastException.
            return new FragmentModalCouponRedemptionTotalCostBreakdownBinding(
                    (ConstraintLayout) rootView, buttonOk, divider1, divider2, divider3, divider4,
                    groupCouponAndDivider, groupPromoDiscountAndDivider, layoutCoupon, layoutNewTotal,
                    layoutOriginalCost, textviewCoupon, textviewCouponTitle,
                    textviewDiscountSummaryModalTitle, textviewMerchantDisplayName, textviewNewTotal,
                    textviewNewTotalTitle, textviewOriginalCost, textviewOriginalCostTitle);
        }
        // Reached only through a break. getResourceName yields a package:type/entry string, so a
        // missing textview_new_total is reported under that entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so callers of inflate and
        // bind either get a complete binding or an exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
