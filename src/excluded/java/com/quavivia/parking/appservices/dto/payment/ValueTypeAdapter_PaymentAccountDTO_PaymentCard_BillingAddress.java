/*
 * Converts PaymentAccountDTO.PaymentCard.BillingAddress to and from a JSON object whose only
 * member is "zipCode". Unknown members are skipped when reading, and a JSON null maps to a null
 * address in both directions.
 */
package com.quavivia.parking.appservices.dto.payment;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_PaymentAccountDTO_PaymentCard_BillingAddress extends TypeAdapter<PaymentAccountDTO.PaymentCard.BillingAddress> {
  private final TypeAdapter<String> adapter_zipCode;

  /**
   * The String adapter is resolved once here, so later write and read calls reuse it.
   */
  public ValueTypeAdapter_PaymentAccountDTO_PaymentCard_BillingAddress(com.google.gson.Gson gson, com.google.gson.reflect.TypeToken<PaymentAccountDTO.PaymentCard.BillingAddress> type) {
    this.adapter_zipCode = gson.getAdapter(String.class);
  }

  @Override
  public void write(JsonWriter jsonWriter, PaymentAccountDTO.PaymentCard.BillingAddress object) throws IOException {
    // A null address is written as a JSON null value, so the enclosing card's "billingAddress"
    // member stays valid.
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    jsonWriter.name("zipCode");
    adapter_zipCode.write(jsonWriter, object.getZipCode());
    jsonWriter.endObject();
  }

  @Override
  @SuppressWarnings("unchecked")
  public PaymentAccountDTO.PaymentCard.BillingAddress read(JsonReader jsonReader) throws IOException {
    // The null token is consumed before returning null so that the reader stays positioned after
    // it.
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    jsonReader.beginObject();
    String zipCode_toReturn = null;
    // Keys are read until the object ends. For {"x":{},"zipCode":"A1"}, the value of x is skipped
    // and the zip code becomes "A1". If "zipCode" repeats, the last value wins.
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      switch (_name) {
        case "zipCode": {
          String zipCode_read = adapter_zipCode.read(jsonReader);
          zipCode_toReturn = zipCode_read;
          break;
        }
        default: {
          jsonReader.skipValue();
        }
      }
    }
    jsonReader.endObject();
    // If no "zipCode" key was present, this still returns an address, with a null zip code.
    return new PaymentAccountDTO.PaymentCard.BillingAddress(zipCode_toReturn);
  }
}
