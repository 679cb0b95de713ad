/*
 * Binds the activity_parking_payment layout, whose ConstraintLayout root holds a WebView and an
 * included progress overlay. inflate builds the tree and passes its root to bind, which looks both
 * children up in order, wraps the overlay in its own FragmentProgressIndicatorBinding and returns
 * a holder of final fields. constraintLayout and getRoot are the same object.
 */
package com.quavivia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivia.R;

public final class ActivityParkingPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final WebView invisibleWebViewToSubmitHiddenFormForSCA;

  /**
   * Holds the nested binding built from the overlay view rather than the view itself.
   */
  @NonNull
  public final FragmentProgressIndicatorBinding progressOverlay;

  private ActivityParkingPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout,
      @NonNull WebView invisibleWebViewToSubmitHiddenFormForSCA,
      @NonNull FragmentProgressIndicatorBinding progressOverlay) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.invisibleWebViewToSubmitHiddenFormForSCA = invisibleWebViewToSubmitHiddenFormForSCA;
    this.progressOverlay = progressOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParkingPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParkingPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by hand rather than through inflate, since LayoutInflater then returns the parent
    // instead of the new root that bind needs.
    View root = inflater.inflate(R.layout.activity_parking_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParkingPaymentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // Lookups run in order and stop at the first miss; if the WebView is absent, id still holds
      // its id and the exception names it.
      id = R.id.invisible_web_view_to_submit_hidden_form_for_SCA;
      WebView invisibleWebViewToSubmitHiddenFormForSCA = ViewBindings.findChildViewById(rootView, id);
      if (invisibleWebViewToSubmitHiddenFormForSCA == null) {
        break missingId;
      }

      id = R.id.progressOverlay;
      View progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }
      // Runs only once the overlay view is found, so FragmentProgressIndicatorBinding.bind never
      // receives null here.
      FragmentProgressIndicatorBinding binding_progressOverlay = FragmentProgressIndicatorBinding.bind(progressOverlay);

      return new ActivityParkingPaymentBinding((ConstraintLayout) rootView, constraintLayout,
          invisibleWebViewToSubmitHiddenFormForSCA, binding_progressOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
