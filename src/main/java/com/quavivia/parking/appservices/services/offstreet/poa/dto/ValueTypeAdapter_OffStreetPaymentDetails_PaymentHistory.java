/*
 * Converts one payment-history entry to and from a JSON object with orderId and paymentTimestamp,
 * both as strings. read() takes the two keys in any order, skips unknown ones and passes nulls for
 * missing keys to the two-argument constructor. A JSON null maps to a null entry in both
 * directions.
 */
package com.quavivia.parking.appservices.services.offstreet.poa.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_OffStreetPaymentDetails_PaymentHistory extends TypeAdapter<OffStreetPaymentDetails.PaymentHistory> {

  private final TypeAdapter<String> orderIdAdapter;
  /**
   * The timestamp is carried as a plain string and not parsed here, so its format passes through
   * unchanged in both directions. Any parsing or validation happens outside this adapter.
   */
  private final TypeAdapter<String> paymentTimestampAdapter;

  public ValueTypeAdapter_OffStreetPaymentDetails_PaymentHistory(Gson gson, TypeToken<OffStreetPaymentDetails.PaymentHistory> type) {
    this.orderIdAdapter = gson.getAdapter(String.class);
    this.paymentTimestampAdapter = gson.getAdapter(String.class);
  }

  @Override
  public void write(JsonWriter out, OffStreetPaymentDetails.PaymentHistory value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }

    out.beginObject();
    out.name("orderId");
    this.orderIdAdapter.write(out, value.getOrderId());
    out.name("paymentTimestamp");
    this.paymentTimestampAdapter.write(out, value.getPaymentTimestamp());
    out.endObject();
  }

  @Override
  public OffStreetPaymentDetails.PaymentHistory read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    in.beginObject();
    String orderId = null;
    String paymentTimestamp = null;
    // A repeated key overwrites the earlier value. For example, {"orderId":"a","orderId":"b"}
    // yields orderId b.
    while (in.hasNext()) {
      String name = in.nextName();
      switch(name) {
        case "orderId":
          orderId = this.orderIdAdapter.read(in);
          break;
        case "paymentTimestamp":
          paymentTimestamp = this.paymentTimestampAdapter.read(in);
          break;
        default:
          in.skipValue();
      }
    }
    in.endObject();
    OffStreetPaymentDetails.PaymentHistory value = new OffStreetPaymentDetails.PaymentHistory(orderId, paymentTimestamp);
    return value;
  }
}
