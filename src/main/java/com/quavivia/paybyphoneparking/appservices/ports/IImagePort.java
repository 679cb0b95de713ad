/*
 * Contract for a JSON image search and a single image download as Bitmap.
 */
package com.quavivia.paybyphoneparking.appservices.ports;

import android.graphics.Bitmap;

import org.json.JSONObject;

public interface IImagePort {
    JSONObject get(JSONObject requestBody);
    Bitmap getImage(String imageUrl);
}
