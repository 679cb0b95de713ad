/*
 * Maps PaymentCardDto.BillingAddress to and from a JSON object whose only member is the string
 * "zipCode". A JSON null on either side maps to a null address.
 */
package com.quavivia.parking.appservices.dto.payment;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_PaymentCardDto_BillingAddress extends TypeAdapter<PaymentCardDto.BillingAddress> {
  private final TypeAdapter<String> adapter_zipCode;

  public ValueTypeAdapter_PaymentCardDto_BillingAddress(Gson gson,
      TypeToken<PaymentCardDto.BillingAddress> type) {
    this.adapter_zipCode = gson.getAdapter(String.class);
  }

  @Override
  public void write(JsonWriter out, PaymentCardDto.BillingAddress value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }

    out.beginObject();

    out.name("zipCode");
    adapter_zipCode.write(out, value.getZipCode());

    out.endObject();
  }

  @Override
  public PaymentCardDto.BillingAddress read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    String zipCode = null;

    // Any other key is skipped. A missing "zipCode" yields an address with a null zip code, and an
    // empty object {} still produces a non-null BillingAddress.
    while (in.hasNext()) {
      switch (in.nextName()) {
      case "zipCode":
        zipCode = adapter_zipCode.read(in);
        break;

      default:
        in.skipValue();
      }
    }
    in.endObject();
    return new PaymentCardDto.BillingAddress(zipCode);
  }
}
