/*
 * Maps PendingOrderDTO to and from a JSON object with a string "orderId", a nested "pendingAmount"
 * and a nested "datatrans" object. The nested values go to the adapters Gson returns for AmountDTO
 * and PendingOrderDTO.DatatransMobileTokenDTO, resolved once in the constructor. Their JSON shape
 * is therefore set by that Gson instance, not by this class.
 */
package com.quavivia.parking.appservices.dto.payment;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_PendingOrderDTO extends TypeAdapter<PendingOrderDTO> {
  private final TypeAdapter<String> adapter_orderId;
  private final TypeAdapter<AmountDTO> adapter_pendingAmount;
  private final TypeAdapter<PendingOrderDTO.DatatransMobileTokenDTO> adapter_datatrans;

  public ValueTypeAdapter_PendingOrderDTO(Gson gson, TypeToken<PendingOrderDTO> type) {
    this.adapter_orderId = gson.getAdapter(String.class);
    this.adapter_pendingAmount = gson.getAdapter(AmountDTO.class);
    this.adapter_datatrans = gson.getAdapter(PendingOrderDTO.DatatransMobileTokenDTO.class);
  }

  @Override
  public void write(JsonWriter out, PendingOrderDTO value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }

    out.beginObject();

    out.name("orderId");
    adapter_orderId.write(out, value.getOrderId());

    out.name("pendingAmount");
    adapter_pendingAmount.write(out, value.getPendingAmount());

    out.name("datatrans");
    adapter_datatrans.write(out, value.getDatatrans());

    out.endObject();
  }

  @Override
  public PendingOrderDTO read(JsonReader in) throws IOException {
    // A JSON null for the whole order is consumed with nextNull so the reader moves past it, and
    // null is returned rather than an empty order. Without the peek, beginObject would throw on a
    // null token.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    String orderId = null;
    AmountDTO pendingAmount = null;
    PendingOrderDTO.DatatransMobileTokenDTO datatrans = null;

    // The loop runs until the object has no more members. Unknown keys are skipped so extra fields
    // do not fail parsing. Keys that are absent leave their values null, so {} builds a
    // PendingOrderDTO with all three fields null.
    while (in.hasNext()) {
      switch (in.nextName()) {
      case "orderId":
        orderId = adapter_orderId.read(in);
        break;

      case "pendingAmount":
        pendingAmount = adapter_pendingAmount.read(in);
        break;

      case "datatrans":
        datatrans = adapter_datatrans.read(in);
        break;

      default:
        in.skipValue();
      }
    }
    in.endObject();
    return new PendingOrderDTO(orderId, pendingAmount, datatrans);
  }
}
