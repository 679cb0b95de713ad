/*
 * Converts a PSQMoneyDTO to and from a JSON object holding "amount" and "currency". Unknown keys
 * are skipped on read, and missing keys stay null.
 */
package com.quavivia.parking.appservices.dto.app;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.quavivia.parking.appservices.dto.app.ParkingSessionDTO.PSQMoneyDTO;

import java.io.IOException;

public class ValueTypeAdapter_ParkingSessionDTO_PSQMoneyDTO extends TypeAdapter<PSQMoneyDTO> {
    private final TypeAdapter<Double> adapter_amount;
    private final TypeAdapter<String> adapter_currency;


    public ValueTypeAdapter_ParkingSessionDTO_PSQMoneyDTO(Gson gson, TypeToken<PSQMoneyDTO> type) {
      // This adapter uses the boxed Double, unlike the CostDTO adapter, so the amount survives a
      // round trip as null.
      adapter_amount = gson.getAdapter(Double.class);
      adapter_currency = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, PSQMoneyDTO object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("amount");
      adapter_amount.write(jsonWriter, object.getAmount());
      jsonWriter.name("currency");
      adapter_currency.write(jsonWriter, object.getCurrency());
      jsonWriter.endObject();
    }

    @Override
    public PSQMoneyDTO read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // A null start keeps the difference between a missing amount and zero; {"currency":"USD"}
      // yields a null amount, not 0.
      Double amount = null;
      String currency = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        switch (_name) {
          case "amount": {
            amount = adapter_amount.read(jsonReader);
            continue;
          }
          case "currency": {
            currency = adapter_currency.read(jsonReader);
            continue;
          }
          default: {
            // Extra properties are consumed and ignored.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new PSQMoneyDTO(amount,currency);
    }
}
