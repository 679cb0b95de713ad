/*
 * Serializes GeometryMultiPoint with Gson as an object holding a "type" string and a flat
 * "coordinatesArray" list of LatLng, the same layout the GeometryLine adapter in this package
 * uses. The constructor caches both field adapters. Write emits the type and then the coordinates.
 * Read collects the two fields in any order, skips unknown keys and builds the result only after
 * the closing brace. Null maps to JSON null and back.
 */
package com.quavivia.parking.appservices.services.geolocation.dto.geometry;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public class ValueTypeAdapter_GeometryMultiPoint extends TypeAdapter<GeometryMultiPoint> {
    private final TypeAdapter<String> geometryTypeAdapter;
    private final TypeAdapter<List<LatLng>> coordinatesArrayAdapter;

    public ValueTypeAdapter_GeometryMultiPoint(Gson gson, TypeToken<GeometryMultiPoint> type) {
        geometryTypeAdapter = gson.getAdapter(String.class);
        // Capturing the generic type through an anonymous TypeToken gives Gson the element type
        // LatLng, not just List.
        coordinatesArrayAdapter = gson.getAdapter(new TypeToken<List<LatLng>>() {
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, GeometryMultiPoint value) throws IOException {
        // A null value becomes bare JSON null with no object wrapper, which read turns back into
        // null.
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        out.name("type");
        geometryTypeAdapter.write(out, value.getGeometryType());
        out.name("coordinatesArray");
        coordinatesArrayAdapter.write(out, value.getCoordinatesArray());
        out.endObject();
    }

    @SuppressWarnings("unchecked")
    @Override
    public GeometryMultiPoint read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        in.beginObject();
        String geometryType = null;
        List<LatLng> coordinatesArray = null;
        GeometryMultiPoint result;
        // Runs until the closing brace. Each pass must consume exactly one name and its value, by
        // reading or skipping it, or the reader falls out of step with the JSON.
        while (in.hasNext()) {
            String _name = in.nextName();
            switch (_name) {
            case "type":
                geometryType = geometryTypeAdapter.read(in);
                break;
            case "coordinatesArray":
                coordinatesArray = coordinatesArrayAdapter.read(in);
                break;
            default:
                in.skipValue();
                break;
            }
        }
        in.endObject();
        // Example: {"coordinatesArray":[],"type":"m"} gives type "m" and an empty list, not null.
        result = new GeometryMultiPoint(geometryType, coordinatesArray);
        return result;
    }

}
