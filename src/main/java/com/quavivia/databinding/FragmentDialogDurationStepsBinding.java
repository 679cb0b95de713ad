/*
 * Binds the fragment_dialog_duration_steps layout, a CardView root with a RecyclerView and a title
 * TextView. inflate builds the tree and passes the root to bind, which looks up the two children
 * in order and returns a holder of final fields; a missing child ends in a NullPointerException
 * naming its id.
 */
package com.quavivia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivia.R;

public final class FragmentDialogDurationStepsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView durationRecyclerView;

  @NonNull
  public final TextView parkUntilPickerTitleTextview;

  private FragmentDialogDurationStepsBinding(@NonNull CardView rootView,
      @NonNull RecyclerView durationRecyclerView,
      @NonNull TextView parkUntilPickerTitleTextview) {
    this.rootView = rootView;
    this.durationRecyclerView = durationRecyclerView;
    this.parkUntilPickerTitleTextview = parkUntilPickerTitleTextview;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogDurationStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach off since LayoutInflater would otherwise return the parent, not the
    // CardView bind needs; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dialog_duration_steps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogDurationStepsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.duration_recycler_view;
      RecyclerView durationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (durationRecyclerView == null) {
        break missingId;
      }

      id = R.id.park_until_picker_title_textview;
      TextView parkUntilPickerTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (parkUntilPickerTitleTextview == null) {
        break missingId;
      }

      // The root is cast to CardView only after both lookups succeed, so a wrong root type shows
      // up as ClassCastException, not as a missing id.
      return new FragmentDialogDurationStepsBinding((CardView) rootView, durationRecyclerView,
          parkUntilPickerTitleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
