/*
 * Maps PaymentCardDto.Consent to and from a JSON object with the string members "consentType" and
 * "consentGivenDate". read accepts the two keys in any order and ignores all others. A JSON null
 * maps to a null Consent.
 */
package com.quavivia.parking.appservices.dto.payment;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_PaymentCardDto_Consent extends TypeAdapter<PaymentCardDto.Consent> {
  private final TypeAdapter<String> adapter_consentType;
  private final TypeAdapter<String> adapter_consentGivenDate;

  public ValueTypeAdapter_PaymentCardDto_Consent(Gson gson,
      TypeToken<PaymentCardDto.Consent> type) {
    this.adapter_consentType = gson.getAdapter(String.class);
    // consentGivenDate is handled as a plain string, so no date parsing or format check happens
    // here. Whatever text the JSON holds is passed through unchanged in both directions.
    this.adapter_consentGivenDate = gson.getAdapter(String.class);
  }

  @Override
  public void write(JsonWriter out, PaymentCardDto.Consent value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }

    out.beginObject();

    out.name("consentType");
    adapter_consentType.write(out, value.getConsentType());

    out.name("consentGivenDate");
    adapter_consentGivenDate.write(out, value.getConsentGivenDate());

    out.endObject();
  }

  @Override
  public PaymentCardDto.Consent read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    String consentType = null;
    String consentGivenDate = null;

    // Keys not named here are skipped. A key that appears twice keeps its last value, and a
    // missing key leaves that field null.
    while (in.hasNext()) {
      switch (in.nextName()) {
      case "consentType":
        consentType = adapter_consentType.read(in);
        break;

      case "consentGivenDate":
        consentGivenDate = adapter_consentGivenDate.read(in);
        break;

      default:
        in.skipValue();
      }
    }
    in.endObject();
    return new PaymentCardDto.Consent(consentType, consentGivenDate);
  }
}
