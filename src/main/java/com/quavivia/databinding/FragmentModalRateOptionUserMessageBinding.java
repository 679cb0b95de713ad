/*
 * Binds the fragment_modal_rate_option_user_message layout. inflate builds the tree and optionally
 * attaches it, bind finds five required views beneath the root and stores them, and getRoot
 * returns the root as a ConstraintLayout. A missing view stops bind with an exception naming its
 * id, so no instance exists with a null field.
 */
package com.quavivia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivia.R;

public final class FragmentModalRateOptionUserMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The two button TextViews are also looked up directly from the root, so they can be used
   * without going through layoutButtons, and each of the three must keep its own id.
   */
  @NonNull
  public final ConstraintLayout layoutButtons;

  @NonNull
  public final TextView textviewButtonCancel;

  @NonNull
  public final TextView textviewButtonContinue;

  @NonNull
  public final TextView textviewRateOptionName;

  @NonNull
  public final TextView textviewRateOptionUserMessage;

  private FragmentModalRateOptionUserMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutButtons, @NonNull TextView textviewButtonCancel,
      @NonNull TextView textviewButtonContinue, @NonNull TextView textviewRateOptionName,
      @NonNull TextView textviewRateOptionUserMessage) {
    this.rootView = rootView;
    this.layoutButtons = layoutButtons;
    this.textviewButtonCancel = textviewButtonCancel;
    this.textviewButtonContinue = textviewButtonContinue;
    this.textviewRateOptionName = textviewRateOptionName;
    this.textviewRateOptionUserMessage = textviewRateOptionUserMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModalRateOptionUserMessageBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_modal_rate_option_user_message, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this throws NullPointerException before any
      // lookup runs; the inflater above never attaches on its own.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModalRateOptionUserMessageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and id always holds the one being checked, so when several ids
    // are absent the exception reports the earliest, for example layout_buttons before
    // textview_button_cancel.
    missingId: {
      id = R.id.layout_buttons;
      ConstraintLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.textview_button_cancel;
      TextView textviewButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (textviewButtonCancel == null) {
        break missingId;
      }

      id = R.id.textview_button_continue;
      TextView textviewButtonContinue = ViewBindings.findChildViewById(rootView, id);
      if (textviewButtonContinue == null) {
        break missingId;
      }

      id = R.id.textview_rate_option_name;
      TextView textviewRateOptionName = ViewBindings.findChildViewById(rootView, id);
      if (textviewRateOptionName == null) {
        break missingId;
      }

      id = R.id.textview_rate_option_user_message;
      TextView textviewRateOptionUserMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewRateOptionUserMessage == null) {
        break missingId;
      }

      // Reached only after all five children were found; throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new FragmentModalRateOptionUserMessageBinding((ConstraintLayout) rootView,
          layoutButtons, textviewButtonCancel, textviewButtonContinue, textviewRateOptionName,
          textviewRateOptionUserMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
