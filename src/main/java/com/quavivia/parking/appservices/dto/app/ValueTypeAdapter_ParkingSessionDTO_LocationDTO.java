/*
 * Converts a LocationDTO to and from a JSON object with five keys: an id, a vendor location id, a
 * name, an address and an fpsApplies flag. write and read use the same key names, and read skips
 * unknown keys. Absent fields stay null before read passes everything to the LocationDTO
 * constructor.
 */
package com.quavivia.parking.appservices.dto.app;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.quavivia.parking.appservices.dto.app.ParkingSessionDTO.LocationDTO;

import java.io.IOException;

public class ValueTypeAdapter_ParkingSessionDTO_LocationDTO extends TypeAdapter<LocationDTO> {
    private final TypeAdapter<String> adapter_id;
    private final TypeAdapter<String> adapter_vendorLocationId;
    private final TypeAdapter<String> adapter_name;
    private final TypeAdapter<String> adapter_address;
    /**
     * The flag is boxed, so it can be true, false or null, and null means the key was absent or
     * null in the input.
     */
    private final TypeAdapter<Boolean> adapter_fpsApplies;


    public ValueTypeAdapter_ParkingSessionDTO_LocationDTO(Gson gson, TypeToken<LocationDTO> type) {
      adapter_id = gson.getAdapter(String.class);
      adapter_vendorLocationId = gson.getAdapter(String.class);
      adapter_name = gson.getAdapter(String.class);
      adapter_address = gson.getAdapter(String.class);
      adapter_fpsApplies = gson.getAdapter(Boolean.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, LocationDTO object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      // The keys written here are exactly the ones read matches, so a written location reads back
      // unchanged.
      jsonWriter.beginObject();
      jsonWriter.name("id");
      adapter_id.write(jsonWriter, object.getId());
      jsonWriter.name("vendorLocationId");
      adapter_vendorLocationId.write(jsonWriter, object.getVendorLocationId());
      jsonWriter.name("name");
      adapter_name.write(jsonWriter, object.getName());
      jsonWriter.name("address");
      adapter_address.write(jsonWriter, object.getAddress());
      jsonWriter.name("fpsApplies");
      adapter_fpsApplies.write(jsonWriter, object.getFpsApplies());
      jsonWriter.endObject();
    }

    @Override
    public LocationDTO read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      // beginObject throws if the next token is not an object, so a location given as a plain
      // string fails here.
      jsonReader.beginObject();
      String id = null;
      String vendorLocationId = null;
      String name = null;
      String address = null;
      Boolean fpsApplies = null;
      // If a key repeats, the last occurrence wins because each case simply reassigns its local.
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        switch (_name) {
          case "id": {
            id = adapter_id.read(jsonReader);
            continue;
          }
          case "vendorLocationId": {
            vendorLocationId = adapter_vendorLocationId.read(jsonReader);
            continue;
          }
          case "name": {
            name = adapter_name.read(jsonReader);
            continue;
          }
          case "address": {
            address = adapter_address.read(jsonReader);
            continue;
          }
          case "fpsApplies": {
            fpsApplies = adapter_fpsApplies.read(jsonReader);
            continue;
          }
          // Any other key is skipped, including nested objects and arrays, which are consumed
          // whole.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // Four of the arguments are Strings, so their positional order must match the LocationDTO
      // constructor exactly or the values would be swapped without a compile error.
      return new LocationDTO(id,vendorLocationId,name,address,fpsApplies);
    }
}
