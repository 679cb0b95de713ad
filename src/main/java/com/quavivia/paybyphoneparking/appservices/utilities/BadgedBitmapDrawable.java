/*
 * Draws a round badge with text onto a padded copy of a bitmap and returns it as a BitmapDrawable.
 * Builder resolves color resources to color ints and dimension resources to pixel offsets, and
 * build() fills defaults for any color left transparent or size left zero before calling the
 * private constructor. A bitmap must be set through vectorDrawableResId before build(), or build()
 * throws. get() then makes a larger ARGB_8888 bitmap padded on every side by 40% of the badge
 * size. It draws the source bitmap in the middle, a filled oval at the chosen corner, an optional
 * stroke border, and the text centered in the oval. Each get() call allocates a new bitmap.
 */
package com.quavivia.paybyphoneparking.appservices.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.app.ui.extensions.BitmapFactory;

public final class BadgedBitmapDrawable {
    /**
     * Corner of the padded bitmap where get() puts the badge oval.
     */
    public enum BadgePosition {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_RIGHT,
        BOTTOM_LEFT
    }

    private Bitmap bitmap;
    private int textColor;
    private int badgeColor;
    private int badgeBorderColor;
    private float badgeBorderSize;
    private float badgeSize;
    private BadgePosition badgePosition;
    private boolean showBorder;
    /**
     * Inset of the oval from the padded canvas edges. get() overwrites it with badgeBorderSize
     * whenever showBorder is true, and the field keeps that value for later calls.
     */
    private float additionalBorderSpace = 0.0f;

    /**
     * Reached only through Builder.build(), which has already rejected a null bitmap and given
     * defaults to a zero badge size and to transparent text and badge colors.
     */
    private BadgedBitmapDrawable(@NonNull Bitmap bitmap,
                                 int textColor,
                                 int badgeColor,
                                 int badgeBorderColor,
                                 float badgeBorderSize,
                                 float badgeSize,
                                 BadgePosition badgePosition,
                                 boolean showBorder,
                                 int maximumCounter,
                                 float badgeBorderSpace) {
        this.bitmap = bitmap;
        this.textColor = textColor;
        this.badgeColor = badgeColor;
        this.badgeBorderColor = badgeBorderColor;
        this.badgeBorderSize = badgeBorderSize;
        this.badgeSize = badgeSize;
        this.badgePosition = badgePosition;
        this.showBorder = showBorder;
        this.additionalBorderSpace = badgeBorderSpace;
    }

