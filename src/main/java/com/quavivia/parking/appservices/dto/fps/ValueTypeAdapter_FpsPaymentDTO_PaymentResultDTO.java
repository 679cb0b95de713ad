/*
 * Reads and writes the result of a payment action as a JSON object with a status code, a reason
 * and a nested content object. The two strings use the String adapter Gson supplies. Content goes
 * to the adapter Gson returns for ContentDTO, so nesting is handled by chaining adapters rather
 * than in this class. Key names are fixed literals repeated in write and read.
 */
package com.quavivia.parking.appservices.dto.fps;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_FpsPaymentDTO_PaymentResultDTO extends TypeAdapter<FpsPaymentDTO.PaymentResultDTO> {
  private final TypeAdapter<String> statusCodeAdapter;
  private final TypeAdapter<String> reasonAdapter;
  private final TypeAdapter<FpsPaymentDTO.PaymentResultDTO.ContentDTO> contentAdapter;
  public ValueTypeAdapter_FpsPaymentDTO_PaymentResultDTO(Gson gson, TypeToken<FpsPaymentDTO.PaymentResultDTO> valueTypeToken) {
    statusCodeAdapter = gson.getAdapter(String.class);
    reasonAdapter = gson.getAdapter(String.class);
    contentAdapter = gson.getAdapter(FpsPaymentDTO.PaymentResultDTO.ContentDTO.class);
  }
  public void write(JsonWriter out, FpsPaymentDTO.PaymentResultDTO value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    // The JSON key is "paymentActionStatusCode" while the accessor is getStatusCode. Renaming
    // either side means changing this literal and the matching case in read together.
    out.name("paymentActionStatusCode");
    statusCodeAdapter.write(out, value.getStatusCode());
    out.name("reason");
    reasonAdapter.write(out, value.getReason());
    out.name("content");
    contentAdapter.write(out, value.getContent());
    out.endObject();
  }
  @SuppressWarnings("unchecked")
  public FpsPaymentDTO.PaymentResultDTO read(JsonReader in) throws IOException {
    // Peeking first lets a JSON null stand for the whole result. Calling beginObject on a null
    // token would throw instead.
    JsonToken peeked = in.peek();
    if (peeked == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    String statusCode = null;
    String reason = null;
    com.quavivia.parking.appservices.dto.fps.FpsPaymentDTO.PaymentResultDTO.ContentDTO content = null;
    in.beginObject();
    // Keys may come in any order; for example, a "content" member before "reason" is read the same
    // way.
    while (in.hasNext()) {
      java.lang.String _name = in.nextName();
      switch (_name) {
        case "paymentActionStatusCode": {
          statusCode = statusCodeAdapter.read(in);
          break;
        }
        case "reason": {
          reason = reasonAdapter.read(in);
          break;
        }
        case "content": {
          content = contentAdapter.read(in);
          break;
        }
        default: {
          in.skipValue();
        }
      }
    }
    in.endObject();
    return new FpsPaymentDTO.PaymentResultDTO(
        statusCode,
        reason,
        content
    );
  }
}
