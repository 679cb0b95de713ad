/*
 * Converts GeometryMultiPolygon to and from JSON as an object with a "type" string and
 * "multiGeometry", three levels of nested lists that end in LatLng values. The constructor obtains
 * a String adapter and a nested-list adapter from Gson. Write outputs "type" and then
 * "multiGeometry". Read gathers both keys in any order, skips others, and constructs the result
 * after the closing brace, so either field may be null if its key is absent.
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

public class ValueTypeAdapter_GeometryMultiPolygon extends TypeAdapter<GeometryMultiPolygon> {
    private final TypeAdapter<String> geometryTypeAdapter;
    private final TypeAdapter<List<? extends List<? extends List<LatLng>>>> multiGeometryAdapter;

    public ValueTypeAdapter_GeometryMultiPolygon(Gson gson, TypeToken<GeometryMultiPolygon> type) {
        geometryTypeAdapter = gson.getAdapter(String.class);
        // The anonymous TypeToken keeps all three levels of generic nesting, so Gson builds list
        // adapters recursively down to LatLng.
        multiGeometryAdapter = gson.getAdapter(new TypeToken<List<? extends List<? extends List<LatLng>>>>() {
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, GeometryMultiPolygon value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        out.name("type");
        geometryTypeAdapter.write(out, value.getGeometryType());
        // This key is the same one read looks for; renaming it on only one side would make read
        // leave multiGeometry null.
        out.name("multiGeometry");
        multiGeometryAdapter.write(out, value.getMultiGeometry());
        out.endObject();
    }

    @SuppressWarnings("unchecked")
    @Override
    public GeometryMultiPolygon read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        in.beginObject();
        String geometryType = null;
        // Example: after reading, multiGeometry.get(0).get(1).get(2) is the third LatLng of the
        // second list inside the first entry.
        List<? extends List<? extends List<LatLng>>> multiGeometry = null;
        GeometryMultiPolygon result;
        while (in.hasNext()) {
            String _name = in.nextName();
            switch (_name) {
            case "type":
                geometryType = geometryTypeAdapter.read(in);
                break;
            case "multiGeometry":
                multiGeometry = multiGeometryAdapter.read(in);
                break;
            default:
                // Unknown keys are skipped whole, so extra fields in the JSON do not break
                // parsing.
                in.skipValue();
                break;
            }
        }
        in.endObject();
        // Created only after endObject, because the keys can come in either order and both values
        // are needed first.
        result = new GeometryMultiPolygon(geometryType, multiGeometry);
        return result;
    }

}
