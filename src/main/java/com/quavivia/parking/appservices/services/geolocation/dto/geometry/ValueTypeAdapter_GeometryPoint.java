/*
 * Handles GeometryPoint for Gson as a JSON object with a "type" string and a single "coordinates"
 * value holding one LatLng. Both field adapters are looked up once in the constructor. Write emits
 * the two keys in order. Read accepts them in any order, ignores other keys and builds the point
 * after the object closes. JSON null and a null point map onto each other.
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

public class ValueTypeAdapter_GeometryPoint extends TypeAdapter<GeometryPoint> {
    private final TypeAdapter<String> geometryTypeAdapter;
    private final TypeAdapter<LatLng> coordinatesAdapter;

    public ValueTypeAdapter_GeometryPoint(Gson gson, TypeToken<GeometryPoint> type) {
        geometryTypeAdapter = gson.getAdapter(String.class);
        // There is no list wrapper here: one LatLng is read and written by whatever adapter this
        // Gson returns for that class.
        coordinatesAdapter = gson.getAdapter(LatLng.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, GeometryPoint value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        out.name("type");
        geometryTypeAdapter.write(out, value.getGeometryType());
        out.name("coordinates");
        coordinatesAdapter.write(out, value.getCoordinates());
        out.endObject();
    }

    @SuppressWarnings("unchecked")
    @Override
    public GeometryPoint read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // Locals start as null, so a point without "coordinates" is still constructed, with null
        // coordinates.
        in.beginObject();
        String geometryType = null;
        LatLng coordinates = null;
        GeometryPoint result;
        while (in.hasNext()) {
            String _name = in.nextName();
            switch (_name) {
            case "type":
                geometryType = geometryTypeAdapter.read(in);
                break;
            case "coordinates":
                coordinates = coordinatesAdapter.read(in);
                break;
            default:
                // skipValue drops the value of an unknown key whole, leaving the reader on the
                // next name or the closing brace.
                in.skipValue();
                break;
            }
        }
        in.endObject();
        // A repeated "coordinates" key leaves only the last LatLng read here.
        result = new GeometryPoint(geometryType, coordinates);
        return result;
    }

}
