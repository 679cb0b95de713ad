/*
 * Converts a GeoPoint to and from a GeoJSON geometry object using Gson's streaming reader and
 * writer. Writing always produces a "Point" whose coordinates are ordered longitude, then
 * latitude. Reading ignores the type value and takes the first position from the coordinates
 * array, however deeply it is nested. It skips any other members and returns null when the JSON
 * value is null or holds no usable coordinates. Each array it opens is closed again so that the
 * reader stays in step with the stream.
 */
package com.jalteren.sdk.model.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.proguard.Keep;

import java.io.IOException;

/**
 * JsonAdapter for parsing GeoJSON geometry
 */
@Keep
public class GeometryJsonAdapter extends TypeAdapter<GeoPoint> {

    private static final String TOKEN_TYPE = "type";
    private static final String TOKEN_COORDINATES = "coordinates";

    @Override
    public void write(JsonWriter out, GeoPoint value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginObject();

        out.name(TOKEN_TYPE).value("Point");
        out.name(TOKEN_COORDINATES);
        out.beginArray();
        // GeoJSON puts longitude first, so GeoPoint(latitude 52.1, longitude 4.3) is written as
        // [4.3, 52.1].
        out.value(value.getLongitude());
        out.value(value.getLatitude());
        out.endArray();

        out.endObject();
    }

    @Override
    public GeoPoint read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        in.beginObject();

        // Stays null unless a coordinates member starts with a number or an array; if coordinates
        // appears twice, the last one wins.
        GeoPoint geoPoint = null;

        while (in.hasNext()) {
            String name = in.nextName();
            switch (name) {
                case TOKEN_TYPE:
                    // The value is consumed but not checked, so a LineString or Polygon is read
                    // the same way as a Point.
                    in.nextString();
                    break;
                case TOKEN_COORDINATES:
                    in.beginArray();

                    // Any other first element, such as the END_ARRAY of an empty coordinates
                    // array, leaves geoPoint unchanged.
                    switch (in.peek()) {
                        case NUMBER:
                            double longitude = in.nextDouble();
                            double latitude = in.nextDouble();
                            geoPoint = new GeoPoint(latitude, longitude);
                            break;
                        case BEGIN_ARRAY:
                            // nested coordinate array (a line, or a polygon's rings): use the
                            // first position
                            int depth = 0;
                            // Counts the opened levels so that each can be closed later; for a
                            // Polygon [[[4.3,52.1],...]], depth ends at 2.
                            while (in.peek() == JsonToken.BEGIN_ARRAY) {
                                in.beginArray();
                                depth++;
                            }
                            double firstLongitude = in.nextDouble();
                            double firstLatitude = in.nextDouble();
                            geoPoint = new GeoPoint(firstLatitude, firstLongitude);
                            // Closes the innermost level first: with depth 2, it skips an altitude
                            // and closes the position, then skips the later positions and closes
                            // the ring.
                            for (; depth > 0; depth--) {
                                while (in.hasNext()) {
                                    in.skipValue();
                                }
                                in.endArray();
                            }
                            break;
                        default:
                            break;
                    }

                    // Skips extra values such as an altitude or further rings so that endArray
                    // finds the closing bracket.
                    while (in.hasNext()) {
                        in.skipValue();
                    }
                    in.endArray();
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }

        in.endObject();

        return geoPoint;
    }
}
