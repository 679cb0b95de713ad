/*
 * Converts OrderDTO to and from a JSON object with "orderId", an enum "status" and a nested
 * "lastTransaction". The transaction goes through the adapter Gson returns for LastTransactionDTO,
 * so that adapter sets its shape, including any amount inside it. read gathers the three fields in
 * any order and calls the three-argument constructor.
 */
package com.quavivia.parking.appservices.dto.payment;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_OrderDTO extends TypeAdapter<OrderDTO> {
  /**
   * Gson.getAdapter(String.class) will be called at the time the type is bound.
   */
  private final TypeAdapter<String> orderIdAdapter;
  /**
   * Gson.getAdapter(OrderDTO.OrderStatus.class) will be called at the time the type is bound.
   */
  private final TypeAdapter<OrderDTO.OrderStatus> statusAdapter;
  /**
   * Gson.getAdapter(OrderDTO.LastTransactionDTO.class) will be called at the time the type is bound.
   */
  private final TypeAdapter<OrderDTO.LastTransactionDTO> lastTransactionAdapter;

  public ValueTypeAdapter_OrderDTO(Gson gson, TypeToken<OrderDTO> type) {
    orderIdAdapter = gson.getAdapter(String.class);
    // LastTransactionDTO uses the same OrderStatus enum type for its own status, so both statuses
    // are converted the same way.
    statusAdapter = gson.getAdapter(OrderDTO.OrderStatus.class);
    lastTransactionAdapter = gson.getAdapter(OrderDTO.LastTransactionDTO.class);
  }

  @Override
  public void write(JsonWriter out, OrderDTO value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("orderId");
    orderIdAdapter.write(out, value.getOrderId());
    out.name("status");
    // The enum goes through Gson's adapter for OrderStatus, so its JSON string form is fixed by
    // that adapter, not here.
    statusAdapter.write(out, value.getStatus());
    out.name("lastTransaction");
    lastTransactionAdapter.write(out, value.getLastTransaction());
    out.endObject();
  }

  @Override
  public OrderDTO read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    String _orderId = null;
    OrderDTO.OrderStatus _status = null;
    OrderDTO.LastTransactionDTO _lastTransaction = null;
    // On an empty object hasNext is false at once, so all three fields stay null.
    while (in.hasNext()) {
      String _name = in.nextName();
      switch (_name) {
        case "orderId": {
          _orderId = orderIdAdapter.read(in);
          continue;
        }
        case "status": {
          _status = statusAdapter.read(in);
          continue;
        }
        case "lastTransaction": {
          _lastTransaction = lastTransactionAdapter.read(in);
          continue;
        }
        default: {
          in.skipValue(); // Skip unknown properties
          continue;
        }
      }
    }
    in.endObject();
    // Example: {"orderId":"o1","lastTransaction":null} gives orderId "o1", a null status and a
    // null lastTransaction.
    return new OrderDTO(
        _orderId,
        _status,
        _lastTransaction
        );
  }

}
