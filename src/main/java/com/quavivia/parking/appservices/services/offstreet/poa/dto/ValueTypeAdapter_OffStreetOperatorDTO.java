/*
 * Converts an operator record to and from a JSON object with the keys id, pedestrianCode, name and
 * countries. Each value is handed to a child adapter that the Gson instance supplies when this
 * adapter is built. write() emits the four keys in a fixed order. read() accepts them in any
 * order, skips unknown keys and builds the record through its four-argument constructor.
 */
package com.quavivia.parking.appservices.services.offstreet.poa.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public class ValueTypeAdapter_OffStreetOperatorDTO extends TypeAdapter<OffStreetOperatorDTO> {

  /**
   * Two separate String adapters are looked up, one per field, even though both resolve to the
   * same type.
   */
  private final TypeAdapter<String> idAdapter;
  private final TypeAdapter<String> pedestrianCodeAdapter;
  private final TypeAdapter<List<OffStreetOperatorDTO.OffStreetOperatorLocaleNameDTO>> operatorLocaleNamesAdapter;
  private final TypeAdapter<List<String>> countriesAdapter;

  public ValueTypeAdapter_OffStreetOperatorDTO(Gson gson, TypeToken<OffStreetOperatorDTO> type) {
    this.idAdapter = gson.getAdapter(String.class);
    this.pedestrianCodeAdapter = gson.getAdapter(String.class);
    this.operatorLocaleNamesAdapter = gson.getAdapter(new TypeToken<List<OffStreetOperatorDTO.OffStreetOperatorLocaleNameDTO>>() {});
    this.countriesAdapter = gson.getAdapter(new TypeToken<List<String>>() {});
  }

  @Override
  public void write(JsonWriter out, OffStreetOperatorDTO value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }

    out.beginObject();
    out.name("id");
    this.idAdapter.write(out, value.getId());
    out.name("pedestrianCode");
    this.pedestrianCodeAdapter.write(out, value.getPedestrianCode());
    // The locale-name list is stored under the JSON key name rather than a key matching its
    // getter, so read() must match on the same key for a round trip to work.
    out.name("name");
    this.operatorLocaleNamesAdapter.write(out, value.getOperatorLocaleNames());
    out.name("countries");
    this.countriesAdapter.write(out, value.getCountries());
    out.endObject();
  }

  @Override
  public OffStreetOperatorDTO read(JsonReader in) throws IOException {
    // A JSON null in place of the whole object is consumed and yields null, mirroring the null
    // branch in write().
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    in.beginObject();
    String id = null;
    String pedestrianCode = null;
    List<OffStreetOperatorDTO.OffStreetOperatorLocaleNameDTO> operatorLocaleNames = null;
    List<String> countries = null;
    // Keys may come in any order. A key given twice keeps its last value, and a key that never
    // appears leaves its variable null, so the constructor can receive nulls for any of the four
    // fields.
    while (in.hasNext()) {
      String name = in.nextName();
      switch(name) {
        case "id":
          id = this.idAdapter.read(in);
          break;
        case "pedestrianCode":
          pedestrianCode = this.pedestrianCodeAdapter.read(in);
          break;
        case "name":
          operatorLocaleNames = this.operatorLocaleNamesAdapter.read(in);
          break;
        case "countries":
          countries = this.countriesAdapter.read(in);
          break;
        // Unknown keys are skipped together with their whole value, nested objects included, so
        // extra fields sent by the server do not break parsing.
        default:
          in.skipValue();
      }
    }
    in.endObject();
    OffStreetOperatorDTO value = new OffStreetOperatorDTO(id, pedestrianCode, operatorLocaleNames, countries);
    return value;
  }
}
