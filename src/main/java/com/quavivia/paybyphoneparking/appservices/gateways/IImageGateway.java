/*
 * Declares fetching a background Bitmap by URL, and background info as a JSONObject from
 * identifiers.
 */
package com.quavivia.paybyphoneparking.appservices.gateways;

import android.graphics.Bitmap;

import java.util.HashMap;

import org.json.JSONObject;

public interface IImageGateway {
    Bitmap getBackgroundImage(String imageUrl);
    JSONObject getBackgroundImageInfo(HashMap<String, Object> identifiers);
}
