/*
 * Binds the fragment_progress_indicator layout, whose root is a FrameLayout, to three required
 * children: an ImageView, a ProgressBar and a TextView. inflate builds the tree and calls bind,
 * which looks up each id under the root and throws an exception naming the first one missing.
 */
package com.quavivia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivia.R;

public final class FragmentProgressIndicatorBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, this root is typed FrameLayout, so getRoot returns a
   * FrameLayout and bind's cast requires the layout's root to be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView progressConfirmation;

  @NonNull
  public final ProgressBar progressSpinningAnimation;

  @NonNull
  public final TextView textviewProgressDescription;

  private FragmentProgressIndicatorBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView progressConfirmation, @NonNull ProgressBar progressSpinningAnimation,
      @NonNull TextView textviewProgressDescription) {
    this.rootView = rootView;
    this.progressConfirmation = progressConfirmation;
    this.progressSpinningAnimation = progressSpinningAnimation;
    this.textviewProgressDescription = textviewProgressDescription;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgressIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; that happens only through addView below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_progress_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgressIndicatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_confirmation;
      ImageView progressConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (progressConfirmation == null) {
        break missingId;
      }

      id = R.id.progress_spinning_animation;
      ProgressBar progressSpinningAnimation = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinningAnimation == null) {
        break missingId;
      }

      id = R.id.textview_progress_description;
      TextView textviewProgressDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewProgressDescription == null) {
        break missingId;
      }

      return new FragmentProgressIndicatorBinding((FrameLayout) rootView, progressConfirmation,
          progressSpinningAnimation, textviewProgressDescription);
    }
    // Reached only through a break, so id is whichever of the three lookups returned null;
    // getResourceName turns it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
