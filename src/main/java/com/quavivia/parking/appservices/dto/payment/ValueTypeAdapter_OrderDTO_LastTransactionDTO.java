/*
 * Converts OrderDTO.LastTransactionDTO to and from a JSON object with "status", "type", "amount"
 * and "gatewayResultMessage". status uses the OrderStatus enum adapter, type and the message use
 * String adapters, and amount is a nested object decoded by the AmountDTO adapter that Gson
 * returns. read collects the four fields in any order into null-initialised locals and passes them
 * to the four-argument constructor in the order status, type, amount, message.
 */
package com.quavivia.parking.appservices.dto.payment;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_OrderDTO_LastTransactionDTO extends TypeAdapter<OrderDTO.LastTransactionDTO> {
  /**
   * Gson.getAdapter(OrderDTO.OrderStatus.class) will be called at the time the type is bound.
   */
  private final TypeAdapter<OrderDTO.OrderStatus> statusAdapter;
  /**
   * Gson.getAdapter(String.class) will be called at the time the type is bound.
   */
  private final TypeAdapter<String> typeAdapter;
  /**
   * Gson.getAdapter(AmountDTO.class) will be called at the time the type is bound.
   */
  private final TypeAdapter<AmountDTO> amountAdapter;
  /**
   * Gson.getAdapter(String.class) will be called at the time the type is bound.
   */
  private final TypeAdapter<String> gatewayResultMessageAdapter;

  public ValueTypeAdapter_OrderDTO_LastTransactionDTO(Gson gson, TypeToken<OrderDTO.LastTransactionDTO> type) {
    statusAdapter = gson.getAdapter(OrderDTO.OrderStatus.class);
    // "type" is a plain string rather than an enum, so any value passes through as written.
    typeAdapter = gson.getAdapter(String.class);
    amountAdapter = gson.getAdapter(AmountDTO.class);
    gatewayResultMessageAdapter = gson.getAdapter(String.class);
  }

  @Override
  public void write(JsonWriter out, OrderDTO.LastTransactionDTO value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("status");
    statusAdapter.write(out, value.getStatus());
    out.name("type");
    typeAdapter.write(out, value.getType());
    out.name("amount");
    // The amount's layout comes from the AmountDTO delegate; with ValueTypeAdapter_AmountDTO
    // registered it is an object with "value" and "isoCurrencyCode".
    amountAdapter.write(out, value.getAmount());
    out.name("gatewayResultMessage");
    gatewayResultMessageAdapter.write(out, value.getGatewayResultMessage());
    out.endObject();
  }

  @Override
  public OrderDTO.LastTransactionDTO read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    // Each local stays null when its key is absent, and a repeated key keeps the last value read.
    OrderDTO.OrderStatus _status = null;
    String _type = null;
    AmountDTO _amount = null;
    String _gatewayResultMessage = null;
    while (in.hasNext()) {
      String _name = in.nextName();
      switch (_name) {
        case "status": {
          _status = statusAdapter.read(in);
          continue;
        }
        case "type": {
          _type = typeAdapter.read(in);
          continue;
        }
        case "amount": {
          // The delegate reads the whole nested amount object, including any unknown keys inside
          // it, before control returns to this loop.
          _amount = amountAdapter.read(in);
          continue;
        }
        case "gatewayResultMessage": {
          _gatewayResultMessage = gatewayResultMessageAdapter.read(in);
          continue;
        }
        default: {
          in.skipValue(); // Skip unknown properties
          continue;
        }
      }
    }
    in.endObject();
    // Example: {"type":"x","amount":{"value":"5"},"foo":[1,2]} gives type "x" and an amount whose
    // currency is null if AmountDTO is read by ValueTypeAdapter_AmountDTO, with status and message
    // null and "foo" skipped.
    return new OrderDTO.LastTransactionDTO(
        _status,
        _type,
        _amount,
        _gatewayResultMessage
        );
  }

}
