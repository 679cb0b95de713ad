/*
 * Converts PBBayDTO to and from JSON with a String adapter for the bay code and a primitive
 * boolean adapter for availability. The write method emits extBay, then isAvailable, and read
 * accepts them in any order. Because the Kotlin isAvailable is a non-null Boolean, read keeps it
 * in a primitive local that starts false.
 */
package com.quavivia.parking.appservices.dto.premierbays;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for PBBayDTO: reads and writes its fields by their JSON names, without reflection.
 */
public class ValueTypeAdapter_PBBayDTO extends TypeAdapter<PBBayDTO> {
    private final TypeAdapter<String> adapter_extBay;
    private final TypeAdapter<Boolean> adapter_isAvailable;

    public ValueTypeAdapter_PBBayDTO(Gson gson, TypeToken<PBBayDTO> type) {
        adapter_extBay = gson.getAdapter(String.class);
        // Boolean.TYPE fetches Gson's primitive boolean adapter to match the non-null Kotlin
        // property.
        adapter_isAvailable = gson.getAdapter(Boolean.TYPE);
    }

    @Override
    public void write(JsonWriter jsonWriter, PBBayDTO model) throws IOException {
        if (model == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("extBay");
        adapter_extBay.write(jsonWriter, model.getExtBay());
        jsonWriter.name("isAvailable");
        // isAvailable() is the Java getter Kotlin generates for an is-prefixed property, and its
        // value is boxed for the adapter.
        adapter_isAvailable.write(jsonWriter, model.isAvailable());
        jsonWriter.endObject();
    }

    @Override
    public PBBayDTO read(JsonReader jsonReader) throws IOException {
        // A JSON null is consumed and returned as a null bay.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        String extBay = null;
        // A body without isAvailable still builds a bay, so {"extBay":"B12"} yields
        // PBBayDTO("B12", false).
        boolean isAvailable = false;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            switch (_name) {
                case "extBay": {
                    extBay = adapter_extBay.read(jsonReader);
                    break;
                }
                case "isAvailable": {
                    // The read result is unboxed into the primitive local.
                    isAvailable = adapter_isAvailable.read(jsonReader);
                    break;
                }
                // Unknown keys are skipped, so added fields do not break parsing.
                default: {
                    jsonReader.skipValue();
                }
            }
        }
        jsonReader.endObject();
        return new PBBayDTO(extBay, isAvailable);
    }
}
