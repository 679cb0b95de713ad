/*
 * Tints the underline of the wrapped EditText to show whether the field is valid, following
 * TextInputLayout's error calls.
 */
package com.quavivia.paybyphoneparking.app.ui.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;
import com.quavivia.R;

public class SensibleTextInputLayout extends TextInputLayout {

    /**
     * Both colours are read from resources once, when the instance is built.
     */
    public int ErrorColor = getResources().getColor(R.color.layout_sensible_text_input_invalid);
    public int ValidatedColor = getResources().getColor(R.color.layout_sensible_text_input_valid);

    public SensibleTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public void setErrorEnabled(boolean enabled) {
        super.setErrorEnabled(enabled);
        if(enabled){

            if(getEditText() != null) {
                // mutate() gives this view its own copy of the background drawable, so the tint
                // does not reach other views that share the same drawable.
                getEditText().getBackground().mutate().setColorFilter(ErrorColor, PorterDuff.Mode.SRC_ATOP);
            }
        }
        else {
            if(getEditText() != null) {
                getEditText().getBackground().mutate().setColorFilter(ValidatedColor, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    @Override
    public void setError(CharSequence error) {
        super.setError(error);
        // A null error clears the message through super but leaves the tint as it was. An empty
        // string tints the field as valid, and any other text tints it as an error.
        if(error == null){
            return;
        }

        if(error.toString().compareTo("") == 0){
            getEditText().getBackground().mutate().setColorFilter(ValidatedColor, PorterDuff.Mode.SRC_ATOP);
        }
        else{
            getEditText().getBackground().mutate().setColorFilter(ErrorColor, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
