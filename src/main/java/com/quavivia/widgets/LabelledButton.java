/*
 * Button that paints an extra bold label to the left of its own text. The label's text, colour
 * (default black) and size (default dp(15)) come from the LabelledTextView styleable.
 * getCompoundPaddingLeft widens the left padding by the label's width plus dp(12), which pushes
 * the button text right. onDraw then paints the label at the unwidened padding, in the space this
 * frees.
 */
package com.quavivia.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.quavivia.R;
import com.quavivia.utils.AppDefaultsManager;

public class LabelledButton extends Button
{
    protected String label;
    protected Paint paint = new Paint();
    protected int originalPadding;
    Rect cliprect;

    public LabelledButton( Context context, AttributeSet attrs )
    {
        super( context, attrs );

        // Attributes are read by index 0, 1 and 2, so their order in the styleable must stay text,
        // colour, size.
        TypedArray a = context.obtainStyledAttributes( attrs, R.styleable.LabelledTextView );
        CharSequence labelText = a.getText( 0 );
        label = labelText != null ? labelText.toString() : null;
        paint.setColor( a.getColor( 1, Color.BLACK ) );
        paint.setTextSize( a.getDimensionPixelSize( 2, AppDefaultsManager.dp( 15 ) ) );
        paint.setAntiAlias( true );
        paint.setTypeface( Typeface.DEFAULT_BOLD );
        a.recycle();

        originalPadding = getPaddingLeft();
    }

    @Override
    public int getCompoundPaddingLeft()
    {
        if ( label == null ) return super.getCompoundPaddingLeft();
        // Example: a base padding of 10 px, a label measuring 40 px and dp(12) of 18 px give 68
        // px. Without a label, the padding is unchanged.
        return super.getCompoundPaddingLeft() + (int) paint.measureText( label ) + AppDefaultsManager.dp( 12 );
    }

    @Override
    protected void onDraw( Canvas canvas )
    {
        super.onDraw( canvas );
        if ( label != null )
        {
            // The clip bounds are taken on the first draw only and reused by later draws.
            if ( cliprect == null ) cliprect = canvas.getClipBounds();
            canvas.save();
            canvas.translate( cliprect.left, 0 );
            // Drawn past the unwidened compound padding, which already includes the original padding,
            // where the button text would start without the label.
            canvas.drawText( label, super.getCompoundPaddingLeft(), getBaseline(), paint );
            canvas.restore();
        }
    }
}
