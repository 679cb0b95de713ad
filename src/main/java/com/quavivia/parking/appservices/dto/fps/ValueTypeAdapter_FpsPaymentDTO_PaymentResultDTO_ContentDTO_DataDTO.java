/*
 * Converts the innermost payment details, a flat JSON object of seven members, to and from its
 * value object. Six members are strings and currency uses the adapter Gson returns for
 * CurrencyEnum. All seven adapters are fetched once in the constructor and reused on every call.
 * Write emits the seven names in one fixed order. Read takes them in any order, skips unknown keys
 * and leaves missing ones null before calling the seven-argument constructor.
 */
package com.quavivia.parking.appservices.dto.fps;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum;

import java.io.IOException;

public class ValueTypeAdapter_FpsPaymentDTO_PaymentResultDTO_ContentDTO_DataDTO extends TypeAdapter<FpsPaymentDTO.PaymentResultDTO.ContentDTO.DataDTO> {
  /**
   * Amount is held as text with no numeric parsing. With Gson's default String adapter, a JSON
   * number such as 12.50 is read as "12.50" and written back as a quoted string.
   */
  private final TypeAdapter<String> amountAdapter;
  private final TypeAdapter<String> challengeQuestionAdapter;
  /**
   * The timestamp also stays text; no date parsing happens here, so its format is whatever the
   * source sent.
   */
  private final TypeAdapter<String> createdTimestampAdapter;
  /**
   * Which currency names are accepted, and what an unrecognised one becomes, is decided by the
   * adapter Gson supplies for CurrencyEnum, not here.
   */
  private final TypeAdapter<CurrencyEnum> currencyAdapter;
  private final TypeAdapter<String> paymentRefIdAdapter;
  private final TypeAdapter<String> paymentStatusAdapter;
  private final TypeAdapter<String> transactionStatusAdapter;
  public ValueTypeAdapter_FpsPaymentDTO_PaymentResultDTO_ContentDTO_DataDTO(Gson gson, TypeToken<FpsPaymentDTO.PaymentResultDTO.ContentDTO.DataDTO> valueTypeToken) {
    amountAdapter = gson.getAdapter(String.class);
    challengeQuestionAdapter = gson.getAdapter(String.class);
    createdTimestampAdapter = gson.getAdapter(String.class);
    currencyAdapter = gson.getAdapter(CurrencyEnum.class);
    paymentRefIdAdapter = gson.getAdapter(String.class);
    paymentStatusAdapter = gson.getAdapter(String.class);
    transactionStatusAdapter = gson.getAdapter(String.class);
  }
  /**
   * A null member is passed to its adapter as JSON null. Whether the name and null then appear in
   * the output depends on the writer's null-serialization setting.
   */
  public void write(JsonWriter out, FpsPaymentDTO.PaymentResultDTO.ContentDTO.DataDTO value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("amount");
    amountAdapter.write(out, value.getAmount());
    out.name("challengeQuestion");
    challengeQuestionAdapter.write(out, value.getChallengeQuestion());
    out.name("createdTimestamp");
    createdTimestampAdapter.write(out, value.getCreatedTimestamp());
    out.name("currency");
    currencyAdapter.write(out, value.getCurrency());
    out.name("paymentRefId");
    paymentRefIdAdapter.write(out, value.getPaymentRefId());
    out.name("paymentStatus");
    paymentStatusAdapter.write(out, value.getPaymentStatus());
    out.name("transactionStatus");
    transactionStatusAdapter.write(out, value.getTransactionStatus());
    out.endObject();
  }
  @SuppressWarnings("unchecked")
  public FpsPaymentDTO.PaymentResultDTO.ContentDTO.DataDTO read(JsonReader in) throws IOException {
    JsonToken peeked = in.peek();
    if (peeked == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    String amount = null;
    String challengeQuestion = null;
    String createdTimestamp = null;
    CurrencyEnum currency = null;
    String paymentRefId = null;
    String paymentStatus = null;
    String transactionStatus = null;
    // beginObject throws if the next token is not an object, such as a string or an array, because
    // only NULL is handled above.
    in.beginObject();
    while (in.hasNext()) {
      java.lang.String _name = in.nextName();
      switch (_name) {
        case "amount": {
          amount = amountAdapter.read(in);
          break;
        }
        case "challengeQuestion": {
          challengeQuestion = challengeQuestionAdapter.read(in);
          break;
        }
        case "createdTimestamp": {
          createdTimestamp = createdTimestampAdapter.read(in);
          break;
        }
        case "currency": {
          currency = currencyAdapter.read(in);
          break;
        }
        case "paymentRefId": {
          paymentRefId = paymentRefIdAdapter.read(in);
          break;
        }
        case "paymentStatus": {
          paymentStatus = paymentStatusAdapter.read(in);
          break;
        }
        case "transactionStatus": {
          transactionStatus = transactionStatusAdapter.read(in);
          break;
        }
        default: {
          in.skipValue();
        }
      }
    }
    in.endObject();
    // Argument order must match the constructor's parameter order. Six arguments are Strings, so
    // swapping two of them still compiles but puts values in the wrong fields.
    return new FpsPaymentDTO.PaymentResultDTO.ContentDTO.DataDTO(
        amount,
        challengeQuestion,
        createdTimestamp,
        currency,
        paymentRefId,
        paymentStatus,
        transactionStatus
    );
  }
}
