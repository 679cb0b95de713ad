/*
 * Converts ProfileRegisterGuestRequestDTO to and from a JSON object with three string keys, type,
 * country and language, each handled by the String adapter from the Gson instance. write emits the
 * keys in a fixed order. read accepts them in any order, ignores keys it does not recognise and
 * builds the DTO once the object ends.
 */
package com.quavivia.parking.appservices.dto.profile;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_ProfileRegisterGuestRequestDTO extends TypeAdapter<ProfileRegisterGuestRequestDTO>{
  private final TypeAdapter<String> adapter_type;
  private final TypeAdapter<String> adapter_country;
  private final TypeAdapter<String> adapter_language;

  public ValueTypeAdapter_ProfileRegisterGuestRequestDTO(Gson gson, TypeToken<ProfileRegisterGuestRequestDTO> typeToken) {
    this.adapter_type = gson.getAdapter(String.class /* type (java.lang.String) */);
    this.adapter_country = gson.getAdapter(String.class /* country (java.lang.String) */);
    this.adapter_language = gson.getAdapter(String.class /* language (java.lang.String) */);
  }

  @Override
  @SuppressWarnings("deprecation")
  public void write(JsonWriter out, ProfileRegisterGuestRequestDTO value) throws IOException {
    // A null DTO is written as a bare JSON null rather than an empty object, and read turns that
    // null back into null.
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("type");
    adapter_type.write(out, value.getType());
    out.name("country");
    adapter_country.write(out, value.getCountry());
    out.name("language");
    adapter_language.write(out, value.getLanguage());
    out.endObject();
  }

  @Override
  @SuppressWarnings("deprecation")
  public ProfileRegisterGuestRequestDTO read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    String type__item = null;
    String country__item = null;
    String language__item = null;
    while (in.hasNext()) {
      switch (in.nextName()) {
      case "type":
        type__item = adapter_type.read(in);
        break;
      case "country":
        country__item = adapter_country.read(in);
        break;
      case "language":
        language__item = adapter_language.read(in);
        break;
      // Extra keys are skipped whole, nested content included. Keys that never appear leave their
      // values null, so {"country":"FR"} gives a null type and language.
      default:
        in.skipValue();
        break;
      }
    }
    in.endObject();
    return new ProfileRegisterGuestRequestDTO(
      type__item,
      country__item,
      language__item
    );
  }

}
