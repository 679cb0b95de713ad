/*
 * Serializes a payment to a JSON object with four members and reads it back. Each member goes to
 * an adapter looked up once from the Gson instance in the constructor. The nested payment result
 * and order item list go through the adapters Gson returns for those types, so this class handles
 * only the outer object's keys. The JSON key for the timestamp differs from its Java name, so
 * write and read must both keep "lastModifiedDatetime".
 */
package com.quavivia.parking.appservices.dto.fps;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public class ValueTypeAdapter_FpsPaymentDTO extends TypeAdapter<FpsPaymentDTO> {
  private final TypeAdapter<String> idAdapter;
  private final TypeAdapter<String> lastModifiedAdapter;
  private final TypeAdapter<FpsPaymentDTO.PaymentResultDTO> paymentResultAdapter;
  private final TypeAdapter<List<FpsPaymentDTO.OrderItemDTO>> orderItemsAdapter;
  public ValueTypeAdapter_FpsPaymentDTO(Gson gson, TypeToken<FpsPaymentDTO> valueTypeToken) {
    idAdapter = gson.getAdapter(String.class);
    lastModifiedAdapter = gson.getAdapter(String.class);
    paymentResultAdapter = gson.getAdapter(FpsPaymentDTO.PaymentResultDTO.class);
    // The generic TypeToken keeps the element type, so each order item is read and written as
    // FpsPaymentDTO.OrderItemDTO.
    orderItemsAdapter = gson.getAdapter(new TypeToken<List<FpsPaymentDTO.OrderItemDTO>>() {});
  }
  public void write(JsonWriter out, FpsPaymentDTO value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("id");
    idAdapter.write(out, value.getId());
    out.name("lastModifiedDatetime");
    lastModifiedAdapter.write(out, value.getLastModified());
    out.name("paymentResult");
    paymentResultAdapter.write(out, value.getPaymentResult());
    out.name("orderItems");
    orderItemsAdapter.write(out, value.getOrderItems());
    out.endObject();
  }
  @SuppressWarnings("unchecked")
  public FpsPaymentDTO read(JsonReader in) throws IOException {
    JsonToken peeked = in.peek();
    if (peeked == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    // Every member starts null, so any key missing from the input yields null in the built object.
    // For example, {"id":"a"} gives a null timestamp, result and item list.
    java.lang.String id = null;
    String lastModified = null;
    com.quavivia.parking.appservices.dto.fps.FpsPaymentDTO.PaymentResultDTO paymentResult = null;
    List<FpsPaymentDTO.OrderItemDTO> orderItems = null;
    in.beginObject();
    while (in.hasNext()) {
      java.lang.String _name = in.nextName();
      switch (_name) {
        case "id": {
          id = idAdapter.read(in);
          break;
        }
        case "lastModifiedDatetime": {
          lastModified = lastModifiedAdapter.read(in);
          break;
        }
        case "paymentResult": {
          paymentResult = paymentResultAdapter.read(in);
          break;
        }
        case "orderItems": {
          orderItems = orderItemsAdapter.read(in);
          break;
        }
        default: {
          // An unknown key's value is consumed whole, including nested objects or arrays, so the
          // reader is left at the next name.
          in.skipValue();
        }
      }
    }
    in.endObject();
    return new FpsPaymentDTO(
        id,
        lastModified,
        paymentResult,
        orderItems
    );
  }
}
