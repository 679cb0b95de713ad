/*
 * Holds typed references to the views of the fragment_modal_sms_reminder layout: a
 * ConstraintLayout root, five text views, a phone-number EditText, a LinearLayout and two buttons.
 * inflate creates the layout and passes its root to bind. bind looks up every required child by ID
 * and calls the private constructor only after all nine are found, so any instance holds all of
 * them as non-null references. getRoot returns the ConstraintLayout root.
 */
package com.quavivia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivia.R;

public final class FragmentModalSmsReminderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView additionalFeeTextView;

  @NonNull
  public final EditText editTextPhoneNumber;

  @NonNull
  public final Button notNowButton;

  @NonNull
  public final TextView notYourNumberTextView;

  @NonNull
  public final TextView phoneLabelTextView;

  @NonNull
  public final LinearLayout phonenumberLinearLayout;

  @NonNull
  public final Button reminderOnButton;

  @NonNull
  public final TextView reminderTextView;

  @NonNull
  public final TextView titleTextView;

  private FragmentModalSmsReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView additionalFeeTextView, @NonNull EditText editTextPhoneNumber,
      @NonNull Button notNowButton, @NonNull TextView notYourNumberTextView,
      @NonNull TextView phoneLabelTextView, @NonNull LinearLayout phonenumberLinearLayout,
      @NonNull Button reminderOnButton, @NonNull TextView reminderTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.additionalFeeTextView = additionalFeeTextView;
    this.editTextPhoneNumber = editTextPhoneNumber;
    this.notNowButton = notNowButton;
    this.notYourNumberTextView = notYourNumberTextView;
    this.phoneLabelTextView = phoneLabelTextView;
    this.phonenumberLinearLayout = phonenumberLinearLayout;
    this.reminderOnButton = reminderOnButton;
    this.reminderTextView = reminderTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModalSmsReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own top view, because
    // LayoutInflater returns the parent instead when it attaches; the view is then added to the
    // parent by hand. Passing attachToParent true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.fragment_modal_sms_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModalSmsReminderBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out with id still holding the view that was
    // missing, so a single throw site can name it. Lookups run in a fixed order, and the first
    // absent ID stops the rest: if reminder_on_button is missing, for example, the message names
    // that ID even when title_text_view is missing as well.
    missingId: {
      id = R.id.additional_fee_text_view;
      TextView additionalFeeTextView = ViewBindings.findChildViewById(rootView, id);
      if (additionalFeeTextView == null) {
        break missingId;
      }

      id = R.id.editText_phone_number;
      EditText editTextPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextPhoneNumber == null) {
        break missingId;
      }

      id = R.id.not_now_button;
      Button notNowButton = ViewBindings.findChildViewById(rootView, id);
      if (notNowButton == null) {
        break missingId;
      }

      id = R.id.not_your_number_text_view;
      TextView notYourNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (notYourNumberTextView == null) {
        break missingId;
      }

      id = R.id.phone_label_text_view;
      TextView phoneLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneLabelTextView == null) {
        break missingId;
      }

      id = R.id.phonenumber_linear_layout;
      LinearLayout phonenumberLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (phonenumberLinearLayout == null) {
        break missingId;
      }

      id = R.id.reminder_on_button;
      Button reminderOnButton = ViewBindings.findChildViewById(rootView, id);
      if (reminderOnButton == null) {
        break missingId;
      }

      id = R.id.reminder_text_view;
      TextView reminderTextView = ViewBindings.findChildViewById(rootView, id);
      if (reminderTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root view is not a ConstraintLayout.
      return new FragmentModalSmsReminderBinding((ConstraintLayout) rootView,
          additionalFeeTextView, editTextPhoneNumber, notNowButton, notYourNumberTextView,
          phoneLabelTextView, phonenumberLinearLayout, reminderOnButton, reminderTextView,
          titleTextView);
    }
    // getResourceName returns the full package:type/name form of the missing ID, which makes the
    // error message readable rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
