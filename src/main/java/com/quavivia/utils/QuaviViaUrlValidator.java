package com.quavivia.utils;

import android.net.Uri;

import com.quavivia.exceptions.HttpPrefixRequiredException;
import com.quavivia.exceptions.HttpsPrefixRequiredException;
import com.quavivia.exceptions.MarketPrefixRequiredException;

/**
 * A URL that is only handed out as a Uri when it has the scheme the caller asks for; otherwise
 * the matching *PrefixRequiredException is thrown.
 */
public class QuaviViaUrlValidator {
    private final String url;

    public QuaviViaUrlValidator(String url) {
        this.url = url;
    }

    public Uri getUrl_SECURE_https_prefix() {
        if (url == null || !url.startsWith("https://")) {
            throw new HttpsPrefixRequiredException(url);
        }
        return Uri.parse(url);
    }

    // http:// or https://
    public Uri getUrl_NONSECURE_http_prefix() {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            throw new HttpPrefixRequiredException(url);
        }
        return Uri.parse(url);
    }

    public Uri getUrl_NONSECURE_market_prefix() {
        if (url == null || !url.startsWith("market://")) {
            throw new MarketPrefixRequiredException(url);
        }
        return Uri.parse(url);
    }
}
