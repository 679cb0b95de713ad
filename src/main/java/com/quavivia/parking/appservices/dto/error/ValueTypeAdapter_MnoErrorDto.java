/*
 * Converts MnoErrorDto through Gson with one delegate adapter per JSON key. Every delegate is
 * resolved from the supplied Gson in the constructor and reused on each call. write calls the
 * value's accessors in a fixed order and hands each result to its delegate. read collects five
 * values in a single streaming pass over the object and then builds the DTO. The nested errors
 * object goes through whatever adapter Gson supplies for MnoErrorDto.Errors, so that adapter
 * decides its shape.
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

/**
 * Gson adapter for MnoErrorDto. The two directions use different key sets. read accepts only
 * errors, type, title, status and traceId. write emits identifier, localizedMessage,
 * asQuaviViaException, errorCodeDetails and the accessor-named keys such as getType and
 * getErrors.
 */
public class ValueTypeAdapter_MnoErrorDto extends TypeAdapter<MnoErrorDto> {

  /**
   * Fields from here through traceIdAdapter serve only read, one for each accepted key.
   */
  @SuppressWarnings("unused")
  private final TypeAdapter<MnoErrorDto.Errors> errorsAdapter;
  @SuppressWarnings("unused")
  private final TypeAdapter<String> typeAdapter;
  @SuppressWarnings("unused")
  private final TypeAdapter<String> titleAdapter;
  @SuppressWarnings("unused")
  private final TypeAdapter<Integer> statusAdapter;
  @SuppressWarnings("unused")
  private final TypeAdapter<String> traceIdAdapter;
  /**
   * Fields from here to the end serve only write. getErrorsAdapter requests the same Errors type
   * as errorsAdapter.
   */
  @SuppressWarnings("unused")
  private final TypeAdapter<String> identifierAdapter;
  @SuppressWarnings("unused")
  private final TypeAdapter<String> localizedMessageAdapter;
  @SuppressWarnings("unused")
  private final TypeAdapter<QuaviViaException> asQuaviViaExceptionAdapter;
  @SuppressWarnings("unused")
  private final TypeAdapter<IErrorCodeDetails> errorCodeDetailsAdapter;
  @SuppressWarnings("unused")
  private final TypeAdapter<String> getTypeAdapter;
  @SuppressWarnings("unused")
  private final TypeAdapter<String> getTitleAdapter;
  @SuppressWarnings("unused")
  private final TypeAdapter<Integer> getStatusAdapter;
  @SuppressWarnings("unused")
  private final TypeAdapter<String> getDetailAdapter;
  @SuppressWarnings("unused")
  private final TypeAdapter<List<Issue>> getIssuesAdapter;
  @SuppressWarnings("unused")
  private final TypeAdapter<String> getMessageAdapter;
  @SuppressWarnings("unused")
  private final TypeAdapter<String> getTraceIdAdapter;
  @SuppressWarnings("unused")
  private final TypeAdapter<MnoErrorDto.Errors> getErrorsAdapter;

  /**
   * All seventeen lookups happen once here, so read and write do no adapter resolution on each
   * call.
   */
  public ValueTypeAdapter_MnoErrorDto(final Gson gson, final TypeToken<MnoErrorDto> mnoErrorDtoTypeToken) {
    this.errorsAdapter = gson.getAdapter(MnoErrorDto.Errors.class);
    this.typeAdapter = gson.getAdapter(String.class);
    this.titleAdapter = gson.getAdapter(String.class);
    this.statusAdapter = gson.getAdapter(Integer.class);
    this.traceIdAdapter = gson.getAdapter(String.class);
    this.identifierAdapter = gson.getAdapter(String.class);
    this.localizedMessageAdapter = gson.getAdapter(String.class);
    this.asQuaviViaExceptionAdapter = gson.getAdapter(QuaviViaException.class);
    this.errorCodeDetailsAdapter = gson.getAdapter(IErrorCodeDetails.class);
    this.getTypeAdapter = gson.getAdapter(String.class);
    this.getTitleAdapter = gson.getAdapter(String.class);
    this.getStatusAdapter = gson.getAdapter(Integer.class);
    this.getDetailAdapter = gson.getAdapter(String.class);
    // The anonymous TypeToken subclass preserves the Issue element type, which a plain List.class
    // lookup would lose.
    this.getIssuesAdapter = gson.getAdapter(new TypeToken<List<Issue>>() {
    });
    this.getMessageAdapter = gson.getAdapter(String.class);
    this.getTraceIdAdapter = gson.getAdapter(String.class);
    this.getErrorsAdapter = gson.getAdapter(MnoErrorDto.Errors.class);
  }

  @Override
  public void write(final JsonWriter out, final MnoErrorDto value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    // Each of the twelve keys is written on every call, whatever the accessor returns. A null
    // result becomes a JSON null or is dropped, depending on the writer's serializeNulls setting.
    out.beginObject();
    out.name("identifier");
    identifierAdapter.write(out, value.identifier());
    out.name("localizedMessage");
    localizedMessageAdapter.write(out, value.localizedMessage());
    out.name("asQuaviViaException");
    // The shape of these two values comes from the adapters Gson built for QuaviViaException and
    // IErrorCodeDetails, not from this class.
    asQuaviViaExceptionAdapter.write(out, value.asQuaviViaException());
    out.name("errorCodeDetails");
    errorCodeDetailsAdapter.write(out, value.errorCodeDetails());
    out.name("getType");
    getTypeAdapter.write(out, value.getType());
    out.name("getTitle");
    getTitleAdapter.write(out, value.getTitle());
    out.name("getStatus");
    getStatusAdapter.write(out, value.getStatus());
    out.name("getDetail");
    getDetailAdapter.write(out, value.getDetail());
    out.name("getIssues");
    getIssuesAdapter.write(out, value.getIssues());
    out.name("getMessage");
    getMessageAdapter.write(out, value.getMessage());
    out.name("getTraceId");
    getTraceIdAdapter.write(out, value.getTraceId());
    out.name("getErrors");
    getErrorsAdapter.write(out, value.getErrors());
    out.endObject();
  }

  @Override
  public MnoErrorDto read(JsonReader in) throws IOException {
    // A top-level JSON null is consumed and returned as a null DTO, leaving the reader positioned
    // after it.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    MnoErrorDto.Errors errors = null;
    String type = null;
    String title = null;
    Integer status = null;
    String traceId = null;
    in.beginObject();
    // Keys may come in any order, and a repeated key keeps its last value. None of the twelve keys
    // that write emits is among the five matched here. Reading write's own output therefore skips
    // every key and returns a DTO built from five nulls.
    while (in.hasNext()) {
      String _name = in.nextName();
      switch (_name) {
        case "errors":
          errors = errorsAdapter.read(in);
          break;
        case "type":
          type = typeAdapter.read(in);
          break;
        case "title":
          title = titleAdapter.read(in);
          break;
        case "status":
          // Gson's Integer adapter reads this value. A JSON null gives a null status, and a
          // fractional number such as 400.5 makes the read fail.
          status = statusAdapter.read(in);
          break;
        case "traceId":
          traceId = traceIdAdapter.read(in);
          break;
        default:
          // skipValue discards an unknown key's whole value, nested objects and arrays included,
          // so the loop resumes at the next key.
          in.skipValue();
          break;
      }
    }
    in.endObject();
    return new MnoErrorDto(errors, type, title, status, traceId);
  }

}
