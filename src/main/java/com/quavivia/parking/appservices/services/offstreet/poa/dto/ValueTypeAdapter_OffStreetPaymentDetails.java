/*
 * Converts payment details to and from a JSON object holding a totalCost object and a
 * paymentHistory array. Both values are delegated to adapters fetched from Gson: one for the
 * TotalCost type and one for a list of PaymentHistory. read() accepts the keys in any order and
 * ignores others. It leaves a field null when its key is missing, then builds the result through
 * the two-argument constructor.
 */
package com.quavivia.parking.appservices.services.offstreet.poa.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public class ValueTypeAdapter_OffStreetPaymentDetails extends TypeAdapter<OffStreetPaymentDetails> {

  private final TypeAdapter<OffStreetPaymentDetails.TotalCost> totalCostAdapter;
  private final TypeAdapter<List<OffStreetPaymentDetails.PaymentHistory>> paymentHistoryAdapter;

  public ValueTypeAdapter_OffStreetPaymentDetails(Gson gson, TypeToken<OffStreetPaymentDetails> type) {
    // TotalCost is looked up by its class, so any adapter Gson has registered for that nested type
    // handles the totalCost object.
    this.totalCostAdapter = gson.getAdapter(OffStreetPaymentDetails.TotalCost.class);
    this.paymentHistoryAdapter = gson.getAdapter(new TypeToken<List<OffStreetPaymentDetails.PaymentHistory>>() {});
  }

  @Override
  public void write(JsonWriter out, OffStreetPaymentDetails value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }

    // The key order is fixed as totalCost then paymentHistory. Readers of this output must not
    // rely on it, though, because read() itself accepts either order.
    out.beginObject();
    out.name("totalCost");
    this.totalCostAdapter.write(out, value.getTotalCost());
    out.name("paymentHistory");
    this.paymentHistoryAdapter.write(out, value.getPaymentHistory());
    out.endObject();
  }

  @Override
  public OffStreetPaymentDetails read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    in.beginObject();
    // Both start null, so input such as {} yields details with no total cost and no history rather
    // than an error.
    OffStreetPaymentDetails.TotalCost totalCost = null;
    List<OffStreetPaymentDetails.PaymentHistory> paymentHistory = null;
    while (in.hasNext()) {
      String name = in.nextName();
      switch(name) {
        case "totalCost":
          totalCost = this.totalCostAdapter.read(in);
          break;
        case "paymentHistory":
          paymentHistory = this.paymentHistoryAdapter.read(in);
          break;
        default:
          // Unknown keys are skipped with their full value, so a nested object or array under an
          // unexpected key does not desynchronise the reader.
          in.skipValue();
      }
    }
    in.endObject();
    OffStreetPaymentDetails value = new OffStreetPaymentDetails(totalCost, paymentHistory);
    return value;
  }
}
