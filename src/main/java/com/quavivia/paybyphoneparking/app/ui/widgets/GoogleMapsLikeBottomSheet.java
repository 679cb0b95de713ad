package com.quavivia.paybyphoneparking.app.ui.widgets;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.app.ui.behaviors.GoogleMapsLikeBottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet whose drag target follows the ViewPager's current page. The drag thumb is shown
 * only while nested scrolling is enabled.
 */
public class GoogleMapsLikeBottomSheet extends GoogleMapsLikeBottomSheetBehavior.BottomSheetBase {

  private final @NonNull View dragThumb;

  /**
   * Its current page selects which nested scrolling view is active
   */
  private ViewPager viewPager;

  /**
   * list of scroll views to drag the bottom sheets using nested scrolling
   */
  private final List<Integer> nestedScrollingViewIds = new ArrayList<>();

  private boolean isNestedScrollingEnabled;

  public GoogleMapsLikeBottomSheet(Context context) {
    this(context, null);
  }

  public GoogleMapsLikeBottomSheet(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GoogleMapsLikeBottomSheet(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.fragment_bottom_sheet_google_maps_like, this);

    dragThumb = findViewById(R.id.drag_thumb_nrf);
  }

  public void setViewPager(ViewPager viewPager) {
    this.viewPager = viewPager;
  }

  /**
   * Views must be added to the children to receive nested scroll touch events.
   * This method helps you add a nested scrolling view that can be dragged on to drag the sheet
   */
  public void setNestedScrollingViewIds(@IdRes int... viewIds) {
    // Each call replaces the previous ids rather than appending to them.
    if (!nestedScrollingViewIds.isEmpty()) {
      nestedScrollingViewIds.clear();
    }
    for (int id : viewIds) {
      nestedScrollingViewIds.add(id);
    }

    // Setting ids always turns nested scrolling on and shows the drag thumb.
    enableNestedScrolling();
  }

  /**
   * Enabled nested scrolling within this bottom sheet
   */
  public void enableNestedScrolling() {
    isNestedScrollingEnabled = true;
    dragThumb.setVisibility(VISIBLE);
  }

  public void disableNestedScrolling() {
    isNestedScrollingEnabled = false;
    dragThumb.setVisibility(GONE);
  }

  @Override
  @IdRes
  public int getActiveNestedScrollingChildId() {
    if (!isNestedScrollingEnabled) {
      // -1 tells the behavior that no child takes nested scrolling.
      return -1;
    }

    // The page index selects the id. Ids must be given in page order, one per page, and
    // setViewPager must have been called. For example, with ids (a, b) and page 1 current, b is
    // active.
    return nestedScrollingViewIds.get(viewPager.getCurrentItem());
  }
}
