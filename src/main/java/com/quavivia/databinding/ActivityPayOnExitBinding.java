/*
 * Binding with no view fields whose getRoot returns null, not a view.
 */
package com.quavivia.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ActivityPayOnExitBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }

}
