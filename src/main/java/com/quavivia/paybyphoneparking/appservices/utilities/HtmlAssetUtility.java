/*
 * Resolves HTML files bundled as app assets. One method builds a file URL by adding a region
 * suffix to a base path, chosen from the default locale's country and, for Belgium, its language,
 * with "_NA" as the fallback. The other reads a whole asset as text and returns an empty string
 * when the asset manager is null or the file cannot be opened.
 */
package com.quavivia.paybyphoneparking.appservices.utilities;

import android.content.res.AssetManager;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public final class HtmlAssetUtility {
    /**
     * Private constructor keeps this static-only class from being instantiated.
     */
    private HtmlAssetUtility() {
    }

    public static String getLocaleHtmlAssetForPath(@NonNull String defaultPath) {
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        String path;

        if(country.toUpperCase().compareTo("GB") == 0) {
            path = defaultPath + "_UK";
        }
        else if(country.equalsIgnoreCase("fr") || country.equalsIgnoreCase("mc") || country.equalsIgnoreCase("ch") ) {
            path = defaultPath + "_FR";
        }
        else if(country.equalsIgnoreCase("be")) {

           // Belgium is the only country split by language. A Belgian locale in any language other
           // than Dutch or French falls back to "_NA".
           if (language.equalsIgnoreCase("nl")) {
                path = defaultPath + "_BE_NL";
            } else if (language.equalsIgnoreCase("fr")) {
                path = defaultPath + "_BE_FR";
            }
            else {
                path = defaultPath + "_NA";
            }
        }
        else {
            path = defaultPath + "_NA";
        }

        return Uri.parse("file:///android_asset/html/" + path + ".html").toString();
    }

    @NonNull
    public static String getContentsOfHtmlAssetForPath(@NonNull String path) {
        // Stays empty when the asset manager is null or opening or reading fails, so callers get
        // "" rather than null.
        String htmlFileString = "";
        // This path takes no locale suffix, so the caller must pass the full asset name without
        // the "html/" prefix or the ".html" extension.
        String fullPath = "html/" + path + ".html";
        AssetManager assetManager = AndroidClientContext.INSTANCE.getClientContext().getAssets();

        if (assetManager != null) {
            try (InputStream fileInputStream = assetManager.open(fullPath)) {
                // The buffer is sized from available() and filled by one read call before the
                // bytes are decoded.
                int fileSize = fileInputStream.available();
                byte[] buffer = new byte[fileSize];
                fileInputStream.read(buffer);
                fileInputStream.close();

                // The bytes are decoded with the platform's default charset.
                htmlFileString = new String(buffer);
            } catch (IOException e) {
                QuaviViaLogger.debugLog("Unable to open html file: " + fullPath + " "+ e.getLocalizedMessage());
            }
        }

        return htmlFileString;
    }
}
