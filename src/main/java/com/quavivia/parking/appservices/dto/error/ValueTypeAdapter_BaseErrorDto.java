/*
 * Writes BaseErrorDto as a JSON object of eleven members named after its accessor methods, from
 * identifier and localizedMessage through getTraceId, each through the adapter Gson gives for that
 * member's type. Reading goes one way only: any non-null JSON value is consumed whole and replaced
 * by a fresh BaseErrorDto from its no-argument constructor. So nothing that write emits can be
 * recovered by read. Null maps to JSON null in both directions.
 */
package com.quavivia.parking.appservices.dto.error;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.quavivia.parking.appservices.exceptions.QuaviViaException;

import java.io.IOException;
import java.util.List;

public class ValueTypeAdapter_BaseErrorDto extends TypeAdapter<BaseErrorDto> {
  private final TypeAdapter<String> adapter_identifier;
  private final TypeAdapter<String> adapter_localizedMessage;
  /**
   * The exception and error-code members are serialized by whatever adapters Gson resolves for
   * QuaviViaException and IErrorCodeDetails, so their output shape depends on that Gson
   * configuration.
   */
  private final TypeAdapter<QuaviViaException> adapter_asQuaviViaException;
  private final TypeAdapter<IErrorCodeDetails> adapter_errorCodeDetails;
  private final TypeAdapter<String> adapter_getType;
  private final TypeAdapter<String> adapter_getTitle;
  private final TypeAdapter<Integer> adapter_getStatus;
  private final TypeAdapter<String> adapter_getDetail;
  private final TypeAdapter<List<Issue>> adapter_getIssues;
  private final TypeAdapter<String> adapter_getMessage;
  private final TypeAdapter<String> adapter_getTraceId;

  public ValueTypeAdapter_BaseErrorDto(Gson gson, TypeToken<BaseErrorDto> type) {
    this.adapter_identifier = gson.getAdapter(String.class);
    this.adapter_localizedMessage = gson.getAdapter(String.class);
    this.adapter_asQuaviViaException = gson.getAdapter(QuaviViaException.class);
    this.adapter_errorCodeDetails = gson.getAdapter(IErrorCodeDetails.class);
    this.adapter_getType = gson.getAdapter(String.class);
    this.adapter_getTitle = gson.getAdapter(String.class);
    this.adapter_getStatus = gson.getAdapter(Integer.class);
    this.adapter_getDetail = gson.getAdapter(String.class);
    // The anonymous TypeToken subclass keeps the Issue element type, so Gson supplies an adapter
    // that serializes each Issue rather than a raw List.
    this.adapter_getIssues = gson.getAdapter(new TypeToken<List<Issue>>() {});
    this.adapter_getMessage = gson.getAdapter(String.class);
    this.adapter_getTraceId = gson.getAdapter(String.class);
  }

  @Override
  public void write(JsonWriter out, BaseErrorDto value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("identifier");
    adapter_identifier.write(out, value.identifier());
    out.name("localizedMessage");
    adapter_localizedMessage.write(out, value.localizedMessage());
    out.name("asQuaviViaException");
    adapter_asQuaviViaException.write(out, value.asQuaviViaException());
    out.name("errorCodeDetails");
    adapter_errorCodeDetails.write(out, value.errorCodeDetails());
    // Member names keep the accessor names as written, including the get prefix. For example, the
    // value of getStatus() appears under "getStatus".
    out.name("getType");
    adapter_getType.write(out, value.getType());
    out.name("getTitle");
    adapter_getTitle.write(out, value.getTitle());
    out.name("getStatus");
    adapter_getStatus.write(out, value.getStatus());
    out.name("getDetail");
    adapter_getDetail.write(out, value.getDetail());
    out.name("getIssues");
    adapter_getIssues.write(out, value.getIssues());
    out.name("getMessage");
    adapter_getMessage.write(out, value.getMessage());
    out.name("getTraceId");
    adapter_getTraceId.write(out, value.getTraceId());
    out.endObject();
  }

  @Override
  public BaseErrorDto read(JsonReader in) throws IOException {
    JsonToken peeked = in.peek();
    if (peeked == JsonToken.NULL) { 
      in.nextNull();
      return null;
    }
    // The base type has no readable properties; consume the value as a whole.
    in.skipValue();
    // An input such as {"getStatus":404} still yields a default instance, because skipValue drops
    // the 404. skipValue also accepts arrays and primitives without error.
    return new BaseErrorDto();
  }
}
