/*
 * Wraps the boundless-migration layout so callers reach its root ConstraintLayout and three child
 * views through typed final fields. Callers either call inflate, which inflates the layout and
 * hands the result to bind, or call bind on an existing view tree. bind checks each required child
 * in turn and builds an instance only when all are present, so every field of a built instance is
 * non-null.
 */
package com.quavivia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivia.R;

public final class LayoutBoundlessMigrationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because the container is the root view itself rather than a child
   * found by ID.
   */
  @NonNull
  public final ConstraintLayout boundlessMigrationMessageContainer;

  @NonNull
  public final ImageView boundlessMigrationMessageImageview;

  @NonNull
  public final TextView boundlessMigrationMessageTextview;

  @NonNull
  public final TextView boundlessMigrationRegisterButton;

  private LayoutBoundlessMigrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout boundlessMigrationMessageContainer,
      @NonNull ImageView boundlessMigrationMessageImageview,
      @NonNull TextView boundlessMigrationMessageTextview,
      @NonNull TextView boundlessMigrationRegisterButton) {
    this.rootView = rootView;
    this.boundlessMigrationMessageContainer = boundlessMigrationMessageContainer;
    this.boundlessMigrationMessageImageview = boundlessMigrationMessageImageview;
    this.boundlessMigrationMessageTextview = boundlessMigrationMessageTextview;
    this.boundlessMigrationRegisterButton = boundlessMigrationRegisterButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBoundlessMigrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from parent
    // without attaching the view; attaching happens below, and if attachToParent is true then
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_boundless_migration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBoundlessMigrationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching and breaks out on null, so after the block
    // id names the first missing child.
    missingId: {
      // The root is cast rather than searched for, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child lookup.
      ConstraintLayout boundlessMigrationMessageContainer = (ConstraintLayout) rootView;

      id = R.id.boundless_migration_message_imageview;
      ImageView boundlessMigrationMessageImageview = ViewBindings.findChildViewById(rootView, id);
      if (boundlessMigrationMessageImageview == null) {
        break missingId;
      }

      id = R.id.boundless_migration_message_textview;
      TextView boundlessMigrationMessageTextview = ViewBindings.findChildViewById(rootView, id);
      if (boundlessMigrationMessageTextview == null) {
        break missingId;
      }

      id = R.id.boundless_migration_register_button;
      TextView boundlessMigrationRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (boundlessMigrationRegisterButton == null) {
        break missingId;
      }

      return new LayoutBoundlessMigrationBinding((ConstraintLayout) rootView,
          boundlessMigrationMessageContainer, boundlessMigrationMessageImageview,
          boundlessMigrationMessageTextview, boundlessMigrationRegisterButton);
    }
    // getResourceName gives the ID's package:type/entry name; for example, a missing text view
    // gives a message ending in id/boundless_migration_message_textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
