/*
 * Spinner whose setSelection overloads notify the item-selected listener even when the requested
 * position is already selected. For a new position, a private previous-selection field is reset by
 * reflection before the base call. For the same position, the listener is called directly after
 * the base call.
 */
package com.quavivia.paybyphoneparking.app.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Spinner;

import java.lang.reflect.Field;

public class SensibleSpinner extends Spinner {
  public SensibleSpinner(Context context) {
    super(context);
  }

  public SensibleSpinner(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SensibleSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private void ignoreOldSelectionByReflection() {
    try {
      // The field is looked up three classes above the runtime class, which is AdapterView when
      // the runtime class is SensibleSpinner.
      Field field = this.getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredField("mOldSelectedPosition");
      field.setAccessible(true);
      field.setInt(this, -1);
    } catch (Exception e) {
      // Any lookup or access failure is only logged, and setSelection still proceeds.
      Log.d("Exception Private", "ex", e);
    }
  }

  @Override
  public void setSelection(int position, boolean animate) {
    // Compared before the base call, since afterwards the two positions are equal.
    boolean sameSelected = position == getSelectedItemPosition();

    if (!sameSelected) {
      ignoreOldSelectionByReflection();
    }

    super.setSelection(position, animate);
    if (sameSelected) {
      //Spinner does not call the OnItemSelectedListener if the same item is selected, so do it manually now
      if(this.getOnItemSelectedListener() != null) {
        getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
      }
    }
  }

  @Override
  public void setSelection(int position) {
    boolean sameSelected = position == getSelectedItemPosition();

    if (!sameSelected) {
      ignoreOldSelectionByReflection();
    }

    super.setSelection(position);
    if (sameSelected) {
      if(this.getOnItemSelectedListener() != null) {
        getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
      }
    }
  }
}
