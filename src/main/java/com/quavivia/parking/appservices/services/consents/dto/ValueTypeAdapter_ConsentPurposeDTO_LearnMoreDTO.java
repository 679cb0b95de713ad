/*
 * Converts the nested ConsentPurposeDTO.LearnMoreDTO to and from a JSON object with two string
 * keys, type and linkUrl, through Gson's String adapter. write emits them in that order. read
 * accepts any order and skips other keys. A null DTO maps to JSON null and back.
 */
package com.quavivia.parking.appservices.services.consents.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_ConsentPurposeDTO_LearnMoreDTO
        extends TypeAdapter<ConsentPurposeDTO.LearnMoreDTO> {

  private final TypeAdapter<String> adapter_type;

  private final TypeAdapter<String> adapter_linkUrl;

  public ValueTypeAdapter_ConsentPurposeDTO_LearnMoreDTO(Gson gson, TypeToken<ConsentPurposeDTO.LearnMoreDTO> typeToken) {
    this.adapter_type = gson.getAdapter(String.class);
    this.adapter_linkUrl = gson.getAdapter(String.class);
  }

  @Override
  public void write(JsonWriter writer, ConsentPurposeDTO.LearnMoreDTO value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    // A null field goes through nullValue, and when serializeNulls is off the writer drops that
    // field's name too, so {"type":"t"} can come out with no linkUrl key.
    writer.name("type");
    adapter_type.write(writer, value.getType());
    writer.name("linkUrl");
    adapter_linkUrl.write(writer, value.getLinkUrl());
    writer.endObject();
  }

  @Override
  public ConsentPurposeDTO.LearnMoreDTO read(JsonReader reader) throws IOException {
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull();
      return null;
    }
    reader.beginObject();
    String type = null;
    String linkUrl = null;
    while (reader.hasNext()) {
      String _name = reader.nextName();
      switch (_name) {
        case "type": {
          type = adapter_type.read(reader);
          break;
        }
        case "linkUrl": {
          linkUrl = adapter_linkUrl.read(reader);
          break;
        }
        // Unknown keys are skipped whole. For example, {"type":"t","extra":[1,2]} yields a
        // LearnMoreDTO with linkUrl null.
        default: {
          reader.skipValue();
        }
      }
    }
    reader.endObject();
    return new ConsentPurposeDTO.LearnMoreDTO(
        type,
        linkUrl);
  }
}
