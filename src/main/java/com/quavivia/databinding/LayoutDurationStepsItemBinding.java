/*
 * Binds the duration-steps item layout, whose root LinearLayout holds one required text view, to
 * typed final fields. inflate inflates the layout and delegates to bind, and bind returns an
 * instance only when the text view is found under the root.
 */
package com.quavivia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivia.R;

public final class LayoutDurationStepsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView parkUntilPickerTitleTextview;

  private LayoutDurationStepsItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView parkUntilPickerTitleTextview) {
    this.rootView = rootView;
    this.parkUntilPickerTitleTextview = parkUntilPickerTitleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDurationStepsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters here; if attachToParent is true, parent must be
    // non-null for addView to succeed.
    View root = inflater.inflate(R.layout.layout_duration_steps_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDurationStepsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.park_until_picker_title_textview;
      TextView parkUntilPickerTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (parkUntilPickerTitleTextview == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a missing text view is reported before
      // a wrong root type would raise ClassCastException.
      return new LayoutDurationStepsItemBinding((LinearLayout) rootView,
          parkUntilPickerTitleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
