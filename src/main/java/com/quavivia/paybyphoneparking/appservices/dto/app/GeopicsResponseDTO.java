/*
 * Bundles an image bitmap with the ImageMatchedByEnum value saying how it was matched and the
 * matched-by-zone string. All three are set in the constructor and read through getters.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app;

import android.graphics.Bitmap;

import com.quavivia.paybyphoneparking.appservices.enumerations.ImageMatchedByEnum;

public class GeopicsResponseDTO
{
    private Bitmap bitmap;
    private ImageMatchedByEnum matchedByEnum;
    private String matchedByZone;

    public GeopicsResponseDTO(Bitmap bitmapArg, ImageMatchedByEnum matchedByEnumArg, String matchedByZoneArg)
    {
        bitmap = bitmapArg;
        matchedByEnum = matchedByEnumArg;
        matchedByZone = matchedByZoneArg;
    }

    public Bitmap getBitmap() { return bitmap; }
    public ImageMatchedByEnum getMatchedByEnum() { return matchedByEnum; }
    public String getMatchedByZone() { return matchedByZone; }
}
