/*
 * Converts the nested ConsentPurposeDTO.ContactMethodsAvailableDTO to and from a JSON object with
 * a label string and a contactMethods string array. A null DTO maps to JSON null and back. On
 * read, unknown keys are skipped and missing keys stay null.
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

public class ValueTypeAdapter_ConsentPurposeDTO_ContactMethodsAvailableDTO
        extends TypeAdapter<ConsentPurposeDTO.ContactMethodsAvailableDTO> {

  private final TypeAdapter<String> adapter_label;

  private final TypeAdapter<List<String>> adapter_contactMethods;

  public ValueTypeAdapter_ConsentPurposeDTO_ContactMethodsAvailableDTO(Gson gson, TypeToken<ConsentPurposeDTO.ContactMethodsAvailableDTO> typeToken) {
    this.adapter_label = gson.getAdapter(String.class);
    // The TypeToken keeps List<String>, so the array elements come back as strings.
    this.adapter_contactMethods = gson.getAdapter(new TypeToken<List<String>>() {});
  }

  @Override
  public void write(JsonWriter writer, ConsentPurposeDTO.ContactMethodsAvailableDTO value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("label");
    adapter_label.write(writer, value.getLabel());
    writer.name("contactMethods");
    adapter_contactMethods.write(writer, value.getContactMethods());
    writer.endObject();
  }

  @Override
  public ConsentPurposeDTO.ContactMethodsAvailableDTO read(JsonReader reader) throws IOException {
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull();
      return null;
    }
    // For example, {"label":"L","contactMethods":["A"]} gives label "L" and a one-element list,
    // whatever the key order.
    reader.beginObject();
    String label = null;
    List<String> contactMethods = null;
    while (reader.hasNext()) {
      String _name = reader.nextName();
      switch (_name) {
        case "label": {
          label = adapter_label.read(reader);
          break;
        }
        case "contactMethods": {
          contactMethods = adapter_contactMethods.read(reader);
          break;
        }
        default: {
          reader.skipValue();
        }
      }
    }
    reader.endObject();
    // The constructor takes label first and contactMethods second, matching the order of the
    // arguments here.
    return new ConsentPurposeDTO.ContactMethodsAvailableDTO(
        label,
        contactMethods);
  }
}
