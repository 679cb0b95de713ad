package com.quavivia.paybyphoneparking.appservices.utilities;

import android.content.Context;

/**
 * Looks up resources by the names that configuration data carries.
 */
public class ResourceUtils {

    // The id of the drawable with that name in the app's package, or 0 when there is none.
    public static int getResDrawableId(Context context, String name) {
        if (context == null || name == null || name.isEmpty()) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    // The id of the string with that name in the app's package, or 0 when there is none.
    public static int getResStringId(Context context, String name) {
        if (context == null || name == null || name.isEmpty()) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
