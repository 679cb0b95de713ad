/*
 * Converts one localized operator name to and from a JSON object of the form {"key": language,
 * "value": localized name}. It is the element type of the list under name in the operator adapter.
 * Unknown keys are skipped on read, and a JSON null stands for a null entry in both directions.
 */
package com.quavivia.parking.appservices.services.offstreet.poa.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_OffStreetOperatorDTO_OffStreetOperatorLocaleNameDTO extends TypeAdapter<OffStreetOperatorDTO.OffStreetOperatorLocaleNameDTO> {

  private final TypeAdapter<String> languageAdapter;
  private final TypeAdapter<String> localizedNameAdapter;

  public ValueTypeAdapter_OffStreetOperatorDTO_OffStreetOperatorLocaleNameDTO(Gson gson, TypeToken<OffStreetOperatorDTO.OffStreetOperatorLocaleNameDTO> type) {
    this.languageAdapter = gson.getAdapter(String.class);
    this.localizedNameAdapter = gson.getAdapter(String.class);
  }

  @Override
  public void write(JsonWriter out, OffStreetOperatorDTO.OffStreetOperatorLocaleNameDTO value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }

    out.beginObject();
    // The language goes out under key and the localized name under value. For example, language en
    // with name Central Garage becomes {"key":"en","value":"Central Garage"}.
    out.name("key");
    this.languageAdapter.write(out, value.getLanguage());
    out.name("value");
    this.localizedNameAdapter.write(out, value.getLocalizedName());
    out.endObject();
  }

  @Override
  public OffStreetOperatorDTO.OffStreetOperatorLocaleNameDTO read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    in.beginObject();
    String language = null;
    String localizedName = null;
    // Matching is by exact key. A field named language or localizedName in the input is skipped,
    // not mapped, so both constructor arguments stay null unless key and value are present.
    while (in.hasNext()) {
      String name = in.nextName();
      switch(name) {
        case "key":
          language = this.languageAdapter.read(in);
          break;
        case "value":
          localizedName = this.localizedNameAdapter.read(in);
          break;
        default:
          in.skipValue();
      }
    }
    in.endObject();
    // A missing key leaves its argument null, and the constructor receives it as is.
    OffStreetOperatorDTO.OffStreetOperatorLocaleNameDTO value = new OffStreetOperatorDTO.OffStreetOperatorLocaleNameDTO(language, localizedName);
    return value;
  }
}
