/*
 * Expands placeholders of the form {@ref:name} by swapping each for the string resource called
 * name in the given package and keeping other text as it is. Input without the marker comes back
 * unchanged.
 */
package com.quavivia.paybyphoneparking.appservices.utilities;

import android.content.res.Resources;

public class ResourceStringUtility {

    public static String updateWithReferences(String packageName, Resources resources, String input) {

        if(input.contains("{@ref:")) {
            // Splitting on either brace drops every brace. Example: "Pay {@ref:app_name} now"
            // gives "Pay ", "@ref:app_name" and " now", and the middle piece is then resolved.
            String[] values = input.split("[{}]");

            StringBuilder stringBuilder = new StringBuilder();
            for(String value : values) {

                if(value.contains("@ref:")) {
                    int index = value.indexOf(":");
                    // The key is everything after the first colon, so "@ref:app_name" yields
                    // "app_name".
                    String resourceKey = value.substring(index+1);

                    int resId = resources.getIdentifier(resourceKey, "string", packageName);
                    // An unknown key gives id 0 from getIdentifier, and getString then throws
                    // Resources.NotFoundException.
                    String resourceValue = resources.getString(resId);
                    stringBuilder.append(resourceValue);
                }
                else {
                    stringBuilder.append(value);
                }
            }

            return stringBuilder.toString();
        }
        else {
            return input;
        }
    }
}
