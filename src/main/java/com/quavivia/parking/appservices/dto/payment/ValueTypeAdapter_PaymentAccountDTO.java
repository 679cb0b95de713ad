/*
 * Converts PaymentAccountDTO to and from a JSON object with two list members, "paymentCards" and
 * "mno". How each card or mno entry looks in JSON is decided by the adapters the given Gson
 * instance returns for those element types.
 */
package com.quavivia.parking.appservices.dto.payment;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public class ValueTypeAdapter_PaymentAccountDTO extends TypeAdapter<PaymentAccountDTO> {
  private final TypeAdapter<List<PaymentCardDto>> adapter_paymentCards;
  private final TypeAdapter<List<MnoDto>> adapter_mno;

  public ValueTypeAdapter_PaymentAccountDTO(Gson gson, TypeToken<PaymentAccountDTO> type) {
    // The anonymous TypeToken subclass keeps the generic List<PaymentCardDto> type at runtime, so
    // Gson returns a list adapter that knows its element type instead of one for a raw List.
    this.adapter_paymentCards = gson.getAdapter(new TypeToken<List<PaymentCardDto>>() {
    });
    this.adapter_mno = gson.getAdapter(new TypeToken<List<MnoDto>>() {
    });
  }

  @Override
  public void write(JsonWriter out, PaymentAccountDTO value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }

    out.beginObject();

    out.name("paymentCards");
    adapter_paymentCards.write(out, value.getPaymentCards());

    out.name("mno");
    adapter_mno.write(out, value.getMno());

    out.endObject();
  }

  @Override
  public PaymentAccountDTO read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    List<PaymentCardDto> paymentCards = null;
    List<MnoDto> mno = null;

    // Keys may arrive in any order. An unknown key is skipped, and a repeated key keeps its last
    // value. A missing key leaves that list null in the built object.
    while (in.hasNext()) {
      switch (in.nextName()) {
      case "paymentCards":
        paymentCards = adapter_paymentCards.read(in);
        break;

      case "mno":
        mno = adapter_mno.read(in);
        break;

      default:
        in.skipValue();
      }
    }
    in.endObject();
    return new PaymentAccountDTO(paymentCards, mno);
  }
}
