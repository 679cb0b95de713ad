/*
 * Maps an order item to and from a JSON object with a "data" member and an "orderItemType" string.
 * The "data" member is handled by the adapter Gson supplies for FpsFineDTO. Write emits both names
 * in a fixed order, while read accepts them in any order and ignores other keys.
 */
package com.quavivia.parking.appservices.dto.fps;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_FpsPaymentDTO_OrderItemDTO extends TypeAdapter<FpsPaymentDTO.OrderItemDTO> {
  private final TypeAdapter<FpsFineDTO> dataAdapter;
  private final TypeAdapter<String> orderItemTypeAdapter;
  public ValueTypeAdapter_FpsPaymentDTO_OrderItemDTO(Gson gson, TypeToken<FpsPaymentDTO.OrderItemDTO> valueTypeToken) {
    dataAdapter = gson.getAdapter(FpsFineDTO.class);
    orderItemTypeAdapter = gson.getAdapter(String.class);
  }
  public void write(JsonWriter out, FpsPaymentDTO.OrderItemDTO value) throws IOException {
    // A null item becomes JSON null rather than an empty object, which matches the NULL check in
    // read.
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("data");
    dataAdapter.write(out, value.getData());
    out.name("orderItemType");
    orderItemTypeAdapter.write(out, value.getOrderItemType());
    out.endObject();
  }
  @SuppressWarnings("unchecked")
  public FpsPaymentDTO.OrderItemDTO read(JsonReader in) throws IOException {
    JsonToken peeked = in.peek();
    if (peeked == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    FpsFineDTO data = null;
    String orderItemType = null;
    in.beginObject();
    // If a key appears twice, the later value wins, since each case only reassigns its local.
    while (in.hasNext()) {
      java.lang.String _name = in.nextName();
      switch (_name) {
        case "data": {
          data = dataAdapter.read(in);
          break;
        }
        case "orderItemType": {
          orderItemType = orderItemTypeAdapter.read(in);
          break;
        }
        default: {
          in.skipValue();
        }
      }
    }
    // endObject consumes the closing brace. Without it, the reader would still sit inside this
    // object when the enclosing list adapter resumes.
    in.endObject();
    return new FpsPaymentDTO.OrderItemDTO(
        data,
        orderItemType
    );
  }
}
