/*
 * LinearLayout that can cap its own height. Before measuring, it rewrites the height spec so that
 * no height above maxHeight is offered, and a null or non-positive maxHeight leaves measuring
 * unchanged.
 */
package com.quavivia.paybyphoneparking.app.ui.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaximumHeightLinearLayout extends LinearLayout {

  private Integer maxHeight;

  public MaximumHeightLinearLayout(Context context) {
    super(context);
  }

  public MaximumHeightLinearLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public MaximumHeightLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setMaxHeight(Integer maxHeight) {
    this.maxHeight = maxHeight;
  }

  public Integer getMaxHeight() {
    return this.maxHeight;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (maxHeight == null || maxHeight <= 0) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }
    int specSize = MeasureSpec.getSize(heightMeasureSpec);
    int specMode = MeasureSpec.getMode(heightMeasureSpec);
    // With maxHeight 300: UNSPECIFIED becomes AT_MOST 300, EXACTLY 500 becomes EXACTLY 300, and
    // AT_MOST 200 stays AT_MOST 200 because the smaller bound wins.
    switch (specMode) {
      case MeasureSpec.UNSPECIFIED:
        // Without a parent bound the cap becomes the limit, while children can still make the
        // layout shorter.
        heightMeasureSpec =
            MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        break;
      case MeasureSpec.EXACTLY:
        heightMeasureSpec =
            MeasureSpec.makeMeasureSpec(Math.min(specSize, maxHeight), MeasureSpec.EXACTLY);
        break;
      case MeasureSpec.AT_MOST:
        heightMeasureSpec =
            MeasureSpec.makeMeasureSpec(Math.min(specSize, maxHeight), MeasureSpec.AT_MOST);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
