/*
 * Turns the view tree of R.layout.fragment_make_payment into one object whose final fields point
 * at its individual views, so callers can read them without repeated ID lookups. Control enters
 * through inflate, which builds the tree and passes its root to bind, or directly through bind
 * with a tree inflated elsewhere. bind finds each required child by ID in a fixed order, wraps
 * three included sections in their own binding classes, and only then calls the private
 * constructor. If any required view is absent, the call fails with a NullPointerException that
 * names the resource, so a caller never receives a partly filled instance. After construction the
 * class never changes its references.
 */
package com.quavivia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivia.R;

public final class FragmentMakePaymentBinding implements ViewBinding {
  /**
   * The root is kept private and is reached only through getRoot. It is the same view that bind
   * received, cast to ConstraintLayout, so a layout whose top element is another class fails in
   * bind even when every child is present.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and is assigned once by the constructor. Because bind leaves
   * before construction whenever a lookup returns null, each field holds a real view for the life
   * of the instance. The references never change, but the views stay mutable, so text, visibility
   * and listeners set through them change what the screen shows.
   */
  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final Button buttonCostConfirmationViewTotals;

  @NonNull
  public final Button buttonParkUntilConfirmationViewTotals;

  /**
   * ImageView fields also accept subclasses such as ImageButton. This field and the other
   * ImageView fields therefore bind whether the layout uses an ImageView or an ImageButton;
   * googlePayButton alone requires an ImageButton.
   */
  @NonNull
  public final ImageView confirmationDetailImageviewVehicleVehicleType;

  /**
   * TextView fields accept any TextView subclass, so a Button or EditText under one of these IDs
   * still binds. The Button-typed fields work the other way: they reject a plain TextView.
   */
  @NonNull
  public final TextView confirmationDetailLocationDescription;

  @NonNull
  public final TextView confirmationDetailLocationNumber;

  @NonNull
  public final TextView confirmationDetailLocationVendor;

  @NonNull
  public final TextView confirmationDetailVehicleDescription;

  @NonNull
  public final TextView confirmationDetailVehicleLicensePlate;

  @NonNull
  public final TextView confirmationDetailVehicleLicensePlateState;

  /**
   * A ConstraintLayout Group draws nothing itself. Setting its visibility or elevation applies
   * that setting to every view it references, so hiding this group hides all of its members
   * together. Which views it references is decided in the layout, not in this class.
   */
  @NonNull
  public final Group confirmationGroupParkUntilDiscount;

  /**
   * As with the group above, changing this group's visibility overrides the visibility of each
   * view it references. A visibility set directly on a member can therefore be undone the next
   * time the group changes.
   */
  @NonNull
  public final Group confirmationGroupServiceCharge;

  /**
   * Typed Group although its ID contains linearlayout. It has no children of its own and cannot
   * take added views; only the views it references respond to its visibility.
   */
  @NonNull
  public final Group confirmationLinearlayoutDiscount;

  @NonNull
  public final Group confirmationParkUntilServiceChargeGroup;

  @NonNull
  public final Button confirmationPayButton;

  @NonNull
  public final TextView confirmationTextviewCost;

  @NonNull
  public final TextView confirmationTextviewCostParkUntil;

  @NonNull
  public final TextView confirmationTextviewExpiryDate;

  @NonNull
  public final TextView confirmationTextviewExpiryDateTime;

  @NonNull
  public final TextView confirmationTextviewParkUntilTotalCostHeader;

  @NonNull
  public final TextView confirmationTextviewServiceCharge;

  @NonNull
  public final TextView confirmationTextviewServiceChargeParkUntil;

  @NonNull
  public final TextView confirmationTextviewTotalCostHeader;

  @NonNull
  public final ConstraintLayout constraintlayoutVehicleSelectDropdown;

  @NonNull
  public final ImageView costSummaryIconImageview;

  @NonNull
  public final ImageView costSummaryIconParkUntilImageview;

  /**
   * Declared only as View, so any view class under dividing_line satisfies bind. Callers get no
   * type-specific methods through this field.
   */
  @NonNull
  public final View dividingLine;

  @NonNull
  public final View dividingLineParkUntil;

  @NonNull
  public final ImageView durationIconImageview;

  /**
   * Typed as FrameLayout, which is a ViewGroup, so unlike most fields here it can take child views
   * added at run time, for example as the container of a fragment transaction. bind checks only
   * that the ID resolves to a FrameLayout.
   */
  @NonNull
  public final FrameLayout dynamicWalletButtonFragment;

  @NonNull
  public final ImageView eligibililtyIconImageview;

  @NonNull
  public final TextView eligibililtyMessageTextview;

  @NonNull
  public final ConstraintLayout eligibilityConstraintContentLayout;

  @NonNull
  public final ConstraintLayout eligibilityConstraintLayout;

  /**
   * Declared as ImageButton, so an ordinary Button under google_pay_button would fail the cast in
   * bind. It is a separate view from confirmationPayButton and needs its own listener.
   */
  @NonNull
  public final ImageButton googlePayButton;

  /**
   * A Guideline is an invisible positioning aid inside a ConstraintLayout. Moving it with
   * setGuidelinePercent or setGuidelineBegin shifts every view constrained to it, while the
   * guideline itself draws nothing.
   */
  @NonNull
  public final Guideline guidelineDurationRight;

  @NonNull
  public final Guideline guidelineLocationRight;

  @NonNull
  public final ImageView imageviewProfileIcon;

  @NonNull
  public final ImageView imageviewProfileIconParkUntil;

  @NonNull
  public final ImageView imageviewVehicleSelectDropDown;

  @NonNull
  public final ImageView imageviewVehicleSelectIcon;

  /**
   * Although its name starts like the included sections below, this field is typed
   * ConstraintLayout, so it is an ordinary view and not a nested binding object.
   */
  @NonNull
  public final ConstraintLayout layoutRateOptionProfile;

  @NonNull
  public final ConstraintLayout layoutRateOptionProfileParkUntil;

  /**
   * Holds the binding of an included section rather than a raw view, and the section's own views
   * are reached through this object. It was built by that class's bind from the view found under
   * layout_sms_consent_card.
   */
  @NonNull
  public final FragmentMakePaymentSmsBinding layoutSmsConsentCard;

  /**
   * Built the same way as the field above, from the view found under layout_tax_id_name_address.
   */
  @NonNull
  public final FragmentMakePaymentAddressBinding layoutTaxIdNameAddress;

  /**
   * This field and every other linearlayout-prefixed field are typed ConstraintLayout.
   * LinearLayout-only settings such as orientation or weights are not available on them, and
   * casting one of them to LinearLayout would throw.
   */
  @NonNull
  public final ConstraintLayout linearlayoutCostSummaryEntirety;

