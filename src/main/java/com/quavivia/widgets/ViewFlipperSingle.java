/*
 * ViewFlipper with two children: the real content at 0 and a CloneView at 1 that paints a bitmap
 * snapshot. flipToDelayed snapshots child 0 and shows the clone with animations cleared. After the
 * delay it runs the caller's update and shows child 0 again, so the change happens behind a frozen
 * image. CloneView reuses its RGB_565 bitmap while its measured size stays the same, and frees it
 * when detached.
 */
package com.quavivia.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

public class ViewFlipperSingle extends ViewFlipper
{
    private Handler handler = new Handler();
    private CloneView cloneView;
    public ViewFlipperSingle( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Child 1 must be a CloneView. The field stays null until attachment, so flipTo must not
        // be called before then.
        cloneView = (CloneView) getChildAt( 1 );
    }


    @Override
    public void onDetachedFromWindow()
    {
        // Detaching may throw IllegalArgumentException; stop flipping instead
        try
        {
            super.onDetachedFromWindow();
        }
        catch ( IllegalArgumentException ex )
        {
            stopFlipping();
        }
    }

    public void flipTo( boolean fromLeft, final Runnable updateChildViewRunnable )
    {
        flipToDelayed( fromLeft, updateChildViewRunnable, 0 );
    }

    public void flipToDelayed( boolean fromLeft, final Runnable updateChildViewRunnable, long delayMilliseconds )
    {
        cloneView.setSource( getChildAt( 0 ), true );

        // With no animations the switch is instant, and they stay cleared after the flip.
        setInAnimation( null );
        setOutAnimation( null );
        setDisplayedChild( 1 );

        // Update the real child while the clone is shown, then switch back to it
        handler.postDelayed( new Runnable()
        {
            public void run()
            {
                updateChildViewRunnable.run();
                ViewFlipperSingle.this.setDisplayedChild( 0 );
            }
        }, delayMilliseconds );
    }

    public static class CloneView extends View
    {
        protected Paint paint = new Paint();
        protected Bitmap bmp;
        protected View source;

        public CloneView( Context context )
        {
            super( context );
        }

        public CloneView( Context context, AttributeSet attrs )
        {
            super( context, attrs );
        }

        public void setSource( View source, boolean immediate )
        {
            this.source = source;
            cloneSource();
        }

        public void cloneSource()
        {
            // The clone's own measured size is used, not the source's; before layout both are 0,
            // so no bitmap is made and onDraw draws nothing.
            int w = getMeasuredWidth();
            int h = getMeasuredHeight();

            // A size change discards the old bitmap so a new one of the current size is created
            // below.
            if ( ( bmp != null ) && ( ( bmp.getWidth() != w ) || ( bmp.getHeight() != h ) ) )
            {
                freeBitmap();
            }

            if ( ( bmp == null ) && ( w > 0 ) && ( h > 0 ) )
            {
                // RGB_565 has no alpha channel, so each snapshot starts from the white fill below.
                bmp = Bitmap.createBitmap( w, h, Bitmap.Config.RGB_565 );
            }

            if ( bmp != null )
            {
                Canvas tmpCanvas = new Canvas( bmp );
                tmpCanvas.drawColor( 0xFFFFFFFF ); // make background non-transparent
                source.draw( tmpCanvas );
            }

            invalidate();
        }

        @Override
        protected void onDraw( Canvas canvas )
        {
            // Only draw the bitmap if it has been created, as size may be zero
            if ( bmp != null )
            {
                canvas.drawBitmap( bmp, 0, 0, paint );
            }
        }

        public void freeBitmap()
        {
            // Release resource at the earliest time possible
            if ( bmp != null )
            {
                // recycle frees the pixel memory; nulling the field makes onDraw skip it and lets
                // cloneSource create a new one.
                bmp.recycle();
                bmp = null;
            }
        }

        @Override
        protected void onDetachedFromWindow()
        {
            // Release resource at the earliest time possible
            super.onDetachedFromWindow();
            freeBitmap();
        }
    }
}
