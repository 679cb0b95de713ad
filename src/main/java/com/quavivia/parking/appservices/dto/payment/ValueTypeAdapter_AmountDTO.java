/*
 * Converts AmountDTO to and from a JSON object holding a string "value" and an "isoCurrencyCode".
 * Each field uses an adapter that the constructor fetches once from the Gson instance. write emits
 * both keys in a fixed order. read accepts them in any order, skips other keys and builds the DTO
 * through its two-argument constructor.
 */
package com.quavivia.parking.appservices.dto.payment;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum;

import java.io.IOException;

public class ValueTypeAdapter_AmountDTO extends TypeAdapter<AmountDTO> {
  /**
   * Gson.getAdapter(String.class) will be called at the time the type is bound.
   */
  private final TypeAdapter<String> valueAdapter;
  /**
   * Gson.getAdapter(CurrencyEnum.class) will be called at the time the type is bound.
   */
  private final TypeAdapter<CurrencyEnum> currencyAdapter;

  public ValueTypeAdapter_AmountDTO(Gson gson, TypeToken<AmountDTO> type) {
    valueAdapter = gson.getAdapter(String.class);
    currencyAdapter = gson.getAdapter(CurrencyEnum.class);
  }

  @Override
  public void write(JsonWriter out, AmountDTO value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("value");
    valueAdapter.write(out, value.getValue());
    // The JSON key is "isoCurrencyCode" while the getter is getCurrency, so renaming the key means
    // changing both this line and the matching case in read.
    out.name("isoCurrencyCode");
    currencyAdapter.write(out, value.getCurrency());
    out.endObject();
  }

  @Override
  public AmountDTO read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    // Both locals start null, so a missing key leaves that field null, and a repeated key
    // overwrites the earlier value, so the last occurrence wins.
    String _value = null;
    CurrencyEnum _currency = null;
    while (in.hasNext()) {
      String _name = in.nextName();
      switch (_name) {
        case "value": {
          _value = valueAdapter.read(in);
          continue;
        }
        case "isoCurrencyCode": {
          _currency = currencyAdapter.read(in);
          continue;
        }
        default: {
          in.skipValue(); // Skip unknown properties
          continue;
        }
      }
    }
    in.endObject();
    // Example: {"value":"12.50","note":1} gives value "12.50" and a null currency, and "note" is
    // skipped.
    return new AmountDTO(
        _value,
        _currency
        );
  }

}
