/*
 * Responds to a Snackbar by translating the child upward, and to a bottom sheet by passing the
 * sheet's visible height to a listener kept as the child's behavior tag. getBehaviorType
 * classifies each sibling, and layoutDependsOn uses that to pick what to track. Two remembered
 * gaps suppress repeat callbacks for an unchanged height.
 */
package com.quavivia.paybyphoneparking.app.ui.behaviors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;

/**
 * Used to elevate a scrolling view to be above a bottom sheet.
 * The child's behavior tag, if it is an OnPaddingChangedListener, is told the space the bottom sheet takes up.
 */
public class PadFromBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    /**
     * Last gap forwarded for a type-1 sheet; starting at 0, a first gap of 0 is never reported.
     */
    private int previousDiff = 0;
    /**
     * Last gap forwarded for a type-2 sheet; it is also the floor a type-1 gap must exceed.
     */
    private int previousAnchoredDiff = 0;

    public PadFromBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull View dependency) {
        if (dependency instanceof Snackbar.SnackbarLayout) {
            return true;
        } else {
            int type = getBehaviorType(dependency);

            // Type 0 means the view is neither kind of sheet, so it is not tracked.
            return type != 0;
        }
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull View dependency) {
        if (dependency instanceof Snackbar.SnackbarLayout) {
            float oldTranslation = child.getTranslationY();
            float height = dependency.getHeight();
            float newTranslation = dependency.getTranslationY() - height;
            child.setTranslationY(newTranslation);
            return Float.compare(oldTranslation, newTranslation) != 0;
        } else {
            int dependencyTop = (int)dependency.getY();
            // Height below the sheet's top edge: a 1920-pixel parent with the sheet top at 1500
            // gives 420.
            int gap = parent.getHeight() - dependencyTop;
            int type = getBehaviorType(dependency);
            Object paddingChangedListener;
            switch(type) {
                case 1:
                    // With a last type-2 gap of 420, a type-1 gap of 300 is ignored.
                    if (gap != this.previousDiff && gap > this.previousAnchoredDiff) {
                        paddingChangedListener = CoordinatorLayout.Behavior.getTag(child);
                        // Without a listener tag the gap is not recorded, so it is offered again
                        // on the next change.
                        if (paddingChangedListener instanceof PadFromBottomSheetBehavior.OnPaddingChangedListener) {
                            ((PadFromBottomSheetBehavior.OnPaddingChangedListener)paddingChangedListener).onPaddingChanged(gap, parent.getHeight());
                            this.previousDiff = gap;
                            return true;
                        }
                    }
                    break;
                case 2:
                    if (gap != this.previousAnchoredDiff) {
                        paddingChangedListener = CoordinatorLayout.Behavior.getTag(child);
                        if (paddingChangedListener instanceof PadFromBottomSheetBehavior.OnPaddingChangedListener) {
                            ((PadFromBottomSheetBehavior.OnPaddingChangedListener)paddingChangedListener).onPaddingChanged(gap, parent.getHeight());
                            this.previousAnchoredDiff = gap;
                            return true;
                        }
                    }
            }

            return false;
        }
    }

    /**
     * BottomSheetBase is checked first; otherwise BottomSheetBehavior.from throws
     * IllegalArgumentException for a view without that behavior, giving 0.
     */
    private int getBehaviorType(View dependency) {
        if (dependency instanceof GoogleMapsLikeBottomSheetBehavior.BottomSheetBase) {
            return 2;
        } else {
            try {
                BottomSheetBehavior.from(dependency);
                return 1;
            } catch (IllegalArgumentException ex) {
                return 0;
            }
        }
    }

    @FunctionalInterface
    public interface OnPaddingChangedListener {
        void onPaddingChanged(final int diff, final int parentHeight);
    }
}
