/*
 * A ConstraintLayout that inflates its own layout and shows one body TextView. The text can come
 * from the first attribute of the TutorialMessage styleable in XML, and the setters can replace it
 * later.
 */
package com.quavivia.paybyphoneparking.app.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quavivia.R;

public class TutorialMessage extends ConstraintLayout {

    private final TextView bodyText;

    public TutorialMessage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TutorialMessage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_tutorial_message, this);
        bodyText = findViewById(R.id.bodyText);

        // With no XML attributes, the body keeps whatever text and visibility the inflated layout
        // gives it.
        if(attrs == null)
            return;

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TutorialMessage,
                defStyleAttr, 0);

        int bodyTextResId = 0;

        try {
            // Index 0 is the first attribute in the TutorialMessage styleable. A value of 0 means
            // no resource was given.
            bodyTextResId = a.getResourceId(0, 0);
        } finally {
            // The TypedArray is recycled in finally, so it is released even if reading the
            // attribute fails.
            a.recycle();
        }

        if (bodyTextResId != 0) {
            bodyText.setText(bodyTextResId);
        } else {
            // With no text resource, the body is hidden so it takes up no space. The setters below
            // make it visible again.
            bodyText.setVisibility(View.GONE);
        }
    }

    public void setBodyText(@NonNull final String text) {
        bodyText.setText(text);
        bodyText.setVisibility(View.VISIBLE);
    }

    public void setBodyText(final int textId) {
        bodyText.setText(textId);
        bodyText.setVisibility(View.VISIBLE);
    }
}