    /**
     * text must be non-null, because its length picks the text size. fillAlpha and strokeAlpha are
     * fractions from 0 to 1, scaled to 0..255. fillAlpha also fades the drawn bitmap, which shares
     * fillPaint with the oval. A null alpha keeps the color's own alpha.
     */
    public BitmapDrawable get(final Context context, String text, Float fillAlpha, Float strokeAlpha) {
        Bitmap bitmap = this.bitmap;
        // The padding on each side is 40% of the badge size, truncated to an int. For example,
        // badgeSize 50 gives offSet 20, so a 100x80 bitmap becomes 140x120 and is drawn at
        // (20,20)-(120,100).
        int offSet = (int)(badgeSize * 0.40f);
        int x = offSet;
        int y = offSet;
        int cx = bitmap.getWidth();
        int cy = bitmap.getHeight();
        Bitmap bitmapWithPadding =
                Bitmap.createBitmap(bitmap.getWidth() + (offSet *2),
                        bitmap.getHeight() + (offSet * 2),
                        Bitmap.Config.ARGB_8888);
        Canvas canvasWithBadge = new Canvas(bitmapWithPadding);
        Rect destRect = new Rect(x, y, cx + x, cy + y);
        Paint fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setFilterBitmap(true);
        fillPaint.setDither(true);
        fillPaint.setColor(badgeColor);
        if (fillAlpha != null) {
            fillPaint.setAlpha((int)(fillAlpha * 255.0f));
        }
        fillPaint.setTextAlign(Paint.Align.CENTER);
        // With a null source rect, the whole bitmap is drawn into destRect, which has the same
        // size, so nothing is scaled.
        canvasWithBadge.drawBitmap(bitmap, null,  destRect, fillPaint);

        // When a border is shown, the border width takes the place of the builder's badge space as
        // the inset. This keeps the centered stroke, half of which lies outside the oval, on the
        // canvas.
        if (showBorder) {
            additionalBorderSpace = badgeBorderSize;
        }

        // Horizontal positions use the padded width and vertical positions use the padded height
        float top = 0, left = 0, bottom = 0, right = 0;
        // Worked case for TOP_RIGHT with padded width 140, inset 0 and badgeSize 50: right is 140,
        // left is 90, top is 0 and bottom is 50. The oval overlaps the corner of the bitmap, since
        // the padding is only 40% of the badge size.
        switch (badgePosition){
            case TOP_LEFT:
                left = top = additionalBorderSpace;
                right = bottom = badgeSize;
                break;
            case TOP_RIGHT:
                right = bitmapWithPadding.getWidth() - additionalBorderSpace;
                bottom = badgeSize + additionalBorderSpace;
                left = right - badgeSize;
                top = additionalBorderSpace;
                break;
            case BOTTOM_LEFT:
                left = additionalBorderSpace;
                top = bitmapWithPadding.getHeight() - badgeSize;
                right = badgeSize;
                bottom = bitmapWithPadding.getHeight() - additionalBorderSpace;
                break;
            case BOTTOM_RIGHT:
                right = bitmapWithPadding.getWidth() - additionalBorderSpace;
                bottom = bitmapWithPadding.getHeight() - additionalBorderSpace;
                left = bitmapWithPadding.getWidth() - badgeSize;
                top = bitmapWithPadding.getHeight() - badgeSize;
                break;
        }
        RectF rectangle = new RectF(left, top, right, bottom);
        // The oval uses the same fillPaint as the bitmap, so it gets the badge color and
        // fillAlpha.
        canvasWithBadge.drawOval(rectangle, fillPaint);

        if (showBorder) {
            Paint strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            strokePaint.setFilterBitmap(true);
            strokePaint.setDither(true);
            strokePaint.setColor(badgeBorderColor);
            strokePaint.setStrokeWidth(badgeBorderSize);
            strokePaint.setTextAlign(Paint.Align.CENTER);
            strokePaint.setStyle(Paint.Style.STROKE);
            canvasWithBadge.drawOval(rectangle, strokePaint);
        }

        float textSize;
        // Text longer than two characters gets 40% of the oval height instead of 50%. For example,
        // a 50 px oval gives 25 px for "99" and 20 px for "99+".
        if(text.length() > 2){
            textSize = rectangle.height() * 0.40f;
        } else {
            textSize = rectangle.height() * 0.5f;
        }
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        if (strokeAlpha != null) {
            textPaint.setAlpha((int)(strokeAlpha * 255.0f));
        }
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // The x position subtracts half the measured width to center the text horizontally. The
        // baseline is moved from centerY by half of ascent plus descent; ascent is negative. For
        // example, ascent -18 and descent 5 put the baseline at centerY + 6.5, which centers the
        // glyph box.
        canvasWithBadge.drawText(text,
                rectangle.centerX() -  textPaint.measureText(text) / 2,
                rectangle.centerY() - (textPaint.ascent() + textPaint.descent()) * 0.5f ,
                textPaint);
        // Uses the context's resources so the drawable gets the display density.
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmapWithPadding);

