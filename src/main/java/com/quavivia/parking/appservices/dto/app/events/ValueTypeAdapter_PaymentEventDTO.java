/*
 * Converts PaymentEventDTO to and from JSON with Gson's streaming API, pairing fifteen properties
 * with fixed keys, among them "$type" for getType. String and Integer delegates are fetched from
 * the Gson instance once, in the constructor, and shared by write and read. write emits the keys
 * in one fixed order. read takes them in any order, skips unknown ones, and passes the collected
 * values to PaymentEventDTO's constructor by position. Every key written here has a matching case
 * in read, so a written value is read back into the same property.
 */
package com.quavivia.parking.appservices.dto.app.events;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_PaymentEventDTO extends TypeAdapter<PaymentEventDTO> {
  private final TypeAdapter<String> adapter_type;
  private final TypeAdapter<String> adapter_failureReason;
  private final TypeAdapter<String> adapter_paymentAccountId;
  private final TypeAdapter<String> adapter_workFlowId;
  private final TypeAdapter<String> adapter_memberId;
  private final TypeAdapter<String> adapter_orderId;
  private final TypeAdapter<String> adapter_gatewayHtml;
  private final TypeAdapter<String> adapter_challengeQuestion;
  private final TypeAdapter<String> adapter_maskedCardNumber;
  private final TypeAdapter<String> adapter_nameOnCard;
  private final TypeAdapter<String> adapter_expiryMonth;
  /**
   * expiryYear is the only non-String property; expiryMonth, startMonth and startYear pass through
   * as text. Through Gson's Integer adapter, "expiryYear":"2027" reads as 2027, while "27a" throws
   * JsonSyntaxException.
   */
  private final TypeAdapter<Integer> adapter_expiryYear;
  private final TypeAdapter<String> adapter_startMonth;
  private final TypeAdapter<String> adapter_startYear;
  private final TypeAdapter<String> adapter_issueNumber;

  public ValueTypeAdapter_PaymentEventDTO(Gson gson, TypeToken<PaymentEventDTO> type) {
    this.adapter_type = gson.getAdapter(String.class);
    this.adapter_failureReason = gson.getAdapter(String.class);
    this.adapter_paymentAccountId = gson.getAdapter(String.class);
    this.adapter_workFlowId = gson.getAdapter(String.class);
    this.adapter_memberId = gson.getAdapter(String.class);
    this.adapter_orderId = gson.getAdapter(String.class);
    this.adapter_gatewayHtml = gson.getAdapter(String.class);
    this.adapter_challengeQuestion = gson.getAdapter(String.class);
    this.adapter_maskedCardNumber = gson.getAdapter(String.class);
    this.adapter_nameOnCard = gson.getAdapter(String.class);
    this.adapter_expiryMonth = gson.getAdapter(String.class);
    this.adapter_expiryYear = gson.getAdapter(Integer.class);
    this.adapter_startMonth = gson.getAdapter(String.class);
    this.adapter_startYear = gson.getAdapter(String.class);
    this.adapter_issueNumber = gson.getAdapter(String.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void write(JsonWriter out, PaymentEventDTO value) throws IOException {
    // A null payment event is written as JSON null, and read turns that null back into null.
    if (value == null) {
      out.nullValue();
      return;
    }
    // Keys go out in one fixed order. A null property is written as null, or dropped along with
    // its key when the writer has serializeNulls off.
    out.beginObject();
    out.name("$type");
    adapter_type.write(out, value.getType());
    out.name("failureReason");
    adapter_failureReason.write(out, value.getFailureReason());
    out.name("paymentAccountId");
    adapter_paymentAccountId.write(out, value.getPaymentAccountId());
    out.name("workFlowId");
    adapter_workFlowId.write(out, value.getWorkFlowId());
    out.name("memberId");
    adapter_memberId.write(out, value.getMemberId());
    out.name("orderId");
    adapter_orderId.write(out, value.getOrderId());
    out.name("gatewayHtml");
    adapter_gatewayHtml.write(out, value.getGatewayHtml());
    out.name("challengeQuestion");
    adapter_challengeQuestion.write(out, value.getChallengeQuestion());
    out.name("maskedCardNumber");
    adapter_maskedCardNumber.write(out, value.getMaskedCardNumber());
    out.name("nameOnCard");
    adapter_nameOnCard.write(out, value.getNameOnCard());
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
    out.endObject();
  }

  @Override
  @SuppressWarnings("unchecked")
  public PaymentEventDTO read(JsonReader in) throws IOException {
    // Peeking handles a JSON null without consuming an object. Any other non-object token makes
    // beginObject throw IllegalStateException.
    JsonToken peeked = in.peek();
    if (peeked == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    // Each property starts null, so a key missing from the input leaves its argument null. For
    // example, {"orderId":"o1"} yields only orderId set.
    String type = null;
    String failureReason = null;
    String paymentAccountId = null;
    String workFlowId = null;
    String memberId = null;
    String orderId = null;
    String gatewayHtml = null;
    String challengeQuestion = null;
    String maskedCardNumber = null;
    String nameOnCard = null;
    String expiryMonth = null;
    Integer expiryYear = null;
    String startMonth = null;
    String startYear = null;
    String issueNumber = null;
    // Order of keys does not matter. A repeated key overwrites the earlier value, so two memberId
    // entries "m1" then "m2" leave "m2".
    while (in.hasNext()) {
      String _name = in.nextName();
      switch (_name) {
        case "$type": {
          type = adapter_type.read(in);
          break;
        }
        case "failureReason": {
          failureReason = adapter_failureReason.read(in);
          break;
        }
        case "paymentAccountId": {
          paymentAccountId = adapter_paymentAccountId.read(in);
          break;
        }
        case "workFlowId": {
          workFlowId = adapter_workFlowId.read(in);
          break;
        }
        case "memberId": {
          memberId = adapter_memberId.read(in);
          break;
        }
        case "orderId": {
          orderId = adapter_orderId.read(in);
          break;
        }
        case "gatewayHtml": {
          gatewayHtml = adapter_gatewayHtml.read(in);
          break;
        }
        case "challengeQuestion": {
          challengeQuestion = adapter_challengeQuestion.read(in);
          break;
        }
        case "maskedCardNumber": {
          maskedCardNumber = adapter_maskedCardNumber.read(in);
          break;
        }
        case "nameOnCard": {
          nameOnCard = adapter_nameOnCard.read(in);
          break;
        }
        case "expiryMonth": {
          expiryMonth = adapter_expiryMonth.read(in);
          break;
        }
        case "expiryYear": {
          expiryYear = adapter_expiryYear.read(in);
          break;
        }
        case "startMonth": {
          startMonth = adapter_startMonth.read(in);
          break;
        }
        case "startYear": {
          startYear = adapter_startYear.read(in);
          break;
        }
        case "issueNumber": {
          issueNumber = adapter_issueNumber.read(in);
          break;
        }
        // An unknown key's value, even a nested object or array, is consumed whole so the loop
        // resumes at the next key.
        default: {
          in.skipValue();
          break;
        }
      }
    }
    // Consumes the closing brace so the reader continues after this object.
    in.endObject();
    // Fourteen of the fifteen arguments are Strings, so the compiler cannot catch a reordering.
    // This list must follow PaymentEventDTO's constructor parameter order exactly.
    return new PaymentEventDTO(
        type,
        failureReason,
        paymentAccountId,
        workFlowId,
        memberId,
        orderId,
        gatewayHtml,
        challengeQuestion,
        maskedCardNumber,
        nameOnCard,
        expiryMonth,
        expiryYear,
        startMonth,
        startYear,
        issueNumber
        );
  }
}
