/*
 * Reads and writes the nested amount object as {"amount":…,"currency":…} through Gson's Double and
 * String adapters, with the same null, skip and positional-constructor handling as the event
 * adapter.
 */
package com.quavivia.parking.appservices.dto.app.events;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Adapter for com.quavivia.parking.appservices.dto.app.events.EventDTO.EventFinalAmountDTO to generate Json code. */
public class ValueTypeAdapter_EventDTO_EventFinalAmountDTO extends TypeAdapter<EventDTO.EventFinalAmountDTO> {
  private final TypeAdapter<Double> adapter_amount;
  private final TypeAdapter<String> adapter_currency;

  public ValueTypeAdapter_EventDTO_EventFinalAmountDTO(Gson gson, TypeToken<EventDTO.EventFinalAmountDTO> type) {
    // Gson's Double adapter reads 12.5 or "12.5" as 12.5. On write it rejects NaN or infinite
    // amounts unless this Gson allows special floating-point values.
    this.adapter_amount = gson.getAdapter(Double.class);
    this.adapter_currency = gson.getAdapter(String.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void write(JsonWriter out, EventDTO.EventFinalAmountDTO value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("amount");
    adapter_amount.write(out, value.getAmount());
    out.name("currency");
    adapter_currency.write(out, value.getCurrency());
    out.endObject();
  }

  @Override
  @SuppressWarnings("unchecked")
  public EventDTO.EventFinalAmountDTO read(JsonReader in) throws IOException {
    JsonToken peeked = in.peek();
    if (peeked == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    Double amount = null;
    String currency = null;
    // Missing keys stay null, so {"currency":"EUR"} yields a null amount with currency EUR.
    while (in.hasNext()) {
      String _name = in.nextName();
      switch (_name) {
        case "amount": {
          amount = adapter_amount.read(in);
          break;
        }
        case "currency": {
          currency = adapter_currency.read(in);
          break;
        }
        default: {
          in.skipValue();
          break;
        }
      }
    }
    in.endObject();
    // amount comes first, then currency, matching the constructor's parameter order.
    return new EventDTO.EventFinalAmountDTO(
        amount,
        currency
        );
  }
}