        return drawable;
    }

    /**
     * Collects the badge settings. Color setters resolve color resource ids at once, and size
     * setters store pixel offsets read from dimension resources.
     */
    public static class Builder {

        private Context context;
        private Bitmap bitmap;
        private int textColor;
        private int badgeColor;
        private int badgeBorderColor;
        private float badgeBorderSize;
        private float badgeSize;
        private BadgePosition badgePosition = BadgePosition.TOP_RIGHT;
        private boolean isShowBorder = false;
        private int maximumCounter = 99;
        /**
         * Raw pixel inset passed to the drawable. get() ignores it when a border is shown.
         */
        private float additionalBorderSpace;

        /**
         * Constructor.
         *
         * @param context Context
         */
        public Builder(@NonNull Context context) {
            this.context = context;
        }

        /**
         * Rasterizes the vector through the app's BitmapFactory helper. If VectorDrawableCompat
         * returns null, any earlier bitmap is left in place. With none set, build() throws.
         */
        public Builder vectorDrawableResId(int vectorDrawableResId) {
            VectorDrawableCompat drawable = VectorDrawableCompat.create(context.getResources(), vectorDrawableResId, null);
            if (drawable != null) {
                Bitmap bitmap = BitmapFactory.createBitmapFromDrawable(drawable);
                this.bitmap = bitmap;
            }
            return this;
        }

        /**
         * Set text color for the badge number.
         *
         * @param textColor color resource for the bitmapTextColor.
         */
        public @NonNull Builder textColor(@ColorRes int textColor) {
            this.textColor = ContextCompat.getColor(context, textColor);
            return this;
        }

        /**
         * Set color for the badge color.
         *
         * @param badgeColor color resource for the badge color.
         */
        public @NonNull Builder badgeColor(@ColorRes int badgeColor) {
            this.badgeColor = ContextCompat.getColor(context, badgeColor);
            return this;
        }

        /**
         * Set color for the badge border color.
         *
         * @param colorRes color resource for the badge border color.
         */
        public @NonNull Builder badgeBorderColor(@ColorRes int colorRes) {
            this.badgeBorderColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        /**
         * Set border size for the badge
         *
         * @param dimenResId border width resource for the badge
         */
        public @NonNull Builder badgeBorderSize(@DimenRes int dimenResId) {
            // getDimensionPixelOffset truncates the dimension to an int before it is stored as a
            // float.
            this.badgeBorderSize = context.getResources().getDimensionPixelOffset(dimenResId);
            return this;
        }

        /**
         * Set the badge size
         *
         * @param dimenResId dimension resource of the badge size
         */
        public @NonNull Builder badgeSize(@DimenRes int dimenResId) {
            badgeSize = context.getResources().getDimensionPixelOffset(dimenResId);
            return this;
        }

        /**
         * badgeSpace is a pixel value, not a resource id.
         */
        public @NonNull Builder badgePosition(BadgedBitmapDrawable.BadgePosition badgePosition, float badgeSpace) {
            this.badgePosition = badgePosition;
            this.additionalBorderSpace = badgeSpace;
            return this;
        }

        /**
         * Zero sizes and transparent colors count as unset and get resource defaults. Because
         * Color.TRANSPARENT is 0, a resource color of exactly 0x00000000 is replaced too. Border
         * defaults apply only when isShowBorder is true.
         */
        public @NonNull BadgedBitmapDrawable build() {

            if (bitmap == null) {
                throw new IllegalArgumentException("Badge drawable/bitmap can not be null.");
            }
            if (badgeSize == 0) {
                badgeSize(R.dimen.badge_default_size);
            }
            if (textColor == Color.TRANSPARENT) {
                textColor(R.color.badge_default_text_color);
            }
            if (badgeColor == Color.TRANSPARENT) {
                badgeColor(R.color.badge_default_color);
            }

            if (isShowBorder) {
                if (badgeBorderSize == 0) {
                    badgeBorderSize(R.dimen.badge_default_border_size);
                }
                if (badgeBorderColor == Color.TRANSPARENT) {
                    badgeBorderColor(R.color.badge_default_border_color);
                }
            }

            return new BadgedBitmapDrawable(bitmap, textColor, badgeColor, badgeBorderColor, badgeBorderSize, badgeSize, badgePosition, isShowBorder, maximumCounter, additionalBorderSpace);
        }
    }

}
