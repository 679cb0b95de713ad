/*
 * Converts ChangePasscodeRequestDTO to and from a JSON object with three string keys, type,
 * currentValue and updatedValue, using a String adapter from the Gson instance for each. read
 * accepts any key order, skips keys it does not know and builds the DTO once the object closes. A
 * JSON null maps to a Java null in both directions.
 */
package com.quavivia.parking.appservices.dto.profile;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_ChangePasscodeRequestDTO extends TypeAdapter<ChangePasscodeRequestDTO>{
    
	 private final TypeAdapter<String> adapter_type;
	 private final TypeAdapter<String> adapter_currentValue;
     private final TypeAdapter<String> adapter_updatedValue;

    public ValueTypeAdapter_ChangePasscodeRequestDTO(Gson gson, TypeToken<ChangePasscodeRequestDTO> typeToken) {
     this.adapter_type = gson.getAdapter(String.class /* type (java.lang.String) */);
     this.adapter_currentValue = gson.getAdapter(String.class /* currentValue (java.lang.String) */);
     this.adapter_updatedValue = gson.getAdapter(String.class /* updatedValue (java.lang.String) */);
   }

  @Override
  @SuppressWarnings("deprecation")
  public void write(JsonWriter out, ChangePasscodeRequestDTO value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    // Keys are written in a fixed order. A null string is written as JSON null or left out
    // according to the writer's serializeNulls setting.
    out.beginObject();
    out.name("type");
    adapter_type.write(out, value.getType());
    out.name("currentValue");
    adapter_currentValue.write(out, value.getCurrentValue());
    out.name("updatedValue");
    adapter_updatedValue.write(out, value.getUpdatedValue());
    out.endObject();
  }

  @Override
  @SuppressWarnings("deprecation")
  public ChangePasscodeRequestDTO read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    String type__item = null;
    String currentValue__item = null;
    String updatedValue__item = null;
    while (in.hasNext()) {
      switch (in.nextName()) {
      case "type":
        type__item = adapter_type.read(in);
        break;
      case "currentValue":
        currentValue__item = adapter_currentValue.read(in);
        break;
      case "updatedValue":
        updatedValue__item = adapter_updatedValue.read(in);
        break;
      // Unrecognised keys are consumed with skipValue, which also swallows nested objects or
      // arrays, so extra fields in the input do not stop parsing.
      default:
        in.skipValue();
        break;
      }
    }
    in.endObject();
    // Keys missing from the input arrive as null; for example, {"type":"x"} yields a DTO whose two
    // value fields are null.
    return new ChangePasscodeRequestDTO(
      type__item,
      currentValue__item,
      updatedValue__item
    );
  }

}
