/*
 * Converts an OffStreetVehicleOptInDTO to and from a JSON object with the keys "type", "value" and
 * "operators". The constructor fetches Gson's adapter for each field once. write emits the three
 * keys in a fixed order. read accepts them in any order and skips any other key.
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

public class ValueTypeAdapter_OffStreetVehicleOptInDTO extends TypeAdapter<OffStreetVehicleOptInDTO> {
  private final TypeAdapter<String> typeAsStringAdapter;
  private final TypeAdapter<String> valueAdapter;
  /**
   * Resolved through an anonymous TypeToken so Gson keeps the List element type, and each element
   * goes through the adapter Gson has for OperatorOptIn.
   */
  private final TypeAdapter<List<OffStreetVehicleOptInDTO.OperatorOptIn>> operatorOptInsAdapter;

  public ValueTypeAdapter_OffStreetVehicleOptInDTO(Gson gson, TypeToken<OffStreetVehicleOptInDTO> type) {
    this.typeAsStringAdapter = gson.getAdapter(String.class);
    this.valueAdapter = gson.getAdapter(String.class);
    this.operatorOptInsAdapter = gson.getAdapter(new TypeToken<List<OffStreetVehicleOptInDTO.OperatorOptIn>>(){});
  }

  @Override
  public void write(JsonWriter out, OffStreetVehicleOptInDTO value) throws IOException {
    // A null DTO is written as JSON null rather than as an empty object, so read maps it back to
    // null.
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("type");
    this.typeAsStringAdapter.write(out, value.getTypeAsString());
    out.name("value");
    this.valueAdapter.write(out, value.getValue());
    out.name("operators");
    this.operatorOptInsAdapter.write(out, value.getOperatorOptIns());
    out.endObject();
  }

  @Override
  public OffStreetVehicleOptInDTO read(JsonReader in) throws IOException {
    JsonToken peeked = in.peek();
    if (peeked == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    // A key absent from the input leaves its local at null, so {"type":"x"} yields a DTO with a
    // null value and null operators.
    String typeAsStringValue = null;
    String valueValue = null;
    List<OffStreetVehicleOptInDTO.OperatorOptIn> operatorOptInsValue = null;
    while (in.hasNext()) {
      String name = in.nextName();
      switch (name) {
        case "type": {
          typeAsStringValue = this.typeAsStringAdapter.read(in);
          break;
        }

        case "value": {
          valueValue = this.valueAdapter.read(in);
          break;
        }

        case "operators": {
          operatorOptInsValue = this.operatorOptInsAdapter.read(in);
          break;
        }

        // skipValue consumes the whole unknown value, nested objects included, so the next
        // nextName lands on a key. A repeated known key overwrites the earlier value.
        default: {
          in.skipValue();
          break;
        }
      }
    }
    in.endObject();
    return new OffStreetVehicleOptInDTO(typeAsStringValue, valueValue, operatorOptInsValue);
  }
}
