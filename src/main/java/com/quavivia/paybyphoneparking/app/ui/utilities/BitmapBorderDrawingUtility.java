package com.quavivia.paybyphoneparking.app.ui.utilities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Frames a picture: a copy of the bitmap, grown by the border width on every side, with the border
 * drawn in the given colour ("#AARRGGBB" or "#RRGGBB") around the original.
 */
public final class BitmapBorderDrawingUtility {
    private BitmapBorderDrawingUtility() {
    }

    public static Bitmap drawBorderAroundBitmapEdges(Bitmap source, int borderWidth, String color) {
        if (source == null) {
            return null;
        }
        Bitmap framed = Bitmap.createBitmap(source.getWidth() + 2 * borderWidth, source.getHeight() + 2 * borderWidth,
                source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(framed);
        canvas.drawColor(Color.parseColor(color));
        canvas.drawBitmap(source, borderWidth, borderWidth, new Paint(Paint.FILTER_BITMAP_FLAG));
        return framed;
    }
}
