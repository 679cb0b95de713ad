/*
 * Maps AuthorizeOrderDTO.PayloadDTO to and from {"paymentMethodNonce": ...}, the one string the
 * payload carries. write always names that key. read takes it from any position, ignores other
 * keys and passes the result to the single-argument constructor.
 */
package com.quavivia.parking.appservices.dto.payment;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_AuthorizeOrderDTO_PayloadDTO extends TypeAdapter<AuthorizeOrderDTO.PayloadDTO> {
  /**
   * Gson.getAdapter(String.class) will be called at the time the type is bound.
   */
  private final TypeAdapter<String> paymentMethodNonceAdapter;

  public ValueTypeAdapter_AuthorizeOrderDTO_PayloadDTO(Gson gson, TypeToken<AuthorizeOrderDTO.PayloadDTO> type) {
    paymentMethodNonceAdapter = gson.getAdapter(String.class);
  }

  @Override
  public void write(JsonWriter out, AuthorizeOrderDTO.PayloadDTO value) throws IOException {
    // A null payload is written as JSON null rather than as an empty object.
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("paymentMethodNonce");
    // A null nonce is still handed to the String adapter, so whether the pair appears as null or
    // is dropped follows the writer's serializeNulls setting.
    paymentMethodNonceAdapter.write(out, value.getPaymentMethodNonce());
    out.endObject();
  }

  @Override
  public AuthorizeOrderDTO.PayloadDTO read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    String _paymentMethodNonce = null;
    while (in.hasNext()) {
      String _name = in.nextName();
      switch (_name) {
        case "paymentMethodNonce": {
          _paymentMethodNonce = paymentMethodNonceAdapter.read(in);
          continue;
        }
        default: {
          // skipValue consumes a whole value, nested objects and arrays included, so the loop
          // stays aligned on the next property name.
          in.skipValue(); // Skip unknown properties
          continue;
        }
      }
    }
    in.endObject();
    // Example: {"paymentMethodNonce":"a","paymentMethodNonce":"b"} gives "b", because each match
    // overwrites the local.
    return new AuthorizeOrderDTO.PayloadDTO(
        _paymentMethodNonce
        );
  }

}
