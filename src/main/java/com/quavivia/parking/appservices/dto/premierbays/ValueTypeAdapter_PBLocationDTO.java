/*
 * Maps a single parking location between PBLocationDTO and a flat JSON object of eleven keys. Each
 * field has its own delegate adapter, resolved from the Gson instance at construction. Write emits
 * the keys in a fixed order, while read accepts them in any order, collects the values into locals
 * and builds the DTO through its constructor only once the object is closed. The primitive-typed
 * fields id, totalBays and isEnabled fall back to 0 or false when their key is absent, whereas the
 * string fields stay null.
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
 * Gson adapter for PBLocationDTO: reads and writes its fields by their JSON names, without reflection.
 */
public class ValueTypeAdapter_PBLocationDTO extends TypeAdapter<PBLocationDTO> {
    /**
     * id, totalBays and isEnabled use primitive-type adapters, matching the long, int and boolean
     * locals that read fills in.
     */
    private final TypeAdapter<Long> adapter_id;
    private final TypeAdapter<String> adapter_location;
    private final TypeAdapter<String> adapter_vendorLocationId;
    private final TypeAdapter<Integer> adapter_totalBays;
    private final TypeAdapter<String> adapter_timezone;
    private final TypeAdapter<String> adapter_countryCode;
    private final TypeAdapter<String> adapter_description;
    private final TypeAdapter<Boolean> adapter_isEnabled;
    private final TypeAdapter<String> adapter_address;
    private final TypeAdapter<String> adapter_taxCode;
    private final TypeAdapter<String> adapter_vendorId;

    public ValueTypeAdapter_PBLocationDTO(Gson gson, TypeToken<PBLocationDTO> type) {
        // Long.TYPE requests the adapter for primitive long; the value is boxed on write and
        // unboxed into the local on read.
        adapter_id = gson.getAdapter(Long.TYPE);
        adapter_location = gson.getAdapter(String.class);
        adapter_vendorLocationId = gson.getAdapter(String.class);
        adapter_totalBays = gson.getAdapter(Integer.TYPE);
        adapter_timezone = gson.getAdapter(String.class);
        adapter_countryCode = gson.getAdapter(String.class);
        adapter_description = gson.getAdapter(String.class);
        adapter_isEnabled = gson.getAdapter(Boolean.TYPE);
        adapter_address = gson.getAdapter(String.class);
        adapter_taxCode = gson.getAdapter(String.class);
        adapter_vendorId = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, PBLocationDTO model) throws IOException {
        // A null model writes a JSON null, mirroring the null check at the start of read.
        if (model == null) {
            jsonWriter.nullValue();
            return;
        }
        // The write order does not have to match anything in read, which matches keys by name
        // rather than by position.
        jsonWriter.beginObject();
        jsonWriter.name("id");
        adapter_id.write(jsonWriter, model.getId());
        jsonWriter.name("location");
        adapter_location.write(jsonWriter, model.getLocation());
        jsonWriter.name("vendorLocationId");
        adapter_vendorLocationId.write(jsonWriter, model.getVendorLocationId());
        jsonWriter.name("totalBays");
        adapter_totalBays.write(jsonWriter, model.getTotalBays());
        jsonWriter.name("timezone");
        adapter_timezone.write(jsonWriter, model.getTimezone());
        jsonWriter.name("countryCode");
        adapter_countryCode.write(jsonWriter, model.getCountryCode());
        jsonWriter.name("description");
        adapter_description.write(jsonWriter, model.getDescription());
        jsonWriter.name("isEnabled");
        // The value comes from isEnabled() but is written under the key "isEnabled", and read maps
        // that same key back, so renaming either side alone breaks the round trip.
        adapter_isEnabled.write(jsonWriter, model.isEnabled());
        jsonWriter.name("address");
        adapter_address.write(jsonWriter, model.getAddress());
        jsonWriter.name("taxCode");
        adapter_taxCode.write(jsonWriter, model.getTaxCode());
        jsonWriter.name("vendorId");
        adapter_vendorId.write(jsonWriter, model.getVendorId());
        jsonWriter.endObject();
    }

    @Override
    public PBLocationDTO read(JsonReader jsonReader) throws IOException {
        // Checked before beginObject so that a JSON null consumes just the null token and yields a
        // null DTO, instead of beginObject throwing on a token that is not an object start.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // These are the defaults used when a key is missing: for {"location":"Bay A"} the result
        // has id 0, totalBays 0, isEnabled false, location "Bay A" and every other string null.
        long id = 0L;
        String location = null;
        String vendorLocationId = null;
        int totalBays = 0;
        String timezone = null;
        String countryCode = null;
        String description = null;
        boolean isEnabled = false;
        String address = null;
        String taxCode = null;
        String vendorId = null;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            switch (_name) {
                case "id": {
                    // The delegate returns a boxed Long that is unboxed into the primitive local.
                    id = adapter_id.read(jsonReader);
                    break;
                }
                case "location": {
                    location = adapter_location.read(jsonReader);
                    break;
                }
                case "vendorLocationId": {
                    vendorLocationId = adapter_vendorLocationId.read(jsonReader);
                    break;
                }
                case "totalBays": {
                    totalBays = adapter_totalBays.read(jsonReader);
                    break;
                }
                case "timezone": {
                    timezone = adapter_timezone.read(jsonReader);
                    break;
                }
                case "countryCode": {
                    countryCode = adapter_countryCode.read(jsonReader);
                    break;
                }
                case "description": {
                    description = adapter_description.read(jsonReader);
                    break;
                }
                case "isEnabled": {
                    isEnabled = adapter_isEnabled.read(jsonReader);
                    break;
                }
                case "address": {
                    address = adapter_address.read(jsonReader);
                    break;
                }
                case "taxCode": {
                    taxCode = adapter_taxCode.read(jsonReader);
                    break;
                }
                case "vendorId": {
                    vendorId = adapter_vendorId.read(jsonReader);
                    break;
                }
                // Unknown keys are skipped, so added fields do not break parsing.
                default: {
                    jsonReader.skipValue();
                }
            }
        }
        // endObject must follow the loop to consume the closing brace, leaving the reader
        // positioned after this object for any enclosing array or object.
        jsonReader.endObject();
        // The argument order must match the PBLocationDTO constructor exactly; several adjacent
        // parameters are Strings, so a swap would still compile.
        return new PBLocationDTO(id, location, vendorLocationId, totalBays, timezone, countryCode, description, isEnabled, address, taxCode, vendorId);
    }
}
