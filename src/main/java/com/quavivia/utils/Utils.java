package com.quavivia.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Helpers of the WebView shell: asset text and version numbers.
 */
public class Utils {

    // The asset's text; with stripNewlines the lines are joined with spaces (for inlining into
    // JavaScript). A missing asset gives "".
    public static String loadAsset(Context context, String assetName, boolean stripNewlines, LogWrapper logWrapper) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(assetName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (sb.length() > 0) {
                    sb.append(stripNewlines ? " " : "\n");
                }
                sb.append(line);
            }
        } catch (IOException e) {
            if (logWrapper != null) {
                logWrapper.e("Utils", "Unable to load asset " + assetName);
            }
            return "";
        }
        return sb.toString();
    }

    // "2.10.3" -> 21003: each part after the first takes two digits; text that is not a number
    // counts as 0.
    public static int versionAsInteger(String version) {
        if (version == null) {
            return 0;
        }
        int result = 0;
        String[] parts = version.trim().split("\\.");
        for (int i = 0; i < parts.length; i++) {
            int part;
            try {
                part = Integer.parseInt(parts[i].replaceAll("[^0-9]", ""));
            } catch (NumberFormatException e) {
                part = 0;
            }
            result = i == 0 ? part : result * 100 + part;
        }
        return result;
    }
}
