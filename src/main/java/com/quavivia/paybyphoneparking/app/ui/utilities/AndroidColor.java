package com.quavivia.paybyphoneparking.app.ui.utilities;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.ColorRes;
import androidx.core.content.res.ResourcesCompat;

/**
 * A colour resource as an ARGB int, with the theme-less lookup that works on every API level.
 */
public final class AndroidColor {
    private AndroidColor() {
    }

    public static int getColor(Resources resources, @ColorRes int id) {
        return ResourcesCompat.getColor(resources, id, null);
    }

    public static int getColor(Context context, @ColorRes int id) {
        return getColor(context.getResources(), id);
    }
}
