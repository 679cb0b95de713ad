/*
 * Wraps activity_confirm_parking_details and exposes its toolbar, fragment container and progress
 * overlay. bind finds the three views in a fixed order and binds the overlay through its own
 * binding class. If any of them is missing, one NullPointerException naming the first absent id
 * replaces the half-built result.
 */
package com.quavivia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivia.R;

/**
 * Holds the views of activity_confirm_parking_details: the toolbar, the container the confirm
 * screen's fragments share, and the included progress overlay.
 */
public final class ActivityConfirmParkingDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FragmentProgressIndicatorBinding progressOverlay;

  @NonNull
  public final Toolbar toolbar;

  private ActivityConfirmParkingDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull FragmentProgressIndicatorBinding progressOverlay,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.progressOverlay = progressOverlay;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmParkingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmParkingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_confirm_parking_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmParkingDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break out of this labelled block leaves id
    // holding the first view that was not found, and the code after the block names it. Example:
    // container present, overlay absent, so id ends as R.id.progressOverlay and the toolbar is
    // never searched.
    missingId: {
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.progressOverlay;
      View progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }
      // The overlay is bound as soon as it is found, so any failure in its own binding comes
      // before the toolbar lookup.
      FragmentProgressIndicatorBinding binding_progressOverlay = FragmentProgressIndicatorBinding.bind(progressOverlay);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivityConfirmParkingDetailsBinding((ConstraintLayout) rootView, fragmentContainer,
          binding_progressOverlay, toolbar);
    }
    // Reached only through a break; getResourceName gives the full "package:id/name" form of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
