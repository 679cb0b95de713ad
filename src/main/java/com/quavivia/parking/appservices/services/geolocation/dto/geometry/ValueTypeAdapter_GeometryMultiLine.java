/*
 * Maps GeometryMultiLine to and from a JSON object holding a "type" string and
 * "coordinatesArrays", which is a list whose items are lists of LatLng. The two adapters are taken
 * from the Gson instance at construction and carry one field each. Write puts "type" before
 * "coordinatesArrays". Read takes the keys in any order, holds them in locals and calls the
 * GeometryMultiLine constructor once the object ends.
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

public class ValueTypeAdapter_GeometryMultiLine extends TypeAdapter<GeometryMultiLine> {
    private final TypeAdapter<String> geometryTypeAdapter;
    private final TypeAdapter<List<? extends List<LatLng>>> coordinatesArraysAdapter;

    public ValueTypeAdapter_GeometryMultiLine(Gson gson, TypeToken<GeometryMultiLine> type) {
        geometryTypeAdapter = gson.getAdapter(String.class);
        // The anonymous TypeToken captures the wildcard List<? extends List<LatLng>>, so Gson
        // resolves nested list adapters down to the LatLng elements.
        coordinatesArraysAdapter = gson.getAdapter(new TypeToken<List<? extends List<LatLng>>>() {
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, GeometryMultiLine value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        out.name("type");
        geometryTypeAdapter.write(out, value.getGeometryType());
        out.name("coordinatesArrays");
        coordinatesArraysAdapter.write(out, value.getCoordinatesArrays());
        out.endObject();
    }

    @SuppressWarnings("unchecked")
    @Override
    public GeometryMultiLine read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // Any token other than an object or null here, such as a bare array, makes beginObject
        // throw IllegalStateException.
        in.beginObject();
        String geometryType = null;
        List<? extends List<LatLng>> coordinatesArrays = null;
        GeometryMultiLine result;
        while (in.hasNext()) {
            String _name = in.nextName();
            switch (_name) {
            case "type":
                geometryType = geometryTypeAdapter.read(in);
                break;
            // Example: "coordinatesArrays":[[p1,p2],[p3]] reads as an outer list of two inner
            // lists, with sizes two and one.
            case "coordinatesArrays":
                coordinatesArrays = coordinatesArraysAdapter.read(in);
                break;
            default:
                in.skipValue();
                break;
            }
        }
        in.endObject();
        // A key absent from the JSON leaves its argument null here, and a key given twice keeps
        // its last value.
        result = new GeometryMultiLine(geometryType, coordinatesArrays);
        return result;
    }

}
