/*
 * Reads and writes GeometryLine for Gson as a JSON object with a "type" string and a
 * "coordinatesArray" list of LatLng. The constructor fetches a String adapter and a List<LatLng>
 * adapter from the Gson instance. Write emits the two keys in that order, while read accepts them
 * in any order. Read buffers each field in a local until the object closes and then builds the
 * GeometryLine from both. JSON null and a null GeometryLine map onto each other.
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

public class ValueTypeAdapter_GeometryLine extends TypeAdapter<GeometryLine> {
    private final TypeAdapter<String> geometryTypeAdapter;
    private final TypeAdapter<List<LatLng>> coordinatesArrayAdapter;

    public ValueTypeAdapter_GeometryLine(Gson gson, TypeToken<GeometryLine> type) {
        geometryTypeAdapter = gson.getAdapter(String.class);
        // The anonymous TypeToken subclass keeps the generic List<LatLng> type at runtime, so Gson
        // resolves an adapter for a list of LatLng elements rather than a raw list.
        coordinatesArrayAdapter = gson.getAdapter(new TypeToken<List<LatLng>>() {
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, GeometryLine value) throws IOException {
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
    public GeometryLine read(JsonReader in) throws IOException {
        // The null token must be consumed with nextNull so the reader moves past it before
        // returning.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        in.beginObject();
        String geometryType = null;
        List<LatLng> coordinatesArray = null;
        GeometryLine result;
        // Any key other than "type" or "coordinatesArray" is skipped together with its whole
        // value, including nested arrays or objects.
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
        // Missing keys stay null: {"type":"a"} gives a GeometryLine with type "a" and a null
        // coordinate list.
        result = new GeometryLine(geometryType, coordinatesArray);
        return result;
    }

}
