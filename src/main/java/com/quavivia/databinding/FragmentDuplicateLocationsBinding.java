/*
 * Binds the views of the fragment_duplicate_locations layout to typed, non-null fields, so callers
 * can reach them without repeating id lookups. inflate builds the view tree from the layout
 * resource and hands its root to bind. bind looks up fourteen child views by id in a fixed order
 * and passes them, with the root, to the private constructor. An instance can come only from bind,
 * and it keeps no state beyond final references into the tree returned by getRoot.
 */
package com.quavivia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.quavivia.R;

public final class FragmentDuplicateLocationsBinding implements ViewBinding {
  /**
   * Root of the tree. It is kept private and exposed only through getRoot, as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier takes its position from the edge of the views it references, so it
   * moves when their sizes change.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button buttonChangeCountry;

  /**
   * A ConstraintLayout Group passes its visibility on to every view it references in the layout.
   */
  @NonNull
  public final Group groupChangeCountry;

  @NonNull
  public final ConstraintLayout layoutLocationList;

  @NonNull
  public final ConstraintLayout layoutShowOnlyCloseLocationsAndSwitch;

  @NonNull
  public final LinearLayout linearlayoutLocationNotFound;

  @NonNull
  public final TextView locationNotFoundContent;

  @NonNull
  public final TextView locationNotFoundTitle;

  @NonNull
  public final RecyclerView recyclerviewDuplicateLocationsList;

  @NonNull
  public final SwitchMaterial switchmaterialDisplayOnlyCloseLocations;

  @NonNull
  public final TextView textviewChangeCountryDescription;

  @NonNull
  public final TextView textviewSwitchDescription;

  @NonNull
  public final View viewDivider1;

  @NonNull
  public final View viewDivider2;

  /**
   * Private, so a binding exists only after bind has confirmed that every view is present. The
   * arguments arrive in the same order in which bind looks them up.
   */
  private FragmentDuplicateLocationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull Button buttonChangeCountry,
      @NonNull Group groupChangeCountry, @NonNull ConstraintLayout layoutLocationList,
      @NonNull ConstraintLayout layoutShowOnlyCloseLocationsAndSwitch,
      @NonNull LinearLayout linearlayoutLocationNotFound,
      @NonNull TextView locationNotFoundContent, @NonNull TextView locationNotFoundTitle,
      @NonNull RecyclerView recyclerviewDuplicateLocationsList,
      @NonNull SwitchMaterial switchmaterialDisplayOnlyCloseLocations,
      @NonNull TextView textviewChangeCountryDescription,
      @NonNull TextView textviewSwitchDescription, @NonNull View viewDivider1,
      @NonNull View viewDivider2) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.buttonChangeCountry = buttonChangeCountry;
    this.groupChangeCountry = groupChangeCountry;
    this.layoutLocationList = layoutLocationList;
    this.layoutShowOnlyCloseLocationsAndSwitch = layoutShowOnlyCloseLocationsAndSwitch;
    this.linearlayoutLocationNotFound = linearlayoutLocationNotFound;
    this.locationNotFoundContent = locationNotFoundContent;
    this.locationNotFoundTitle = locationNotFoundTitle;
    this.recyclerviewDuplicateLocationsList = recyclerviewDuplicateLocationsList;
    this.switchmaterialDisplayOnlyCloseLocations = switchmaterialDisplayOnlyCloseLocations;
    this.textviewChangeCountryDescription = textviewChangeCountryDescription;
    this.textviewSwitchDescription = textviewSwitchDescription;
    this.viewDivider1 = viewDivider1;
    this.viewDivider2 = viewDivider2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it
   * directly.
   */
  @NonNull
  public static FragmentDuplicateLocationsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so it returns the layout's own root rather
    // than parent. A non-null parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.fragment_duplicate_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is missing, bind throws here. When attachToParent was true, the root has
    // already been added to parent by then.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, because the constructor call casts it. The lookups stop
   * at the first view that is absent.
   */
  @NonNull
  public static FragmentDuplicateLocationsBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means the view with the current id was not found.
    int id;
    // id is overwritten before each lookup, so on leaving the block it still holds the id that
    // failed. For example, if barrier is found but button_change_country is not, the exception
    // names button_change_country.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.button_change_country;
      Button buttonChangeCountry = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeCountry == null) {
        break missingId;
      }

      id = R.id.group_change_country;
      Group groupChangeCountry = ViewBindings.findChildViewById(rootView, id);
      if (groupChangeCountry == null) {
        break missingId;
      }

      id = R.id.layout_location_list;
      ConstraintLayout layoutLocationList = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocationList == null) {
        break missingId;
      }

      id = R.id.layout_show_only_close_locations_and_switch;
      ConstraintLayout layoutShowOnlyCloseLocationsAndSwitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutShowOnlyCloseLocationsAndSwitch == null) {
        break missingId;
      }

      id = R.id.linearlayout_location_not_found;
      LinearLayout linearlayoutLocationNotFound = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutLocationNotFound == null) {
        break missingId;
      }

      id = R.id.location_not_found_content;
      TextView locationNotFoundContent = ViewBindings.findChildViewById(rootView, id);
      if (locationNotFoundContent == null) {
        break missingId;
      }

      id = R.id.location_not_found_title;
      TextView locationNotFoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationNotFoundTitle == null) {
        break missingId;
      }

      id = R.id.recyclerview_duplicate_locations_list;
      RecyclerView recyclerviewDuplicateLocationsList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewDuplicateLocationsList == null) {
        break missingId;
      }

      id = R.id.switchmaterial_display_only_close_locations;
      SwitchMaterial switchmaterialDisplayOnlyCloseLocations = ViewBindings.findChildViewById(rootView, id);
      if (switchmaterialDisplayOnlyCloseLocations == null) {
        break missingId;
      }

      id = R.id.textview_change_country_description;
      TextView textviewChangeCountryDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewChangeCountryDescription == null) {
        break missingId;
      }

      id = R.id.textview_switch_description;
      TextView textviewSwitchDescription = ViewBindings.findChildViewById(rootView, id);
      if (textviewSwitchDescription == null) {
        break missingId;
      }

      id = R.id.view_divider_1;
      View viewDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider1 == null) {
        break missingId;
      }

      id = R.id.view_divider_2;
      View viewDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider2 == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null. The cast throws
      // ClassCastException if rootView is another view type.
      return new FragmentDuplicateLocationsBinding((ConstraintLayout) rootView, barrier,
          buttonChangeCountry, groupChangeCountry, layoutLocationList,
          layoutShowOnlyCloseLocationsAndSwitch, linearlayoutLocationNotFound,
          locationNotFoundContent, locationNotFoundTitle, recyclerviewDuplicateLocationsList,
          switchmaterialDisplayOnlyCloseLocations, textviewChangeCountryDescription,
          textviewSwitchDescription, viewDivider1, viewDivider2);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