  @NonNull
  public final ConstraintLayout linearlayoutDurationSummary;

  @NonNull
  public final ConstraintLayout linearlayoutDurationSummaryContent;

  @NonNull
  public final ConstraintLayout linearlayoutDurationSummaryEntirety;

  @NonNull
  public final ConstraintLayout linearlayoutDurationSummaryNormalContent;

  @NonNull
  public final ConstraintLayout linearlayoutDurationSummaryPermitContent;

  @NonNull
  public final ConstraintLayout linearlayoutParkUntilCostSummaryEntirety;

  @NonNull
  public final ConstraintLayout linearlayoutParkUntilSummary;

  @NonNull
  public final ConstraintLayout linearlayoutParkUntilSummaryContent;

  @NonNull
  public final ConstraintLayout linearlayoutParkUntilSummaryEntirety;

  @NonNull
  public final ConstraintLayout linearlayoutVehicleSummary;

  @NonNull
  public final ConstraintLayout linearlayoutVehicleSummaryContent;

  @NonNull
  public final ConstraintLayout locationConstraintContentLayout;

  @NonNull
  public final ConstraintLayout locationConstraintLayout;

  @NonNull
  public final ImageView locationIconImageview;

  /**
   * This view comes from a lookup among the children, while getRoot returns the view bind was
   * given. Code that needs the top of the tree should use getRoot, not this field.
   */
  @NonNull
  public final ConstraintLayout mainWrappingConstraintLayout;

  @NonNull
  public final ImageView parkUntilIconImageview;

  @NonNull
  public final ConstraintLayout parkingDetailsLayout;

  @NonNull
  public final Group payingWithGroup;

  @NonNull
  public final ConstraintLayout payingWithLinearLayout;

  /**
   * Third nested binding, built from the view found under payment_method_layout. Its views are
   * reached through this object, not through fields of this class.
   */
  @NonNull
  public final WidgetSelectPaymentMethodBinding paymentMethodLayout;

  @NonNull
  public final TextView pbpConfirmationParkUntilExpiresAtDatetimeTextview;

  @NonNull
  public final TextView pbpConfirmationParkUntilExpiresAtTextview;

  @NonNull
  public final TextView pbpConfirmationParkUntilParkingAdjustedTextview;

  @NonNull
  public final TextView pbpConfirmationParkUntilSameCostAsTextview;

  @NonNull
  public final TextView pbpConfirmationParkUntilTextviewDiscountGuidance;

  @NonNull
  public final TextView pbpConfirmationTextviewDiscountGuidance;

  @NonNull
  public final TextView pbpConfirmationTextviewDurationAmount;

  @NonNull
  public final TextView pbpConfirmationTextviewDurationPrefix;

  @NonNull
  public final TextView pbpConfirmationTextviewDurationUnits;

  @NonNull
  public final TextView pbpConfirmationTextviewIncreaseDecrease;

  @NonNull
  public final TextView permitExpireDate;

  @NonNull
  public final TextView permitExpireDateParkUntil;

  @NonNull
  public final TextView permitExpireTime;

  @NonNull
  public final TextView permitExpireTimeParkUntil;

  @NonNull
  public final TextView permitStartDate;

  @NonNull
  public final TextView permitStartDateParkUntil;

  @NonNull
  public final TextView permitStartTime;

  @NonNull
  public final TextView permitStartTimeParkUntil;

