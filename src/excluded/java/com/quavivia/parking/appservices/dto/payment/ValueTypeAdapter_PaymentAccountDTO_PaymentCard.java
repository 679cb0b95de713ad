/*
 * Converts PaymentAccountDTO.PaymentCard to and from a flat JSON object with Gson, giving each
 * field its own delegate adapter taken from the Gson instance. write() emits thirteen named
 * members in a fixed order. read() accepts those members in any order, ignores unknown ones and
 * builds the card through its constructor. The constructor must run first, because both methods
 * depend on the adapters it stores. Nested consent, creation status and billing address values go
 * through whatever adapters Gson has registered for those types.
 */
package com.quavivia.parking.appservices.dto.payment;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_PaymentAccountDTO_PaymentCard extends TypeAdapter<PaymentAccountDTO.PaymentCard> {
  private final TypeAdapter<String> adapter_id;
  private final TypeAdapter<String> adapter_maskedCardNumber;
  private final TypeAdapter<String> adapter_cardType;
  private final TypeAdapter<String> adapter_expiryMonth;
  private final TypeAdapter<Integer> adapter_expiryYear;
  private final TypeAdapter<String> adapter_startMonth;
  private final TypeAdapter<String> adapter_startYear;
  private final TypeAdapter<String> adapter_issueNumber;
  private final TypeAdapter<PaymentAccountDTO.Consent> adapter_consent;
  private final TypeAdapter<String> adapter_corporateClientId;
  private final TypeAdapter<String> adapter_paymentScope;
  private final TypeAdapter<PaymentAccountDTO.CreationStatusDTO> adapter_creationStatus;
  private final TypeAdapter<PaymentAccountDTO.PaymentCard.BillingAddress> adapter_billingAddress;

  /**
   * Each delegate adapter is looked up once here and reused on every write and read. The String
   * fields each get their own field, although they all come from String.class.
   */
  public ValueTypeAdapter_PaymentAccountDTO_PaymentCard(com.google.gson.Gson gson, com.google.gson.reflect.TypeToken<PaymentAccountDTO.PaymentCard> type) {
    this.adapter_id = gson.getAdapter(String.class);
    this.adapter_maskedCardNumber = gson.getAdapter(String.class);
    this.adapter_cardType = gson.getAdapter(String.class);
    this.adapter_expiryMonth = gson.getAdapter(String.class);
    // Asking Gson for int.class returns its boxed Integer adapter, which is why this field is
    // typed TypeAdapter<Integer>.
    this.adapter_expiryYear = gson.getAdapter(int.class);
    this.adapter_startMonth = gson.getAdapter(String.class);
    this.adapter_startYear = gson.getAdapter(String.class);
    this.adapter_issueNumber = gson.getAdapter(String.class);
    this.adapter_consent = gson.getAdapter(PaymentAccountDTO.Consent .class);
    this.adapter_corporateClientId = gson.getAdapter(String.class);
    this.adapter_paymentScope = gson.getAdapter(String.class);
    this.adapter_creationStatus = gson.getAdapter(PaymentAccountDTO.CreationStatusDTO.class);
    this.adapter_billingAddress = gson.getAdapter(PaymentAccountDTO.PaymentCard.BillingAddress.class);
  }

  @Override
  public void write(JsonWriter jsonWriter, PaymentAccountDTO.PaymentCard object) throws IOException {
    // A null card is written as a JSON null value, so a card nested inside another object still
    // produces valid JSON.
    if (object == null) {
      jsonWriter.nullValue();
      return;
    }
    jsonWriter.beginObject();
    // The id is written under the key "paymentAccountId", not "id". read() matches the same key,
    // so a written card reads back with its id.
    jsonWriter.name("paymentAccountId");
    // When a getter returns null, the delegate writes a JSON null. Whether that member appears or
    // is dropped together with its name depends on the writer's serializeNulls setting.
    adapter_id.write(jsonWriter, object.getId());
    jsonWriter.name("maskedCardNumber");
    adapter_maskedCardNumber.write(jsonWriter, object.getMaskedCardNumber());
    jsonWriter.name("cardType");
    adapter_cardType.write(jsonWriter, object.getCardType());
    jsonWriter.name("expiryMonth");
    adapter_expiryMonth.write(jsonWriter, object.getExpiryMonth());
    jsonWriter.name("expiryYear");
    adapter_expiryYear.write(jsonWriter, object.getExpiryYear());
    jsonWriter.name("startMonth");
    adapter_startMonth.write(jsonWriter, object.getStartMonth());
    jsonWriter.name("startYear");
    adapter_startYear.write(jsonWriter, object.getStartYear());
    jsonWriter.name("issueNumber");
    adapter_issueNumber.write(jsonWriter, object.getIssueNumber());
    jsonWriter.name("consent");
    adapter_consent.write(jsonWriter, object.getConsent());
    jsonWriter.name("corporateClientId");
    adapter_corporateClientId.write(jsonWriter, object.getCorporateClientId());
    jsonWriter.name("paymentScope");
    adapter_paymentScope.write(jsonWriter, object.getPaymentScope());
    jsonWriter.name("creationStatus");
    adapter_creationStatus.write(jsonWriter, object.getCreationStatus());
    jsonWriter.name("billingAddress");
    adapter_billingAddress.write(jsonWriter, object.getBillingAddress());
    jsonWriter.endObject();
  }

  @Override
  @SuppressWarnings("unchecked")
  public PaymentAccountDTO.PaymentCard read(JsonReader jsonReader) throws IOException {
    // The null token has to be consumed with nextNull so that the reader moves past it before the
    // null result is returned.
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    jsonReader.beginObject();
    String id_toReturn = null;
    String maskedCardNumber_toReturn = null;
    String cardType_toReturn = null;
    String expiryMonth_toReturn = null;
    // Because expiryYear is a primitive, an input with no "expiryYear" key produces a card with
    // expiryYear 0. Every other absent key gives null.
    int expiryYear_toReturn = 0;
    String startMonth_toReturn = null;
    String startYear_toReturn = null;
    String issueNumber_toReturn = null;
    PaymentAccountDTO.Consent consent_toReturn = null;
    String corporateClientId_toReturn = null;
    String paymentScope_toReturn = null;
    PaymentAccountDTO.CreationStatusDTO creationStatus_toReturn = null;
    PaymentAccountDTO.PaymentCard.BillingAddress billingAddress_toReturn = null;
    // Members are matched by name in any order, and a repeated key overwrites the earlier value.
    // For example, {"foo":[1,2],"expiryYear":30,"paymentAccountId":"a"} skips foo, sets expiryYear
    // to 30 and id to "a", and leaves every other field null.
    while (jsonReader.hasNext()) {
      String _name = jsonReader.nextName();
      switch (_name) {
        case "paymentAccountId": {
          String id_read = adapter_id.read(jsonReader);
          id_toReturn = id_read;
          break;
        }
        case "maskedCardNumber": {
          String maskedCardNumber_read = adapter_maskedCardNumber.read(jsonReader);
          maskedCardNumber_toReturn = maskedCardNumber_read;
          break;
        }
        case "cardType": {
          String cardType_read = adapter_cardType.read(jsonReader);
          cardType_toReturn = cardType_read;
          break;
        }
        case "expiryMonth": {
          String expiryMonth_read = adapter_expiryMonth.read(jsonReader);
          expiryMonth_toReturn = expiryMonth_read;
          break;
        }
        case "expiryYear": {
          // The delegate returns an Integer that is unboxed into an int here, so this key needs a
          // numeric value rather than a JSON null.
          int expiryYear_read = adapter_expiryYear.read(jsonReader);
          expiryYear_toReturn = expiryYear_read;
          break;
        }
        case "startMonth": {
          String startMonth_read = adapter_startMonth.read(jsonReader);
          startMonth_toReturn = startMonth_read;
          break;
        }
        case "startYear": {
          String startYear_read = adapter_startYear.read(jsonReader);
          startYear_toReturn = startYear_read;
          break;
        }
        case "issueNumber": {
          String issueNumber_read = adapter_issueNumber.read(jsonReader);
          issueNumber_toReturn = issueNumber_read;
          break;
        }
        case "consent": {
          PaymentAccountDTO.Consent consent_read = adapter_consent.read(jsonReader);
          consent_toReturn = consent_read;
          break;
        }
        case "corporateClientId": {
          String corporateClientId_read = adapter_corporateClientId.read(jsonReader);
          corporateClientId_toReturn = corporateClientId_read;
          break;
        }
        case "paymentScope": {
          String paymentScope_read = adapter_paymentScope.read(jsonReader);
          paymentScope_toReturn = paymentScope_read;
          break;
        }
        case "creationStatus": {
          PaymentAccountDTO.CreationStatusDTO creationStatus_read = adapter_creationStatus.read(jsonReader);
          creationStatus_toReturn = creationStatus_read;
          break;
        }
        case "billingAddress": {
          PaymentAccountDTO.PaymentCard.BillingAddress billingAddress_read = adapter_billingAddress.read(jsonReader);
          billingAddress_toReturn = billingAddress_read;
          break;
        }
        // skipValue consumes the whole unknown value, including any nested array or object, so the
        // next nextName call lands on the following key.
        default: {
          jsonReader.skipValue();
        }
      }
    }
    // endObject consumes the closing brace and throws if the reader is not at the end of the
    // object.
    jsonReader.endObject();
    // The arguments are positional and must follow the order of the PaymentCard constructor. Most
    // of them are Strings, so swapping two of them would still compile but would put values in the
    // wrong fields.
    return new PaymentAccountDTO.PaymentCard(id_toReturn, maskedCardNumber_toReturn, cardType_toReturn, expiryMonth_toReturn, expiryYear_toReturn, startMonth_toReturn, startYear_toReturn, issueNumber_toReturn, consent_toReturn, corporateClientId_toReturn, paymentScope_toReturn, creationStatus_toReturn, billingAddress_toReturn);
  }
}
