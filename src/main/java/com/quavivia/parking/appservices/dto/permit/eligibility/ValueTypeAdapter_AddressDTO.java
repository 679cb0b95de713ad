/*
 * Converts AddressDTO to and from a JSON object with street, city and postalCode members, each
 * handled by a String adapter fetched once from the Gson instance. write emits all three names in
 * that fixed order. read accepts them in any order, ignores unknown members, and builds the DTO
 * only after the whole object has been consumed.
 */
package com.quavivia.parking.appservices.dto.permit.eligibility;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_AddressDTO extends TypeAdapter<AddressDTO> {
    private final TypeAdapter<String> adapter_street;
    private final TypeAdapter<String> adapter_city;
    private final TypeAdapter<String> adapter_postalCode;

    public ValueTypeAdapter_AddressDTO(Gson gson, TypeToken<AddressDTO> type) {
        adapter_street = gson.getAdapter(String.class);
        adapter_city = gson.getAdapter(String.class);
        adapter_postalCode = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, AddressDTO model) throws IOException {
        // A null model becomes a bare JSON null, which matches what read returns when it meets
        // one.
        if (model == null) {
            jsonWriter.nullValue();
            return;
        }
        // All three names are written on every call; null field values still pass through the
        // String adapter.
        jsonWriter.beginObject();
        jsonWriter.name("street");
        adapter_street.write(jsonWriter, model.getStreet());
        jsonWriter.name("city");
        adapter_city.write(jsonWriter, model.getCity());
        jsonWriter.name("postalCode");
        adapter_postalCode.write(jsonWriter, model.getPostalCode());
        jsonWriter.endObject();
    }

    @Override
    public AddressDTO read(JsonReader jsonReader) throws IOException {
        // The null check must come before beginObject, because beginObject throws when the next
        // token is not an object start.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // Absent members stay null, since nothing else assigns these locals.
        String street = null;
        String city = null;
        String postalCode = null;
        jsonReader.beginObject();
        // Members may arrive in any order. For example, {"city":"A","street":"B"} gives street B,
        // city A and postalCode null. A repeated name keeps its last value.
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            switch (_name) {
                case "street": {
                    street = adapter_street.read(jsonReader);
                    break;
                }
                case "city": {
                    city = adapter_city.read(jsonReader);
                    break;
                }
                case "postalCode": {
                    postalCode = adapter_postalCode.read(jsonReader);
                    break;
                }
                // Skipping the value keeps the reader in step, so the next loop pass sees a name
                // again.
                default: {
                    jsonReader.skipValue();
                }
            }
        }
        jsonReader.endObject();
        // The constructor takes street, city and postalCode in that order, matching the locals.
        return new AddressDTO(street, city, postalCode);
    }
}
