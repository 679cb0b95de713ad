/*
 * Wraps the inflated activity_choose_duration layout. inflate builds the view tree and passes it
 * to bind, which finds the progress overlay by id and binds it in turn, so the overlay's own views
 * are reached through progressOverlay. If the overlay is missing, bind throws a
 * NullPointerException that names the resource, so the failure comes at binding time and not at
 * first use.
 */
package com.quavivia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivia.R;

/**
 * Holds the views of activity_choose_duration: the root and the included progress overlay, bound
 * by its own binding.
 */
public final class ActivityChooseDurationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentProgressIndicatorBinding progressOverlay;

  private ActivityChooseDurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentProgressIndicatorBinding progressOverlay) {
    this.rootView = rootView;
    this.progressOverlay = progressOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseDurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and added by hand afterwards; when attachToParent is true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.activity_choose_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseDurationBinding bind(@NonNull View rootView) {
    int id = R.id.progressOverlay;
    View progressOverlay = ViewBindings.findChildViewById(rootView, id);
    if (progressOverlay == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Assumes the layout's root is a ConstraintLayout; any other root throws ClassCastException.
    return new ActivityChooseDurationBinding((ConstraintLayout) rootView,
        FragmentProgressIndicatorBinding.bind(progressOverlay));
  }
}
