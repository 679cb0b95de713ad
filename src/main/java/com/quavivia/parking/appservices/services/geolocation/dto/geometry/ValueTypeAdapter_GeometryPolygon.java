/*
 * Converts GeometryPolygon for Gson as an object with a "type" string and "multiGeometry". Here
 * "multiGeometry" is a list of LatLng lists, one level less nested than in the
 * GeometryMultiPolygon adapter under the same key name. The constructor resolves both adapters
 * once. Write emits "type" before "multiGeometry". Read collects them in any order, skipping other
 * keys, and builds the polygon after the object closes.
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

public class ValueTypeAdapter_GeometryPolygon extends TypeAdapter<GeometryPolygon> {
    private final TypeAdapter<String> geometryTypeAdapter;
    private final TypeAdapter<List<? extends List<LatLng>>> multiGeometryAdapter;

    public ValueTypeAdapter_GeometryPolygon(Gson gson, TypeToken<GeometryPolygon> type) {
        geometryTypeAdapter = gson.getAdapter(String.class);
        // The anonymous TypeToken keeps the two-level generic type, so Gson parses each inner list
        // as LatLng values.
        multiGeometryAdapter = gson.getAdapter(new TypeToken<List<? extends List<LatLng>>>() {
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, GeometryPolygon value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        out.name("type");
        geometryTypeAdapter.write(out, value.getGeometryType());
        out.name("multiGeometry");
        // A null list from getMultiGeometry is handed to the list adapter rather than handled
        // here.
        multiGeometryAdapter.write(out, value.getMultiGeometry());
        out.endObject();
    }

    @SuppressWarnings("unchecked")
    @Override
    public GeometryPolygon read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        in.beginObject();
        String geometryType = null;
        List<? extends List<LatLng>> multiGeometry = null;
        GeometryPolygon result;
        // Each loop pass consumes one name and its value until the closing brace, and a repeated
        // key overwrites the earlier one.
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
                in.skipValue();
                break;
            }
        }
        in.endObject();
        // Example: {"multiGeometry":[[a,b,c]]} with no "type" gives a null type and one inner list
        // of three LatLng.
        result = new GeometryPolygon(geometryType, multiGeometry);
        return result;
    }

}
