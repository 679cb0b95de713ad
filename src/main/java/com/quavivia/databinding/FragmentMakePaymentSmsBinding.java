/*
 * Binds an already inflated view tree to nine typed child views: two dividers, two SwitchCompat
 * controls, and five TextViews. It has no inflate method, so the caller passes in a root it has
 * already created, and that root must be a ConstraintLayout. bind resolves the ids one after
 * another and builds the binding only if every one resolves. Otherwise it throws a
 * NullPointerException that names the first missing id.
 */
package com.quavivia.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivia.R;

public final class FragmentMakePaymentSmsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View references, because the code only needs each divider as a generic view.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView smsConfirmationDescriptionText;

  /**
   * Its checked state is independent of smsReminderSwitch, since each switch is a separate view.
   */
  @NonNull
  public final SwitchCompat smsConfirmationSwitch;

  @NonNull
  public final TextView smsConfirmationTitleText;

  @NonNull
  public final TextView smsFeesText;

  @NonNull
  public final TextView smsReminderDescriptionText;

  @NonNull
  public final SwitchCompat smsReminderSwitch;

  @NonNull
  public final TextView smsReminderTitleText;

  /**
   * Private, so every instance comes from bind with all nine references already checked for null.
   */
  private FragmentMakePaymentSmsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider1, @NonNull View divider2,
      @NonNull TextView smsConfirmationDescriptionText,
      @NonNull SwitchCompat smsConfirmationSwitch, @NonNull TextView smsConfirmationTitleText,
      @NonNull TextView smsFeesText, @NonNull TextView smsReminderDescriptionText,
      @NonNull SwitchCompat smsReminderSwitch, @NonNull TextView smsReminderTitleText) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.smsConfirmationDescriptionText = smsConfirmationDescriptionText;
    this.smsConfirmationSwitch = smsConfirmationSwitch;
    this.smsConfirmationTitleText = smsConfirmationTitleText;
    this.smsFeesText = smsFeesText;
    this.smsReminderDescriptionText = smsReminderDescriptionText;
    this.smsReminderSwitch = smsReminderSwitch;
    this.smsReminderTitleText = smsReminderTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root given to bind, typed as the ConstraintLayout it was cast to.
    return rootView;
  }

  /**
   * Both dividers are checked first, then the confirmation views, the fees text and the reminder
   * views, which is the constructor's parameter order.
   */
  @NonNull
  public static FragmentMakePaymentSmsBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means the view with the current id was not found.
    int id;
    // Before each lookup id is reset, so after a break it holds the failing id. For example, if
    // every view except sms_fees_text exists, five lookups succeed and the message names
    // sms_fees_text.
    missingId: {
      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.sms_confirmation_description_text;
      TextView smsConfirmationDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (smsConfirmationDescriptionText == null) {
        break missingId;
      }

      id = R.id.sms_confirmation_switch;
      SwitchCompat smsConfirmationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (smsConfirmationSwitch == null) {
        break missingId;
      }

      id = R.id.sms_confirmation_title_text;
      TextView smsConfirmationTitleText = ViewBindings.findChildViewById(rootView, id);
      if (smsConfirmationTitleText == null) {
        break missingId;
      }

      id = R.id.sms_fees_text;
      TextView smsFeesText = ViewBindings.findChildViewById(rootView, id);
      if (smsFeesText == null) {
        break missingId;
      }

      id = R.id.sms_reminder_description_text;
      TextView smsReminderDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (smsReminderDescriptionText == null) {
        break missingId;
      }

      id = R.id.sms_reminder_switch;
      SwitchCompat smsReminderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (smsReminderSwitch == null) {
        break missingId;
      }

      id = R.id.sms_reminder_title_text;
      TextView smsReminderTitleText = ViewBindings.findChildViewById(rootView, id);
      if (smsReminderTitleText == null) {
        break missingId;
      }

      // Runs only when none of the nine lookups broke out of the block.
      return new FragmentMakePaymentSmsBinding((ConstraintLayout) rootView, divider1, divider2,
          smsConfirmationDescriptionText, smsConfirmationSwitch, smsConfirmationTitleText,
          smsFeesText, smsReminderDescriptionText, smsReminderSwitch, smsReminderTitleText);
    }
    // getResourceName maps the integer id back to its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The method either returns the binding above or throws here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
