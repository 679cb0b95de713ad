/*
 * Maps PaymentCardDto to and from a flat JSON object of thirteen members, with "consent" and
 * "billingAddress" nested as objects handled by whatever adapters Gson returns for those types.
 * The constructor resolves one adapter per member from the Gson instance. write emits members in a
 * fixed order. read collects them into locals in any order and makes a single constructor call, so
 * the locals and the constructor argument order must stay in step.
 */
package com.quavivia.parking.appservices.dto.payment;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_PaymentCardDto extends TypeAdapter<PaymentCardDto> {
  private final TypeAdapter<String> adapter__id;
  private final TypeAdapter<CreationStatusDTO> adapter__creationStatus;
  private final TypeAdapter<String> adapter_maskedCardNumber;
  private final TypeAdapter<String> adapter_cardType;
  private final TypeAdapter<String> adapter_expiryMonth;
  private final TypeAdapter<Integer> adapter_expiryYear;
  private final TypeAdapter<String> adapter_startMonth;
  private final TypeAdapter<String> adapter_startYear;
  private final TypeAdapter<String> adapter_issueNumber;
  private final TypeAdapter<PaymentCardDto.Consent> adapter_consent;
  private final TypeAdapter<String> adapter_corporateClientId;
  private final TypeAdapter<String> adapter_paymentScope;
  private final TypeAdapter<PaymentCardDto.BillingAddress> adapter_billingAddress;
  private final TypeAdapter<String> adapter_paymentAccountId;
  private final TypeAdapter<CreationStatusDTO> adapter_creationStatus;

  public ValueTypeAdapter_PaymentCardDto(Gson gson, TypeToken<PaymentCardDto> type) {
    this.adapter__id = gson.getAdapter(String.class);
    this.adapter__creationStatus = gson.getAdapter(CreationStatusDTO.class);
    this.adapter_maskedCardNumber = gson.getAdapter(String.class);
    this.adapter_cardType = gson.getAdapter(String.class);
    this.adapter_expiryMonth = gson.getAdapter(String.class);
    // getAdapter(int.class) yields a TypeAdapter<Integer>, because int.class has type
    // Class<Integer>. That is why this field holds boxed values even though the year is kept as a
    // primitive.
    this.adapter_expiryYear = gson.getAdapter(int.class);
    this.adapter_startMonth = gson.getAdapter(String.class);
    this.adapter_startYear = gson.getAdapter(String.class);
    this.adapter_issueNumber = gson.getAdapter(String.class);
    this.adapter_consent = gson.getAdapter(PaymentCardDto.Consent.class);
    this.adapter_corporateClientId = gson.getAdapter(String.class);
    this.adapter_paymentScope = gson.getAdapter(String.class);
    this.adapter_billingAddress = gson.getAdapter(PaymentCardDto.BillingAddress.class);
    this.adapter_paymentAccountId = gson.getAdapter(String.class);
    this.adapter_creationStatus = gson.getAdapter(CreationStatusDTO.class);
  }

  @Override
  public void write(JsonWriter out, PaymentCardDto value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }

    out.beginObject();

    // The "paymentAccountId" key carries the value of get_id(), written through adapter__id. read
    // feeds the same key back as the first constructor argument, so the value lands in the same
    // slot after a write followed by a read.
    out.name("paymentAccountId");
    adapter__id.write(out, value.get_id());

    // In the same way, "creationStatus" is taken from get_creationStatus() and read back into the
    // second constructor argument.
    out.name("creationStatus");
    adapter__creationStatus.write(out, value.get_creationStatus());

    out.name("maskedCardNumber");
    adapter_maskedCardNumber.write(out, value.getMaskedCardNumber());

    out.name("cardType");
    adapter_cardType.write(out, value.getCardType());

    out.name("expiryMonth");
    adapter_expiryMonth.write(out, value.getExpiryMonth());

    out.name("expiryYear");
    adapter_expiryYear.write(out, value.getExpiryYear());

    out.name("startMonth");
    adapter_startMonth.write(out, value.getStartMonth());

    out.name("startYear");
    adapter_startYear.write(out, value.getStartYear());

    out.name("issueNumber");
    adapter_issueNumber.write(out, value.getIssueNumber());

    out.name("consent");
    adapter_consent.write(out, value.getConsent());

    out.name("corporateClientId");
    adapter_corporateClientId.write(out, value.getCorporateClientId());

    out.name("paymentScope");
    adapter_paymentScope.write(out, value.getPaymentScope());

    out.name("billingAddress");
    adapter_billingAddress.write(out, value.getBillingAddress());

    out.endObject();
  }

  @Override
  public PaymentCardDto read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    // Every member starts as null, except expiryYear, which starts at 0. A key absent from the
    // JSON reaches the constructor as that default.
    String paymentAccountId = null;
    CreationStatusDTO creationStatus = null;
    String maskedCardNumber = null;
    String cardType = null;
    String expiryMonth = null;
    int expiryYear = 0;
    String startMonth = null;
    String startYear = null;
    String issueNumber = null;
    PaymentCardDto.Consent consent = null;
    String corporateClientId = null;
    String paymentScope = null;
    PaymentCardDto.BillingAddress billingAddress = null;

    // Keys are matched by exact, case-sensitive name. Unrecognised keys are skipped whole,
    // including any nested object or array. A repeated key overwrites the earlier value.
    while (in.hasNext()) {
      switch (in.nextName()) {
      case "paymentAccountId":
        paymentAccountId = adapter__id.read(in);
        break;

      case "creationStatus":
        creationStatus = adapter__creationStatus.read(in);
        break;

      case "maskedCardNumber":
        maskedCardNumber = adapter_maskedCardNumber.read(in);
        break;

      case "cardType":
        cardType = adapter_cardType.read(in);
        break;

      case "expiryMonth":
        expiryMonth = adapter_expiryMonth.read(in);
        break;

      case "expiryYear":
        // The Integer adapter can return null, for example for a JSON null. The check stops null
        // from being unboxed into the primitive, which would throw NullPointerException, and
        // leaves expiryYear at 0. For example, {"expiryYear":null} gives 0 and {"expiryYear":29}
        // gives 29.
        Integer expiryYearValue = adapter_expiryYear.read(in);
        if (expiryYearValue != null) {
          expiryYear = expiryYearValue;
        }
        break;

      case "startMonth":
        startMonth = adapter_startMonth.read(in);
        break;

      case "startYear":
        startYear = adapter_startYear.read(in);
        break;

      case "issueNumber":
        issueNumber = adapter_issueNumber.read(in);
        break;

      // The nested object is handed to Gson's adapter for PaymentCardDto.Consent. That adapter
      // consumes the whole value, so the loop continues at the next key.
      case "consent":
        consent = adapter_consent.read(in);
        break;

      case "corporateClientId":
        corporateClientId = adapter_corporateClientId.read(in);
        break;

      case "paymentScope":
        paymentScope = adapter_paymentScope.read(in);
        break;

      case "billingAddress":
        billingAddress = adapter_billingAddress.read(in);
        break;

      default:
        in.skipValue();
      }
    }
    in.endObject();
    // The argument order must match the PaymentCardDto constructor exactly. Many neighbouring
    // parameters are Strings, so swapping, say, expiryMonth and startMonth would still compile and
    // silently mix the fields.
    return new PaymentCardDto(paymentAccountId, creationStatus, maskedCardNumber, cardType, expiryMonth, expiryYear,
        startMonth, startYear, issueNumber, consent, corporateClientId, paymentScope, billingAddress);
  }
}
