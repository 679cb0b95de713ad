/*
 * Converts a ConsentData to and from a JSON object with one key, contactMethods, an array of
 * strings handled by Gson's adapter for List<String>. A null DTO maps to JSON null and back. Other
 * keys are skipped on read.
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

public class ValueTypeAdapter_ConsentData
        extends TypeAdapter<ConsentData> {

  private final TypeAdapter<List<String>> adapter_contactMethods;

  public ValueTypeAdapter_ConsentData(Gson gson, TypeToken<ConsentData> typeToken) {
    // The TypeToken keeps the String element type, so Gson reads each array element as a string.
    this.adapter_contactMethods = gson.getAdapter(new TypeToken<List<String>>() {});
  }

  @Override
  public void write(JsonWriter writer, ConsentData value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("contactMethods");
    adapter_contactMethods.write(writer, value.getContactMethods());
    writer.endObject();
  }

  @Override
  public ConsentData read(JsonReader reader) throws IOException {
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull();
      return null;
    }
    reader.beginObject();
    List<String> contactMethods = null;
    while (reader.hasNext()) {
      String _name = reader.nextName();
      switch (_name) {
        case "contactMethods": {
          // For example, ["a","b"] gives a list of two strings, while a JSON null here gives a
          // null list rather than an empty one.
          contactMethods = adapter_contactMethods.read(reader);
          break;
        }
        default: {
          reader.skipValue();
        }
      }
    }
    reader.endObject();
    return new ConsentData(
        contactMethods);
  }
}
