/*
 * Lifts a view inside a CoordinatorLayout above any Snackbar. layoutDependsOn makes the parent
 * report Snackbar layouts. Each Snackbar change recomputes the child's vertical translation, and
 * removing the Snackbar resets it.
 */
package com.quavivia.paybyphoneparking.app.ui.behaviors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

/**
 * Moves the child up so it stays above a shown Snackbar.
 */
public class BottomFloatingActionButtonBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public BottomFloatingActionButtonBehavior() {
    }

    public BottomFloatingActionButtonBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {
        if (dependency instanceof Snackbar.SnackbarLayout) {
            return true;
        }
        return false;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, V child, View dependency) {
        // Without this reset the child would stay lifted after the Snackbar is gone.
        child.setTranslationY(0);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, V child, View dependency) {
        return updateButton(child, dependency);
    }

    private boolean updateButton(View child, View dependency) {
        boolean updated = false;
        if (dependency instanceof Snackbar.SnackbarLayout) {
            float oldTranslation = child.getTranslationY();
            float height = dependency.getHeight();
            // Example: a 48-pixel Snackbar fully shown at translation 0 lifts the child to -48; as
            // it slides down to translation 48, the child returns to 0.
            float newTranslation = dependency.getTranslationY() - height;
            child.setTranslationY(newTranslation);
            // True only when the offset actually moved, telling the parent the child's position
            // changed.
            updated = oldTranslation != newTranslation;
        }
        return updated;
    }
}
