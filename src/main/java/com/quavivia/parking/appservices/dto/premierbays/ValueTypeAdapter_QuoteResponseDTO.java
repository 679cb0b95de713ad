/*
 * Converts QuoteResponseDTO to and from a JSON object, passing each field's value to an adapter
 * fetched from the Gson instance when this adapter is built. write emits the six keys in a fixed
 * order. read accepts keys in any order, skips unknown ones and passes the collected values to the
 * DTO constructor in a single call. A JSON null in place of the object maps to a Java null in both
 * directions.
 */
package com.quavivia.parking.appservices.dto.premierbays;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum;

import java.io.IOException;

public class ValueTypeAdapter_QuoteResponseDTO extends TypeAdapter<QuoteResponseDTO>{
   
	private final TypeAdapter<Double> adapter_amount;
  private final TypeAdapter<CurrencyEnum> adapter_currency;
  private final TypeAdapter<PBSessionItemDTO> adapter_session;
  private final TypeAdapter<String> adapter_memberId;
  private final TypeAdapter<String> adapter_ticketType;
  private final TypeAdapter<Boolean> adapter_isExtension;
  private final TypeAdapter<Boolean> adapter_extension;

  /**
   * Each field adapter is resolved once here, so any adapters registered on the Gson instance for
   * CurrencyEnum or PBSessionItemDTO are the ones used for those nested values.
   */
  public ValueTypeAdapter_QuoteResponseDTO(Gson gson, TypeToken<QuoteResponseDTO> typeToken) {
    this.adapter_amount = gson.getAdapter(Double.TYPE /* amount (double) */);
    this.adapter_currency = gson.getAdapter(CurrencyEnum.class /* currency (CurrencyEnum) */);
    this.adapter_session = gson.getAdapter(PBSessionItemDTO.class /* session (com.quavivia.parking.appservices.dto.premierbays.PBSessionItemDTO) */);
    this.adapter_memberId = gson.getAdapter(String.class /* memberId (java.lang.String) */);
    this.adapter_ticketType = gson.getAdapter(String.class /* ticketType (java.lang.String) */);
    this.adapter_isExtension = gson.getAdapter(Boolean.TYPE /* extension (boolean) */);
    this.adapter_extension = gson.getAdapter(Boolean.TYPE /* extension (boolean) */);
  }

  @Override
  @SuppressWarnings("deprecation")
  public void write(JsonWriter out, QuoteResponseDTO value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    // Keys go out as amount, currency, session, memberId, ticketType, extension. Whether a null
    // field is written as a null value or dropped with its key depends on the JsonWriter's
    // serializeNulls setting.
    out.beginObject();
    out.name("amount");
    adapter_amount.write(out, value.getAmount());
    out.name("currency");
    adapter_currency.write(out, value.getCurrency());
    out.name("session");
    adapter_session.write(out, value.getSession());
    out.name("memberId");
    adapter_memberId.write(out, value.getMemberId());
    out.name("ticketType");
    adapter_ticketType.write(out, value.getTicketType());
    out.name("extension");
    adapter_extension.write(out, value.isExtension());
    out.endObject();
  }

  @Override
  @SuppressWarnings("deprecation")
  public QuoteResponseDTO read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    // These are the values for keys absent from the input: amount stays 0, the flag stays false
    // and the reference fields stay null.
    double amount__item = 0;
    boolean isExtension = false;
    CurrencyEnum currency__item = null;
    PBSessionItemDTO session__item = null;
    String memberId__item = null;
    String ticketType__item = null;
    while (in.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      switch (in.nextName()) {
      case "amount":
        amount__item = adapter_amount.read(in);
        break;
      case "currency":
        currency__item = adapter_currency.read(in);
        break;
      case "session":
        session__item = adapter_session.read(in);
        break;
      case "memberId":
        memberId__item = adapter_memberId.read(in);
        break;
      case "ticketType":
        ticketType__item = adapter_ticketType.read(in);
        break;
      case "extension":
      // Both spellings set the same flag, so output written under "extension" reads back. For
      // example, {"amount":2.5,"isExtension":true} yields amount 2.5 and the flag true. If both
      // keys appear, the later one wins.
      case "isExtension":
        isExtension = adapter_isExtension.read(in);
        break;
      default:
        in.skipValue();
        break;
      }
    }
    in.endObject();
    return new QuoteResponseDTO(
      amount__item,
      currency__item,
      session__item,
      memberId__item,
      ticketType__item,
      isExtension
    );
  }

}
