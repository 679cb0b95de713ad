/*
 * EditText subclass that adds no behaviour; its three constructors only pass the context,
 * attributes and default style attribute up to EditText.
 */
package com.quavivia.paybyphoneparking.app.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class PhoneNumberEditText extends EditText {

  public PhoneNumberEditText(Context context) {
    super(context);
  }

  public PhoneNumberEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PhoneNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
