/*
 * Converts a CostDTO to and from a JSON object with the keys "amount" and "currency". read skips
 * unknown keys and uses defaults for missing ones before calling the CostDTO constructor.
 */
package com.quavivia.parking.appservices.dto.app;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.quavivia.parking.appservices.dto.app.ParkingSessionDTO.CostDTO;

import java.io.IOException;

public class ValueTypeAdapter_ParkingSessionDTO_CostDTO extends TypeAdapter<CostDTO> {
    private final TypeAdapter<Double> adapter_amount;
    private final TypeAdapter<String> adapter_currency;


    public ValueTypeAdapter_ParkingSessionDTO_CostDTO(Gson gson, TypeToken<CostDTO> type) {
      // The adapter comes from the primitive double class, so read yields a value that is unboxed
      // into the primitive local below.
      adapter_amount = gson.getAdapter(double.class);
      adapter_currency = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, CostDTO object) throws IOException {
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
    public CostDTO read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // A missing "amount" leaves 0, so {"currency":"EUR"} reads as amount 0 with currency EUR,
      // and the result cannot show that the amount was absent.
      double amount = 0;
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
          // Unknown keys are skipped whole so that extra properties do not stop the parse.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new CostDTO(amount,currency);
    }
}
