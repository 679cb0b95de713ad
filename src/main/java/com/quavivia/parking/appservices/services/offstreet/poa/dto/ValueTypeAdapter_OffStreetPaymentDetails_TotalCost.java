/*
 * Converts a total cost to and from a JSON object with a numeric amount and a string currencyCode.
 * read() accepts the keys in any order, skips others and leaves a missing field null before
 * calling the two-argument constructor. A JSON null maps to a null cost in both directions.
 */
package com.quavivia.parking.appservices.services.offstreet.poa.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_OffStreetPaymentDetails_TotalCost extends TypeAdapter<OffStreetPaymentDetails.TotalCost> {

  /**
   * Boxed Double, so an absent amount reaches the constructor as null rather than 0.0.
   */
  private final TypeAdapter<Double> amountAdapter;
  private final TypeAdapter<String> currencyCodeAdapter;

  public ValueTypeAdapter_OffStreetPaymentDetails_TotalCost(Gson gson, TypeToken<OffStreetPaymentDetails.TotalCost> type) {
    this.amountAdapter = gson.getAdapter(Double.class);
    this.currencyCodeAdapter = gson.getAdapter(String.class);
  }

  @Override
  public void write(JsonWriter out, OffStreetPaymentDetails.TotalCost value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }

    out.beginObject();
    out.name("amount");
    // For example, amount 12.5 with currency EUR is written as
    // {"amount":12.5,"currencyCode":"EUR"}.
    this.amountAdapter.write(out, value.getAmount());
    out.name("currencyCode");
    this.currencyCodeAdapter.write(out, value.getCurrencyCode());
    out.endObject();
  }

  @Override
  public OffStreetPaymentDetails.TotalCost read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    in.beginObject();
    Double amount = null;
    String currencyCode = null;
    while (in.hasNext()) {
      String name = in.nextName();
      switch(name) {
        case "amount":
          // Gson's Double adapter reads the JSON number as a double. Values such as 12.5 come back
          // unchanged, but decimal amounts are subject to binary floating-point rounding.
          amount = this.amountAdapter.read(in);
          break;
        case "currencyCode":
          currencyCode = this.currencyCodeAdapter.read(in);
          break;
        default:
          in.skipValue();
      }
    }
    in.endObject();
    OffStreetPaymentDetails.TotalCost value = new OffStreetPaymentDetails.TotalCost(amount, currencyCode);
    return value;
  }
}
