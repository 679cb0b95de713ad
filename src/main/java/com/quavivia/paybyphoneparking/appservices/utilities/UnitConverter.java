/*
 * Converts a dp value to pixels for the given resources' display density, truncating the float
 * result toward zero.
 */
package com.quavivia.paybyphoneparking.appservices.utilities;

import android.content.res.Resources;
import android.util.TypedValue;

public class UnitConverter {

    public static int DpToPixels(int dpValue, Resources resources) {
        return((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue,
                resources.getDisplayMetrics()));
    }
}
