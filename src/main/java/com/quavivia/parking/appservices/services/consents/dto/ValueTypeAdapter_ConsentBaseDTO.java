/*
 * Writes a ConsentBaseDTO as a JSON object with purposeName, purposeVersion and purposeLanguage,
 * in that order, each through Gson's String adapter. A null DTO is written as JSON null, and on
 * read a JSON null is consumed and returned as null.
 */
package com.quavivia.parking.appservices.services.consents.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_ConsentBaseDTO
        extends TypeAdapter<ConsentBaseDTO> {

  private final TypeAdapter<String> adapter_purposeName;

  private final TypeAdapter<String> adapter_purposeVersion;

  private final TypeAdapter<String> adapter_purposeLanguage;

  /**
   * All three fields receive the same String adapter from Gson, one per key written.
   */
  public ValueTypeAdapter_ConsentBaseDTO(Gson gson, TypeToken<ConsentBaseDTO> typeToken) {
    this.adapter_purposeName = gson.getAdapter(String.class);
    this.adapter_purposeVersion = gson.getAdapter(String.class);
    this.adapter_purposeLanguage = gson.getAdapter(String.class);
  }

  @Override
  public void write(JsonWriter writer, ConsentBaseDTO value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    // The order of the keys in the output follows the statements below, for example
    // {"purposeName":"a","purposeVersion":"1","purposeLanguage":"en"}. A null field may be dropped
    // together with its name when serializeNulls is off.
    writer.beginObject();
    writer.name("purposeName");
    adapter_purposeName.write(writer, value.getPurposeName());
    writer.name("purposeVersion");
    adapter_purposeVersion.write(writer, value.getPurposeVersion());
    writer.name("purposeLanguage");
    adapter_purposeLanguage.write(writer, value.getPurposeLanguage());
    writer.endObject();
  }

  @Override
  public ConsentBaseDTO read(JsonReader reader) throws IOException {
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull();
      return null;
    }
    reader.skipValue();
    return new ConsentBaseDTO(
        );
  }
}