  /**
   * Stored as the ScrollView itself, so callers can scroll it, for example with smoothScrollTo or
   * fullScroll, to bring a view in the tree into sight. It cannot be the root: the root must cast
   * to ConstraintLayout, and a ScrollView does not.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView serviceChargeGuidanceTextview;

  @NonNull
  public final TextView serviceChargeParkUntilGuidanceTextview;

  @NonNull
  public final TextView textviewCvvGuidance;

  @NonNull
  public final TextView textviewNoEmailReceiptsGuidance;

  @NonNull
  public final TextView textviewPendingCharge;

  @NonNull
  public final TextView textviewRateOptionName;

  @NonNull
  public final TextView textviewRateOptionNameParkUntil;

  /**
   * Typed ConstraintLayout although its ID contains LinearLayout. The view under
   * totalCostLinearLayoutContent must be a ConstraintLayout, or bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout totalCostLinearLayoutContent;

  @NonNull
  public final ConstraintLayout totalCostParkUntilLayoutContent;

  /**
   * Private, so instances come only through bind. The parameters follow the field order, and many
   * share a type, so the call in bind must pass them in exactly this order. Swapping two TextView
   * arguments would still compile but would wire each field to the other's view.
   */
  private FragmentMakePaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonContainer,
      @NonNull Button buttonCostConfirmationViewTotals,
      @NonNull Button buttonParkUntilConfirmationViewTotals,
      @NonNull ImageView confirmationDetailImageviewVehicleVehicleType,
      @NonNull TextView confirmationDetailLocationDescription,
      @NonNull TextView confirmationDetailLocationNumber,
      @NonNull TextView confirmationDetailLocationVendor,
      @NonNull TextView confirmationDetailVehicleDescription,
      @NonNull TextView confirmationDetailVehicleLicensePlate,
      @NonNull TextView confirmationDetailVehicleLicensePlateState,
      @NonNull Group confirmationGroupParkUntilDiscount,
      @NonNull Group confirmationGroupServiceCharge,
      @NonNull Group confirmationLinearlayoutDiscount,
      @NonNull Group confirmationParkUntilServiceChargeGroup,
      @NonNull Button confirmationPayButton, @NonNull TextView confirmationTextviewCost,
      @NonNull TextView confirmationTextviewCostParkUntil,
      @NonNull TextView confirmationTextviewExpiryDate,
      @NonNull TextView confirmationTextviewExpiryDateTime,
      @NonNull TextView confirmationTextviewParkUntilTotalCostHeader,
      @NonNull TextView confirmationTextviewServiceCharge,
      @NonNull TextView confirmationTextviewServiceChargeParkUntil,
      @NonNull TextView confirmationTextviewTotalCostHeader,
      @NonNull ConstraintLayout constraintlayoutVehicleSelectDropdown,
      @NonNull ImageView costSummaryIconImageview,
      @NonNull ImageView costSummaryIconParkUntilImageview, @NonNull View dividingLine,
      @NonNull View dividingLineParkUntil, @NonNull ImageView durationIconImageview,
      @NonNull FrameLayout dynamicWalletButtonFragment,
      @NonNull ImageView eligibililtyIconImageview,
      @NonNull TextView eligibililtyMessageTextview,
      @NonNull ConstraintLayout eligibilityConstraintContentLayout,
      @NonNull ConstraintLayout eligibilityConstraintLayout,
      @NonNull ImageButton googlePayButton, @NonNull Guideline guidelineDurationRight,
      @NonNull Guideline guidelineLocationRight,
      @NonNull ImageView imageviewProfileIcon,
      @NonNull ImageView imageviewProfileIconParkUntil,
      @NonNull ImageView imageviewVehicleSelectDropDown,
      @NonNull ImageView imageviewVehicleSelectIcon,
      @NonNull ConstraintLayout layoutRateOptionProfile,
      @NonNull ConstraintLayout layoutRateOptionProfileParkUntil,
      @NonNull FragmentMakePaymentSmsBinding layoutSmsConsentCard,
      @NonNull FragmentMakePaymentAddressBinding layoutTaxIdNameAddress,
      @NonNull ConstraintLayout linearlayoutCostSummaryEntirety,
      @NonNull ConstraintLayout linearlayoutDurationSummary,
      @NonNull ConstraintLayout linearlayoutDurationSummaryContent,
      @NonNull ConstraintLayout linearlayoutDurationSummaryEntirety,
      @NonNull ConstraintLayout linearlayoutDurationSummaryNormalContent,
      @NonNull ConstraintLayout linearlayoutDurationSummaryPermitContent,
      @NonNull ConstraintLayout linearlayoutParkUntilCostSummaryEntirety,
      @NonNull ConstraintLayout linearlayoutParkUntilSummary,
      @NonNull ConstraintLayout linearlayoutParkUntilSummaryContent,
      @NonNull ConstraintLayout linearlayoutParkUntilSummaryEntirety,
      @NonNull ConstraintLayout linearlayoutVehicleSummary,
      @NonNull ConstraintLayout linearlayoutVehicleSummaryContent,
      @NonNull ConstraintLayout locationConstraintContentLayout,
      @NonNull ConstraintLayout locationConstraintLayout,
      @NonNull ImageView locationIconImageview,
      @NonNull ConstraintLayout mainWrappingConstraintLayout,
      @NonNull ImageView parkUntilIconImageview, @NonNull ConstraintLayout parkingDetailsLayout,
      @NonNull Group payingWithGroup, @NonNull ConstraintLayout payingWithLinearLayout,
      @NonNull WidgetSelectPaymentMethodBinding paymentMethodLayout,
      @NonNull TextView pbpConfirmationParkUntilExpiresAtDatetimeTextview,
      @NonNull TextView pbpConfirmationParkUntilExpiresAtTextview,
      @NonNull TextView pbpConfirmationParkUntilParkingAdjustedTextview,
      @NonNull TextView pbpConfirmationParkUntilSameCostAsTextview,
      @NonNull TextView pbpConfirmationParkUntilTextviewDiscountGuidance,
      @NonNull TextView pbpConfirmationTextviewDiscountGuidance,
      @NonNull TextView pbpConfirmationTextviewDurationAmount,
      @NonNull TextView pbpConfirmationTextviewDurationPrefix,
      @NonNull TextView pbpConfirmationTextviewDurationUnits,
      @NonNull TextView pbpConfirmationTextviewIncreaseDecrease,
      @NonNull TextView permitExpireDate, @NonNull TextView permitExpireDateParkUntil,
      @NonNull TextView permitExpireTime, @NonNull TextView permitExpireTimeParkUntil,
      @NonNull TextView permitStartDate, @NonNull TextView permitStartDateParkUntil,
      @NonNull TextView permitStartTime, @NonNull TextView permitStartTimeParkUntil,
      @NonNull ScrollView scrollView,
      @NonNull TextView serviceChargeGuidanceTextview,
      @NonNull TextView serviceChargeParkUntilGuidanceTextview,
      @NonNull TextView textviewCvvGuidance,
      @NonNull TextView textviewNoEmailReceiptsGuidance,
      @NonNull TextView textviewPendingCharge,
      @NonNull TextView textviewRateOptionName,
      @NonNull TextView textviewRateOptionNameParkUntil,
      @NonNull ConstraintLayout totalCostLinearLayoutContent,
      @NonNull ConstraintLayout totalCostParkUntilLayoutContent) {
    // The root is stored apart from the public fields because the ViewBinding contract exposes it
    // only through getRoot.
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.buttonCostConfirmationViewTotals = buttonCostConfirmationViewTotals;
    this.buttonParkUntilConfirmationViewTotals = buttonParkUntilConfirmationViewTotals;
    this.confirmationDetailImageviewVehicleVehicleType = confirmationDetailImageviewVehicleVehicleType;
    this.confirmationDetailLocationDescription = confirmationDetailLocationDescription;
    this.confirmationDetailLocationNumber = confirmationDetailLocationNumber;
    this.confirmationDetailLocationVendor = confirmationDetailLocationVendor;
    this.confirmationDetailVehicleDescription = confirmationDetailVehicleDescription;
    this.confirmationDetailVehicleLicensePlate = confirmationDetailVehicleLicensePlate;
    this.confirmationDetailVehicleLicensePlateState = confirmationDetailVehicleLicensePlateState;
    this.confirmationGroupParkUntilDiscount = confirmationGroupParkUntilDiscount;
    this.confirmationGroupServiceCharge = confirmationGroupServiceCharge;
    this.confirmationLinearlayoutDiscount = confirmationLinearlayoutDiscount;
    this.confirmationParkUntilServiceChargeGroup = confirmationParkUntilServiceChargeGroup;
    this.confirmationPayButton = confirmationPayButton;
    this.confirmationTextviewCost = confirmationTextviewCost;
    this.confirmationTextviewCostParkUntil = confirmationTextviewCostParkUntil;
    this.confirmationTextviewExpiryDate = confirmationTextviewExpiryDate;
    this.confirmationTextviewExpiryDateTime = confirmationTextviewExpiryDateTime;
    this.confirmationTextviewParkUntilTotalCostHeader = confirmationTextviewParkUntilTotalCostHeader;
    this.confirmationTextviewServiceCharge = confirmationTextviewServiceCharge;
    this.confirmationTextviewServiceChargeParkUntil = confirmationTextviewServiceChargeParkUntil;
    this.confirmationTextviewTotalCostHeader = confirmationTextviewTotalCostHeader;
    this.constraintlayoutVehicleSelectDropdown = constraintlayoutVehicleSelectDropdown;
    this.costSummaryIconImageview = costSummaryIconImageview;
    this.costSummaryIconParkUntilImageview = costSummaryIconParkUntilImageview;
    this.dividingLine = dividingLine;
    this.dividingLineParkUntil = dividingLineParkUntil;
    this.durationIconImageview = durationIconImageview;
    this.dynamicWalletButtonFragment = dynamicWalletButtonFragment;
    this.eligibililtyIconImageview = eligibililtyIconImageview;
    this.eligibililtyMessageTextview = eligibililtyMessageTextview;
    this.eligibilityConstraintContentLayout = eligibilityConstraintContentLayout;
    this.eligibilityConstraintLayout = eligibilityConstraintLayout;
    this.googlePayButton = googlePayButton;
    this.guidelineDurationRight = guidelineDurationRight;
    this.guidelineLocationRight = guidelineLocationRight;
    this.imageviewProfileIcon = imageviewProfileIcon;
    this.imageviewProfileIconParkUntil = imageviewProfileIconParkUntil;
    this.imageviewVehicleSelectDropDown = imageviewVehicleSelectDropDown;
    this.imageviewVehicleSelectIcon = imageviewVehicleSelectIcon;
    this.layoutRateOptionProfile = layoutRateOptionProfile;
    this.layoutRateOptionProfileParkUntil = layoutRateOptionProfileParkUntil;
    // These two fields, and paymentMethodLayout further down, receive binding objects rather than
    // views, so the constructor stores included sections that are already bound.
    this.layoutSmsConsentCard = layoutSmsConsentCard;
    this.layoutTaxIdNameAddress = layoutTaxIdNameAddress;
    this.linearlayoutCostSummaryEntirety = linearlayoutCostSummaryEntirety;
    this.linearlayoutDurationSummary = linearlayoutDurationSummary;
    this.linearlayoutDurationSummaryContent = linearlayoutDurationSummaryContent;
    this.linearlayoutDurationSummaryEntirety = linearlayoutDurationSummaryEntirety;
    this.linearlayoutDurationSummaryNormalContent = linearlayoutDurationSummaryNormalContent;
    this.linearlayoutDurationSummaryPermitContent = linearlayoutDurationSummaryPermitContent;
    this.linearlayoutParkUntilCostSummaryEntirety = linearlayoutParkUntilCostSummaryEntirety;
    this.linearlayoutParkUntilSummary = linearlayoutParkUntilSummary;
    this.linearlayoutParkUntilSummaryContent = linearlayoutParkUntilSummaryContent;
    this.linearlayoutParkUntilSummaryEntirety = linearlayoutParkUntilSummaryEntirety;
    this.linearlayoutVehicleSummary = linearlayoutVehicleSummary;
    this.linearlayoutVehicleSummaryContent = linearlayoutVehicleSummaryContent;
    this.locationConstraintContentLayout = locationConstraintContentLayout;
    this.locationConstraintLayout = locationConstraintLayout;
    this.locationIconImageview = locationIconImageview;
    this.mainWrappingConstraintLayout = mainWrappingConstraintLayout;
    this.parkUntilIconImageview = parkUntilIconImageview;
    this.parkingDetailsLayout = parkingDetailsLayout;
    this.payingWithGroup = payingWithGroup;
    this.payingWithLinearLayout = payingWithLinearLayout;
    this.paymentMethodLayout = paymentMethodLayout;
    this.pbpConfirmationParkUntilExpiresAtDatetimeTextview = pbpConfirmationParkUntilExpiresAtDatetimeTextview;
    this.pbpConfirmationParkUntilExpiresAtTextview = pbpConfirmationParkUntilExpiresAtTextview;
    this.pbpConfirmationParkUntilParkingAdjustedTextview = pbpConfirmationParkUntilParkingAdjustedTextview;
    this.pbpConfirmationParkUntilSameCostAsTextview = pbpConfirmationParkUntilSameCostAsTextview;
    this.pbpConfirmationParkUntilTextviewDiscountGuidance = pbpConfirmationParkUntilTextviewDiscountGuidance;
    this.pbpConfirmationTextviewDiscountGuidance = pbpConfirmationTextviewDiscountGuidance;
    this.pbpConfirmationTextviewDurationAmount = pbpConfirmationTextviewDurationAmount;
    this.pbpConfirmationTextviewDurationPrefix = pbpConfirmationTextviewDurationPrefix;
    this.pbpConfirmationTextviewDurationUnits = pbpConfirmationTextviewDurationUnits;
    this.pbpConfirmationTextviewIncreaseDecrease = pbpConfirmationTextviewIncreaseDecrease;
    this.permitExpireDate = permitExpireDate;
    this.permitExpireDateParkUntil = permitExpireDateParkUntil;
    this.permitExpireTime = permitExpireTime;
    this.permitExpireTimeParkUntil = permitExpireTimeParkUntil;
    this.permitStartDate = permitStartDate;
    this.permitStartDateParkUntil = permitStartDateParkUntil;
    this.permitStartTime = permitStartTime;
    this.permitStartTimeParkUntil = permitStartTimeParkUntil;
    this.scrollView = scrollView;
    this.serviceChargeGuidanceTextview = serviceChargeGuidanceTextview;
    this.serviceChargeParkUntilGuidanceTextview = serviceChargeParkUntilGuidanceTextview;
    this.textviewCvvGuidance = textviewCvvGuidance;
    this.textviewNoEmailReceiptsGuidance = textviewNoEmailReceiptsGuidance;
    this.textviewPendingCharge = textviewPendingCharge;
    this.textviewRateOptionName = textviewRateOptionName;
    this.textviewRateOptionNameParkUntil = textviewRateOptionNameParkUntil;
    this.totalCostLinearLayoutContent = totalCostLinearLayoutContent;
    this.totalCostParkUntilLayoutContent = totalCostParkUntilLayoutContent;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers can use
   * constraint-specific methods on the root without a cast. It returns the same instance every
   * time, namely the view that bind was given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a fresh view tree on each call and returns a new binding for it. The parent is used for
   * layout parameters and, when attachToParent is true, as the place the root is added. parent may
   * be null only when attachToParent is false, because otherwise addView is called on it.
   */
  @NonNull
  public static FragmentMakePaymentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets LayoutInflater give the root layout parameters generated from
    // parent while leaving attachment to the next step. Passing true here would return the parent
    // instead of the inflated root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_make_payment, parent, false);
    if (attachToParent) {
      // The root is added before bind runs. If a required view is missing and bind throws, the
      // root is already attached to parent, and a caller that catches the exception still finds it
      // there.
      parent.addView(root);
    }
    // All lookups happen in bind, so inflate and a direct call to bind fail in the same way on an
    // incomplete layout.
    return bind(root);
  }

  /**
   * Works on any tree that is already inflated, whose root is a ConstraintLayout and which holds
   * every required ID beneath that root. It builds a new binding on each call, even for the same
   * root, so two bindings can point at the same views. A missing view ends in a
   * NullPointerException and a view of the wrong class in a ClassCastException. An exception
   * thrown by an included section's own bind passes straight out of this method.
   */
  @NonNull
  public static FragmentMakePaymentBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing ends the search and is reported by ID.
    int id;
    // The labeled block gives every missing view a single exit: each break jumps past the return
    // to the error lines after the block. Locals declared inside the block are out of scope there.
    // Only id, declared before the label, survives to tell which lookup failed.
    missingId: {
      // id must be assigned before each lookup, not after, because the error path reads whatever
      // id holds at the break. For example, if the fifth lookup fails, id still holds
      // R.id.confirmation_detail_location_description, and that name is reported.
      id = R.id.button_container;
      // findChildViewById is generic, so assigning its result to a ConstraintLayout variable
      // inserts a cast. A view of another class under this ID throws ClassCastException here
      // instead of reaching the missing-view error.
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      // Lookups run in the same order as the field declarations, and the first failure wins. If
      // both button_container and google_pay_button are missing, only button_container is
      // reported; the second shows up only after the first is restored.
      id = R.id.button_cost_confirmation_view_totals;
      Button buttonCostConfirmationViewTotals = ViewBindings.findChildViewById(rootView, id);
      if (buttonCostConfirmationViewTotals == null) {
        break missingId;
      }

      // If the layout holds two views with the same ID, the lookup returns the first one found in
      // child order, and the other view is never bound.
      id = R.id.button_park_until_confirmation_view_totals;
      Button buttonParkUntilConfirmationViewTotals = ViewBindings.findChildViewById(rootView, id);
      if (buttonParkUntilConfirmationViewTotals == null) {
        break missingId;
      }

      id = R.id.confirmation_detail_imageview_vehicle_vehicle_type;
      ImageView confirmationDetailImageviewVehicleVehicleType = ViewBindings.findChildViewById(rootView, id);
      if (confirmationDetailImageviewVehicleVehicleType == null) {
        break missingId;
      }

      id = R.id.confirmation_detail_location_description;
      TextView confirmationDetailLocationDescription = ViewBindings.findChildViewById(rootView, id);
      if (confirmationDetailLocationDescription == null) {
        break missingId;
      }

      id = R.id.confirmation_detail_location_number;
      TextView confirmationDetailLocationNumber = ViewBindings.findChildViewById(rootView, id);
      if (confirmationDetailLocationNumber == null) {
        break missingId;
      }

      id = R.id.confirmation_detail_location_vendor;
      TextView confirmationDetailLocationVendor = ViewBindings.findChildViewById(rootView, id);
      if (confirmationDetailLocationVendor == null) {
        break missingId;
      }

      id = R.id.confirmation_detail_vehicle_description;
      TextView confirmationDetailVehicleDescription = ViewBindings.findChildViewById(rootView, id);
      if (confirmationDetailVehicleDescription == null) {
        break missingId;
      }

      id = R.id.confirmation_detail_vehicle_license_plate;
      TextView confirmationDetailVehicleLicensePlate = ViewBindings.findChildViewById(rootView, id);
      if (confirmationDetailVehicleLicensePlate == null) {
        break missingId;
      }

      id = R.id.confirmation_detail_vehicle_license_plate_state;
      TextView confirmationDetailVehicleLicensePlateState = ViewBindings.findChildViewById(rootView, id);
      if (confirmationDetailVehicleLicensePlateState == null) {
        break missingId;
      }

      // First of the Group lookups. A Group found here is checked only for its class, not for
      // which views it references, so a group that references nothing still binds without error.
      id = R.id.confirmation_group_park_until_discount;
      Group confirmationGroupParkUntilDiscount = ViewBindings.findChildViewById(rootView, id);
      if (confirmationGroupParkUntilDiscount == null) {
        break missingId;
      }

      id = R.id.confirmation_group_service_charge;
      Group confirmationGroupServiceCharge = ViewBindings.findChildViewById(rootView, id);
      if (confirmationGroupServiceCharge == null) {
        break missingId;
      }

      // The local is typed Group even though the ID begins with linearlayout. The view under
      // confirmation_linearlayout_discount must be a Group, or the assignment throws
      // ClassCastException.
      id = R.id.confirmation_linearlayout_discount;
      Group confirmationLinearlayoutDiscount = ViewBindings.findChildViewById(rootView, id);
      if (confirmationLinearlayoutDiscount == null) {
        break missingId;
      }

      id = R.id.confirmation_park_until_service_charge_group;
      Group confirmationParkUntilServiceChargeGroup = ViewBindings.findChildViewById(rootView, id);
      if (confirmationParkUntilServiceChargeGroup == null) {
        break missingId;
      }

      id = R.id.confirmation_pay_button;
      Button confirmationPayButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmationPayButton == null) {
        break missingId;
      }

      id = R.id.confirmation_textview_cost;
      TextView confirmationTextviewCost = ViewBindings.findChildViewById(rootView, id);
      if (confirmationTextviewCost == null) {
        break missingId;
      }

      id = R.id.confirmation_textview_cost_park_until;
      TextView confirmationTextviewCostParkUntil = ViewBindings.findChildViewById(rootView, id);
      if (confirmationTextviewCostParkUntil == null) {
        break missingId;
      }

      id = R.id.confirmation_textview_expiry_date;
      TextView confirmationTextviewExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (confirmationTextviewExpiryDate == null) {
        break missingId;
      }

      id = R.id.confirmation_textview_expiry_date_time;
      TextView confirmationTextviewExpiryDateTime = ViewBindings.findChildViewById(rootView, id);
      if (confirmationTextviewExpiryDateTime == null) {
        break missingId;
      }

      id = R.id.confirmation_textview_park_until_total_cost_header;
      TextView confirmationTextviewParkUntilTotalCostHeader = ViewBindings.findChildViewById(rootView, id);
      if (confirmationTextviewParkUntilTotalCostHeader == null) {
        break missingId;
      }

      id = R.id.confirmation_textview_service_charge;
      TextView confirmationTextviewServiceCharge = ViewBindings.findChildViewById(rootView, id);
      if (confirmationTextviewServiceCharge == null) {
        break missingId;
      }

      id = R.id.confirmation_textview_service_charge_park_until;
      TextView confirmationTextviewServiceChargeParkUntil = ViewBindings.findChildViewById(rootView, id);
      if (confirmationTextviewServiceChargeParkUntil == null) {
        break missingId;
      }

      id = R.id.confirmation_textview_total_cost_header;
      TextView confirmationTextviewTotalCostHeader = ViewBindings.findChildViewById(rootView, id);
      if (confirmationTextviewTotalCostHeader == null) {
        break missingId;
      }

      id = R.id.constraintlayout_vehicle_select_dropdown;
      ConstraintLayout constraintlayoutVehicleSelectDropdown = ViewBindings.findChildViewById(rootView, id);
      if (constraintlayoutVehicleSelectDropdown == null) {
        break missingId;
      }

      id = R.id.cost_summary_icon_imageview;
      ImageView costSummaryIconImageview = ViewBindings.findChildViewById(rootView, id);
      if (costSummaryIconImageview == null) {
        break missingId;
      }

      id = R.id.cost_summary_icon_park_until_imageview;
      ImageView costSummaryIconParkUntilImageview = ViewBindings.findChildViewById(rootView, id);
      if (costSummaryIconParkUntilImageview == null) {
        break missingId;
      }

      // Declared as plain View, so this lookup can fail only when the view is absent, never
      // because of its class. The same holds for dividing_line_park_until below.
      id = R.id.dividing_line;
      View dividingLine = ViewBindings.findChildViewById(rootView, id);
      if (dividingLine == null) {
        break missingId;
      }

      id = R.id.dividing_line_park_until;
      View dividingLineParkUntil = ViewBindings.findChildViewById(rootView, id);
      if (dividingLineParkUntil == null) {
        break missingId;
      }

      id = R.id.duration_icon_imageview;
      ImageView durationIconImageview = ViewBindings.findChildViewById(rootView, id);
      if (durationIconImageview == null) {
        break missingId;
      }

      id = R.id.dynamic_wallet_button_fragment;
      FrameLayout dynamicWalletButtonFragment = ViewBindings.findChildViewById(rootView, id);
      if (dynamicWalletButtonFragment == null) {
        break missingId;
      }

      id = R.id.eligibililty_icon_imageview;
      ImageView eligibililtyIconImageview = ViewBindings.findChildViewById(rootView, id);
      if (eligibililtyIconImageview == null) {
        break missingId;
      }

      id = R.id.eligibililty_message_textview;
      TextView eligibililtyMessageTextview = ViewBindings.findChildViewById(rootView, id);
      if (eligibililtyMessageTextview == null) {
        break missingId;
      }

      id = R.id.eligibility_constraint_content_layout;
      ConstraintLayout eligibilityConstraintContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (eligibilityConstraintContentLayout == null) {
        break missingId;
      }

      id = R.id.eligibility_constraint_layout;
      ConstraintLayout eligibilityConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (eligibilityConstraintLayout == null) {
        break missingId;
      }

      // This lookup is stricter than the ImageView lookups around it. An ImageView that is not an
      // ImageButton under google_pay_button fails the cast here.
      id = R.id.google_pay_button;
      ImageButton googlePayButton = ViewBindings.findChildViewById(rootView, id);
      if (googlePayButton == null) {
        break missingId;
      }

      // The view must be a ConstraintLayout Guideline. A plain View placed under this ID would be
      // found but rejected by the cast.
      id = R.id.guideline_duration_right;
      Guideline guidelineDurationRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineDurationRight == null) {
        break missingId;
      }

      id = R.id.guideline_location_right;
      Guideline guidelineLocationRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLocationRight == null) {
        break missingId;
      }

      id = R.id.imageview_profile_icon;
      ImageView imageviewProfileIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewProfileIcon == null) {
        break missingId;
      }

      id = R.id.imageview_profile_icon_park_until;
      ImageView imageviewProfileIconParkUntil = ViewBindings.findChildViewById(rootView, id);
      if (imageviewProfileIconParkUntil == null) {
        break missingId;
      }

      id = R.id.imageview_vehicle_select_drop_down;
      ImageView imageviewVehicleSelectDropDown = ViewBindings.findChildViewById(rootView, id);
      if (imageviewVehicleSelectDropDown == null) {
        break missingId;
      }

      id = R.id.imageview_vehicle_select_icon;
      ImageView imageviewVehicleSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewVehicleSelectIcon == null) {
        break missingId;
      }

      id = R.id.layout_rate_option_profile;
      ConstraintLayout layoutRateOptionProfile = ViewBindings.findChildViewById(rootView, id);
      if (layoutRateOptionProfile == null) {
        break missingId;
      }

      id = R.id.layout_rate_option_profile_park_until;
      ConstraintLayout layoutRateOptionProfileParkUntil = ViewBindings.findChildViewById(rootView, id);
      if (layoutRateOptionProfileParkUntil == null) {
        break missingId;
      }

      // Included sections are found as plain View, so any class passes at this step. The class
      // check and the section's own lookups are left to the nested binding's bind, which receives
      // this view as its root.
      id = R.id.layout_sms_consent_card;
      View layoutSmsConsentCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutSmsConsentCard == null) {
        break missingId;
      }
      // The nested bind runs at once, before the remaining lookups. A missing view inside the
      // included section is therefore reported by that call before any later ID in this method is
      // checked, and its exception is not caught here.
      FragmentMakePaymentSmsBinding binding_layoutSmsConsentCard = FragmentMakePaymentSmsBinding.bind(layoutSmsConsentCard);

      id = R.id.layout_tax_id_name_address;
      View layoutTaxIdNameAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutTaxIdNameAddress == null) {
        break missingId;
      }
      // Built the same way as the SMS section. A failure inside it stops this method at this
      // point, before linearlayout_cost_summary_entirety or any later ID is checked.
      FragmentMakePaymentAddressBinding binding_layoutTaxIdNameAddress = FragmentMakePaymentAddressBinding.bind(layoutTaxIdNameAddress);

      id = R.id.linearlayout_cost_summary_entirety;
      ConstraintLayout linearlayoutCostSummaryEntirety = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutCostSummaryEntirety == null) {
        break missingId;
      }

      id = R.id.linearlayout_duration_summary;
      ConstraintLayout linearlayoutDurationSummary = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutDurationSummary == null) {
        break missingId;
      }

      id = R.id.linearlayout_duration_summary_content;
      ConstraintLayout linearlayoutDurationSummaryContent = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutDurationSummaryContent == null) {
        break missingId;
      }

      id = R.id.linearlayout_duration_summary_entirety;
      ConstraintLayout linearlayoutDurationSummaryEntirety = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutDurationSummaryEntirety == null) {
        break missingId;
      }

      id = R.id.linearlayout_duration_summary_normal_content;
      ConstraintLayout linearlayoutDurationSummaryNormalContent = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutDurationSummaryNormalContent == null) {
        break missingId;
      }

      id = R.id.linearlayout_duration_summary_permit_content;
      ConstraintLayout linearlayoutDurationSummaryPermitContent = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutDurationSummaryPermitContent == null) {
        break missingId;
      }

      id = R.id.linearlayout_park_until_cost_summary_entirety;
      ConstraintLayout linearlayoutParkUntilCostSummaryEntirety = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutParkUntilCostSummaryEntirety == null) {
        break missingId;
      }

      id = R.id.linearlayout_park_until_summary;
      ConstraintLayout linearlayoutParkUntilSummary = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutParkUntilSummary == null) {
        break missingId;
      }

      id = R.id.linearlayout_park_until_summary_content;
      ConstraintLayout linearlayoutParkUntilSummaryContent = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutParkUntilSummaryContent == null) {
        break missingId;
      }

      id = R.id.linearlayout_park_until_summary_entirety;
      ConstraintLayout linearlayoutParkUntilSummaryEntirety = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutParkUntilSummaryEntirety == null) {
        break missingId;
      }

      id = R.id.linearlayout_vehicle_summary;
      ConstraintLayout linearlayoutVehicleSummary = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutVehicleSummary == null) {
        break missingId;
      }

      id = R.id.linearlayout_vehicle_summary_content;
      ConstraintLayout linearlayoutVehicleSummaryContent = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutVehicleSummaryContent == null) {
        break missingId;
      }

      id = R.id.location_constraint_content_layout;
      ConstraintLayout locationConstraintContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationConstraintContentLayout == null) {
        break missingId;
      }

      id = R.id.location_constraint_layout;
      ConstraintLayout locationConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationConstraintLayout == null) {
        break missingId;
      }

      id = R.id.location_icon_imageview;
      ImageView locationIconImageview = ViewBindings.findChildViewById(rootView, id);
      if (locationIconImageview == null) {
        break missingId;
      }

      id = R.id.main_wrapping_constraint_layout;
      ConstraintLayout mainWrappingConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainWrappingConstraintLayout == null) {
        break missingId;
      }

      id = R.id.park_until_icon_imageview;
      ImageView parkUntilIconImageview = ViewBindings.findChildViewById(rootView, id);
      if (parkUntilIconImageview == null) {
        break missingId;
      }

      id = R.id.parking_details_layout;
      ConstraintLayout parkingDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (parkingDetailsLayout == null) {
        break missingId;
      }

      // payingWithGroup, payingWithLinearLayout, scrollView and the two totalCost IDs are
      // camelCase, while the rest are snake_case. Each R.id reference must match the layout's ID
      // exactly, so renaming an ID in the layout means renaming its reference here too.
      id = R.id.payingWithGroup;
      Group payingWithGroup = ViewBindings.findChildViewById(rootView, id);
      if (payingWithGroup == null) {
        break missingId;
      }

      id = R.id.payingWithLinearLayout;
      ConstraintLayout payingWithLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (payingWithLinearLayout == null) {
        break missingId;
      }

      id = R.id.payment_method_layout;
      View paymentMethodLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodLayout == null) {
        break missingId;
      }
      // Third nested binding, built between the payingWithLinearLayout lookup and the pbp lookups.
      // Its failures are reported before any missing pbp view.
      WidgetSelectPaymentMethodBinding binding_paymentMethodLayout = WidgetSelectPaymentMethodBinding.bind(paymentMethodLayout);

      id = R.id.pbp_confirmation_park_until_expires_at_datetime_textview;
      TextView pbpConfirmationParkUntilExpiresAtDatetimeTextview = ViewBindings.findChildViewById(rootView, id);
      if (pbpConfirmationParkUntilExpiresAtDatetimeTextview == null) {
        break missingId;
      }

      id = R.id.pbp_confirmation_park_until_expires_at_textview;
      TextView pbpConfirmationParkUntilExpiresAtTextview = ViewBindings.findChildViewById(rootView, id);
      if (pbpConfirmationParkUntilExpiresAtTextview == null) {
        break missingId;
      }

      id = R.id.pbp_confirmation_park_until_parking_adjusted_textview;
      TextView pbpConfirmationParkUntilParkingAdjustedTextview = ViewBindings.findChildViewById(rootView, id);
      if (pbpConfirmationParkUntilParkingAdjustedTextview == null) {
        break missingId;
      }

      id = R.id.pbp_confirmation_park_until_same_cost_as_textview;
      TextView pbpConfirmationParkUntilSameCostAsTextview = ViewBindings.findChildViewById(rootView, id);
      if (pbpConfirmationParkUntilSameCostAsTextview == null) {
        break missingId;
      }

      id = R.id.pbp_confirmation_park_until_textview_discount_guidance;
      TextView pbpConfirmationParkUntilTextviewDiscountGuidance = ViewBindings.findChildViewById(rootView, id);
      if (pbpConfirmationParkUntilTextviewDiscountGuidance == null) {
        break missingId;
      }

      id = R.id.pbp_confirmation_textview_discount_guidance;
      TextView pbpConfirmationTextviewDiscountGuidance = ViewBindings.findChildViewById(rootView, id);
      if (pbpConfirmationTextviewDiscountGuidance == null) {
        break missingId;
      }

      id = R.id.pbp_confirmation_textview_duration_amount;
      TextView pbpConfirmationTextviewDurationAmount = ViewBindings.findChildViewById(rootView, id);
      if (pbpConfirmationTextviewDurationAmount == null) {
        break missingId;
      }

      id = R.id.pbp_confirmation_textview_duration_prefix;
      TextView pbpConfirmationTextviewDurationPrefix = ViewBindings.findChildViewById(rootView, id);
      if (pbpConfirmationTextviewDurationPrefix == null) {
        break missingId;
      }

      id = R.id.pbp_confirmation_textview_duration_units;
      TextView pbpConfirmationTextviewDurationUnits = ViewBindings.findChildViewById(rootView, id);
      if (pbpConfirmationTextviewDurationUnits == null) {
        break missingId;
      }

      id = R.id.pbp_confirmation_textview_increase_decrease;
      TextView pbpConfirmationTextviewIncreaseDecrease = ViewBindings.findChildViewById(rootView, id);
      if (pbpConfirmationTextviewIncreaseDecrease == null) {
        break missingId;
      }

      // The eight permit lookups each target a separate ID. Filling a plain permit view through
      // its field leaves the matching ParkUntil view unchanged.
      id = R.id.permit_expire_date;
      TextView permitExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (permitExpireDate == null) {
        break missingId;
      }

      id = R.id.permit_expire_date_park_until;
      TextView permitExpireDateParkUntil = ViewBindings.findChildViewById(rootView, id);
      if (permitExpireDateParkUntil == null) {
        break missingId;
      }

      id = R.id.permit_expire_time;
      TextView permitExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (permitExpireTime == null) {
        break missingId;
      }

      id = R.id.permit_expire_time_park_until;
      TextView permitExpireTimeParkUntil = ViewBindings.findChildViewById(rootView, id);
      if (permitExpireTimeParkUntil == null) {
        break missingId;
      }

      id = R.id.permit_start_date;
      TextView permitStartDate = ViewBindings.findChildViewById(rootView, id);
      if (permitStartDate == null) {
        break missingId;
      }

      id = R.id.permit_start_date_park_until;
      TextView permitStartDateParkUntil = ViewBindings.findChildViewById(rootView, id);
      if (permitStartDateParkUntil == null) {
        break missingId;
      }

      id = R.id.permit_start_time;
      TextView permitStartTime = ViewBindings.findChildViewById(rootView, id);
      if (permitStartTime == null) {
        break missingId;
      }

      id = R.id.permit_start_time_park_until;
      TextView permitStartTimeParkUntil = ViewBindings.findChildViewById(rootView, id);
      if (permitStartTimeParkUntil == null) {
        break missingId;
      }

      // The ScrollView must sit below the root. The root itself is cast to ConstraintLayout, which
      // a ScrollView can never satisfy.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.service_charge_guidance_textview;
      TextView serviceChargeGuidanceTextview = ViewBindings.findChildViewById(rootView, id);
      if (serviceChargeGuidanceTextview == null) {
        break missingId;
      }

      id = R.id.service_charge_park_until_guidance_textview;
      TextView serviceChargeParkUntilGuidanceTextview = ViewBindings.findChildViewById(rootView, id);
      if (serviceChargeParkUntilGuidanceTextview == null) {
        break missingId;
      }

      id = R.id.textview_cvv_guidance;
      TextView textviewCvvGuidance = ViewBindings.findChildViewById(rootView, id);
      if (textviewCvvGuidance == null) {
        break missingId;
      }

      id = R.id.textview_no_email_receipts_guidance;
      TextView textviewNoEmailReceiptsGuidance = ViewBindings.findChildViewById(rootView, id);
      if (textviewNoEmailReceiptsGuidance == null) {
        break missingId;
      }

      id = R.id.textview_pending_charge;
      TextView textviewPendingCharge = ViewBindings.findChildViewById(rootView, id);
      if (textviewPendingCharge == null) {
        break missingId;
      }

      id = R.id.textview_rate_option_name;
      TextView textviewRateOptionName = ViewBindings.findChildViewById(rootView, id);
      if (textviewRateOptionName == null) {
        break missingId;
      }

      id = R.id.textview_rate_option_name_park_until;
      TextView textviewRateOptionNameParkUntil = ViewBindings.findChildViewById(rootView, id);
      if (textviewRateOptionNameParkUntil == null) {
        break missingId;
      }

      id = R.id.totalCostLinearLayoutContent;
      ConstraintLayout totalCostLinearLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (totalCostLinearLayoutContent == null) {
        break missingId;
      }

      // Final lookup. Once it passes, every required view has been found with the right class, and
      // the three nested bindings already exist.
      id = R.id.totalCostParkUntilLayoutContent;
      ConstraintLayout totalCostParkUntilLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (totalCostParkUntilLayoutContent == null) {
        break missingId;
      }

      // The root cast happens last. A layout whose top element is not a ConstraintLayout throws
      // ClassCastException only after all children have been found and the nested bindings have
      // been built.
      return new FragmentMakePaymentBinding((ConstraintLayout) rootView, buttonContainer,
          buttonCostConfirmationViewTotals, buttonParkUntilConfirmationViewTotals,
          confirmationDetailImageviewVehicleVehicleType, confirmationDetailLocationDescription,
          confirmationDetailLocationNumber, confirmationDetailLocationVendor,
          confirmationDetailVehicleDescription, confirmationDetailVehicleLicensePlate,
          confirmationDetailVehicleLicensePlateState, confirmationGroupParkUntilDiscount,
          confirmationGroupServiceCharge, confirmationLinearlayoutDiscount,
          confirmationParkUntilServiceChargeGroup, confirmationPayButton,
          confirmationTextviewCost, confirmationTextviewCostParkUntil,
          confirmationTextviewExpiryDate, confirmationTextviewExpiryDateTime,
          confirmationTextviewParkUntilTotalCostHeader, confirmationTextviewServiceCharge,
          confirmationTextviewServiceChargeParkUntil, confirmationTextviewTotalCostHeader,
          constraintlayoutVehicleSelectDropdown, costSummaryIconImageview,
          costSummaryIconParkUntilImageview, dividingLine, dividingLineParkUntil,
          durationIconImageview, dynamicWalletButtonFragment, eligibililtyIconImageview,
          eligibililtyMessageTextview, eligibilityConstraintContentLayout,
          eligibilityConstraintLayout, googlePayButton, guidelineDurationRight,
          guidelineLocationRight, imageviewProfileIcon, imageviewProfileIconParkUntil,
          imageviewVehicleSelectDropDown, imageviewVehicleSelectIcon, layoutRateOptionProfile,
          layoutRateOptionProfileParkUntil, binding_layoutSmsConsentCard, binding_layoutTaxIdNameAddress,
          linearlayoutCostSummaryEntirety, linearlayoutDurationSummary,
          linearlayoutDurationSummaryContent, linearlayoutDurationSummaryEntirety,
          linearlayoutDurationSummaryNormalContent, linearlayoutDurationSummaryPermitContent,
          linearlayoutParkUntilCostSummaryEntirety, linearlayoutParkUntilSummary,
          linearlayoutParkUntilSummaryContent, linearlayoutParkUntilSummaryEntirety,
          linearlayoutVehicleSummary, linearlayoutVehicleSummaryContent,
          locationConstraintContentLayout, locationConstraintLayout, locationIconImageview,
          mainWrappingConstraintLayout, parkUntilIconImageview, parkingDetailsLayout,
          payingWithGroup, payingWithLinearLayout, binding_paymentMethodLayout,
          pbpConfirmationParkUntilExpiresAtDatetimeTextview,
          pbpConfirmationParkUntilExpiresAtTextview,
          pbpConfirmationParkUntilParkingAdjustedTextview,
          pbpConfirmationParkUntilSameCostAsTextview,
          pbpConfirmationParkUntilTextviewDiscountGuidance,
          pbpConfirmationTextviewDiscountGuidance, pbpConfirmationTextviewDurationAmount,
          pbpConfirmationTextviewDurationPrefix, pbpConfirmationTextviewDurationUnits,
          pbpConfirmationTextviewIncreaseDecrease, permitExpireDate, permitExpireDateParkUntil,
          permitExpireTime, permitExpireTimeParkUntil, permitStartDate, permitStartDateParkUntil,
          permitStartTime, permitStartTimeParkUntil, scrollView, serviceChargeGuidanceTextview,
          serviceChargeParkUntilGuidanceTextview, textviewCvvGuidance,
          textviewNoEmailReceiptsGuidance, textviewPendingCharge, textviewRateOptionName,
          textviewRateOptionNameParkUntil, totalCostLinearLayoutContent,
          totalCostParkUntilLayoutContent);
    }
    // Reached only through a break, with id holding the lookup that failed. getResourceName turns
    // that ID into its full name in package:type/entry form, and throws
    // Resources.NotFoundException instead if rootView's resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown even though nothing was dereferenced, so callers see a
    // missing view as this exception type. For example, a layout without google_pay_button
    // produces a message ending in id/google_pay_button.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
