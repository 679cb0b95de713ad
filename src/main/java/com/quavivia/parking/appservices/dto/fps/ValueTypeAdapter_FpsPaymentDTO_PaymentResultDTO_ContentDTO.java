/*
 * Wraps the payment details in an outer object with one "data" member, passing the inner value to
 * the adapter Gson supplies for DataDTO. Both directions use that single key. For example,
 * {"data":{...},"meta":1} yields a ContentDTO holding the details, and "meta" is dropped.
 */
package com.quavivia.parking.appservices.dto.fps;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_FpsPaymentDTO_PaymentResultDTO_ContentDTO extends TypeAdapter<FpsPaymentDTO.PaymentResultDTO.ContentDTO> {
  private final TypeAdapter<FpsPaymentDTO.PaymentResultDTO.ContentDTO.DataDTO> detailsAdapter;
  public ValueTypeAdapter_FpsPaymentDTO_PaymentResultDTO_ContentDTO(Gson gson, TypeToken<FpsPaymentDTO.PaymentResultDTO.ContentDTO> valueTypeToken) {
    detailsAdapter = gson.getAdapter(FpsPaymentDTO.PaymentResultDTO.ContentDTO.DataDTO.class);
  }
  public void write(JsonWriter out, FpsPaymentDTO.PaymentResultDTO.ContentDTO value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("data");
    // The Java property is details but its JSON name is "data", the same literal matched in read.
    detailsAdapter.write(out, value.getDetails());
    out.endObject();
  }
  @SuppressWarnings("unchecked")
  public FpsPaymentDTO.PaymentResultDTO.ContentDTO read(JsonReader in) throws IOException {
    JsonToken peeked = in.peek();
    if (peeked == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    com.quavivia.parking.appservices.dto.fps.FpsPaymentDTO.PaymentResultDTO.ContentDTO.DataDTO details = null;
    in.beginObject();
    while (in.hasNext()) {
      java.lang.String _name = in.nextName();
      switch (_name) {
        case "data": {
          details = detailsAdapter.read(in);
          break;
        }
        default: {
          in.skipValue();
        }
      }
    }
    // An object with no "data" key still produces a ContentDTO, holding null details, not a null
    // ContentDTO.
    in.endObject();
    return new FpsPaymentDTO.PaymentResultDTO.ContentDTO(
        details
    );
  }
}
