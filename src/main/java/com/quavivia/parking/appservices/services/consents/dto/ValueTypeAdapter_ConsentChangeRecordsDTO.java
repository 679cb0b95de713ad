/*
 * Converts a ConsentChangeRecordsDTO to and from a JSON object with two string keys,
 * collectionMethod and country, and a consents array of ConsentRecordDTO. The array goes to the
 * adapter Gson supplies for List<ConsentRecordDTO>, which uses Gson's adapter for ConsentRecordDTO
 * on each element. write emits the three keys in a fixed order. read accepts them in any order,
 * skips unknown keys and leaves missing ones null.
 */
package com.quavivia.parking.appservices.services.consents.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public class ValueTypeAdapter_ConsentChangeRecordsDTO
        extends TypeAdapter<ConsentChangeRecordsDTO> {

  private final TypeAdapter<String> adapter_collectionMethod;

  private final TypeAdapter<String> adapter_country;

  private final TypeAdapter<List<ConsentRecordDTO>> adapter_consents;

  public ValueTypeAdapter_ConsentChangeRecordsDTO(Gson gson, TypeToken<ConsentChangeRecordsDTO> typeToken) {
    this.adapter_collectionMethod = gson.getAdapter(String.class);
    this.adapter_country = gson.getAdapter(String.class);
    // The anonymous TypeToken subclass keeps the element type ConsentRecordDTO at runtime. With
    // List.class alone, Gson would not know which type to build for each element.
    this.adapter_consents = gson.getAdapter(new TypeToken<List<ConsentRecordDTO>>() {});
  }

  @Override
  public void write(JsonWriter writer, ConsentChangeRecordsDTO value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("collectionMethod");
    adapter_collectionMethod.write(writer, value.getCollectionMethod());
    writer.name("country");
    adapter_country.write(writer, value.getCountry());
    writer.name("consents");
    adapter_consents.write(writer, value.getConsents());
    writer.endObject();
  }

  @Override
  public ConsentChangeRecordsDTO read(JsonReader reader) throws IOException {
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull();
      return null;
    }
    reader.beginObject();
    String collectionMethod = null;
    String country = null;
    // Each local starts at null, so a key that is absent from the input reaches the constructor as
    // null.
    List<ConsentRecordDTO> consents = null;
    while (reader.hasNext()) {
      String _name = reader.nextName();
      switch (_name) {
        case "collectionMethod": {
          collectionMethod = adapter_collectionMethod.read(reader);
          break;
        }
        case "country": {
          country = adapter_country.read(reader);
          break;
        }
        case "consents": {
          // A JSON [] yields an empty list, while an absent key leaves consents null, so callers
          // can tell the two cases apart.
          consents = adapter_consents.read(reader);
          break;
        }
        default: {
          reader.skipValue();
        }
      }
    }
    reader.endObject();
    return new ConsentChangeRecordsDTO(
        collectionMethod,
        country,
        consents);
  }
}
