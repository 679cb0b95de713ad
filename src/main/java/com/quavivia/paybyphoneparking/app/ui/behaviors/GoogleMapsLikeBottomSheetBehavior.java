package com.quavivia.paybyphoneparking.app.ui.behaviors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A bottom sheet that rests at an anchor between its peek height and its full height, as the
 * place sheet of a map app does. The sheet is a {@link BottomSheetBase}, which names the child
 * that scrolls inside it; other children don't start the sheet's nested scrolling.
 */
public class GoogleMapsLikeBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /** The view a GoogleMapsLikeBottomSheetBehavior moves. */
    public abstract static class BottomSheetBase extends FrameLayout {

        public BottomSheetBase(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /** The id of the child that scrolls inside the sheet now, or -1 for none. */
        @IdRes
        public abstract int getActiveNestedScrollingChildId();

        /** The sheet's details were opened. */
        public void onInfoExpanded() {
        }

        /** The sheet's details were closed. */
        public void onInfoCollapsed() {
        }
    }

    private int parentHeight;

    public GoogleMapsLikeBottomSheetBehavior() {
        super();
        setFitToContents(false);
    }

    public GoogleMapsLikeBottomSheetBehavior(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setFitToContents(false);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static <V extends View> GoogleMapsLikeBottomSheetBehavior<V> from(@NonNull V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof GoogleMapsLikeBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with GoogleMapsLikeBottomSheetBehavior");
        }
        return (GoogleMapsLikeBottomSheetBehavior<V>) behavior;
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        parentHeight = parent.getHeight();
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    /**
     * Sets the anchor so that the sheet's top stands {@code height} pixels above its peek, and
     * moves the sheet there.
     */
    public void setTopHeightFromBottomOfScreen(int height) {
        if (parentHeight <= 0) {
            return;
        }
        float ratio = (float) (getPeekHeight() + height) / parentHeight;
        setHalfExpandedRatio(Math.max(0.01f, Math.min(0.99f, ratio)));
        setState(STATE_HALF_EXPANDED);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        if (child instanceof BottomSheetBase) {
            int activeId = ((BottomSheetBase) child).getActiveNestedScrollingChildId();
            if (activeId == -1 || target.getId() != activeId) {
                return false;
            }
        }
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }
}
