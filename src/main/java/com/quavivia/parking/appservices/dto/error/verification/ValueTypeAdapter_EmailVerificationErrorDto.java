/*
 * Converts EmailVerificationErrorDto through Gson using twenty delegate adapters, all resolved
 * from the supplied Gson in the constructor and reused on every call. write calls fourteen
 * accessors in a fixed order and passes each result to its delegate. read gathers seven values in
 * one streaming pass and hands them to the seven-argument constructor.
 * remainingAttemptCountAdapter is the one delegate that both directions share.
 */
package com.quavivia.parking.appservices.dto.error.verification;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.quavivia.parking.appservices.dto.error.IErrorCodeDetails;
import com.quavivia.parking.appservices.dto.error.Issue;
import com.quavivia.parking.appservices.exceptions.QuaviViaException;

import java.io.IOException;
import java.util.List;

/**
 * Gson adapter for EmailVerificationErrorDto. read accepts seven keys: type, title, status,
 * detail, traceId, errorCode and remainingAttemptCount. write emits remainingAttemptCount,
 * identifier, localizedMessage, asQuaviViaException, errorCodeDetails and accessor-named keys
 * such as getType and getErrorCode.
 */
public class ValueTypeAdapter_EmailVerificationErrorDto extends TypeAdapter<EmailVerificationErrorDto> {

  /**
   * Fields from here through remainingAttemptCountAdapter back the seven keys that read accepts.
   * remainingAttemptCountAdapter is also used by write.
   */
  @SuppressWarnings("unused")
  private final TypeAdapter<String> typeAdapter;
  @SuppressWarnings("unused")
  private final TypeAdapter<String> titleAdapter;
  @SuppressWarnings("unused")
  private final TypeAdapter<Integer> statusAdapter;
  @SuppressWarnings("unused")
  private final TypeAdapter<String> detailAdapter;
  @SuppressWarnings("unused")
  private final TypeAdapter<String> traceIdAdapter;
  @SuppressWarnings("unused")
  private final TypeAdapter<String> errorCodeAdapter;
  @SuppressWarnings("unused")
  private final TypeAdapter<Integer> remainingAttemptCountAdapter;
  /**
   * Fields from here to the end serve write only, one for each key emitted after
   * remainingAttemptCount.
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
  private final TypeAdapter<String> getErrorCodeAdapter;
  @SuppressWarnings("unused")
  private final TypeAdapter<Integer> getRemainingAttemptCountAdapter;

  /**
   * Resolving every delegate here means read and write perform no adapter lookups themselves.
   * Seventeen of the twenty requests are for String or Integer.
   */
  public ValueTypeAdapter_EmailVerificationErrorDto(final Gson gson, final TypeToken<EmailVerificationErrorDto> emailVerificationErrorDtoTypeToken) {
    this.typeAdapter = gson.getAdapter(String.class);
    this.titleAdapter = gson.getAdapter(String.class);
    this.statusAdapter = gson.getAdapter(Integer.class);
    this.detailAdapter = gson.getAdapter(String.class);
    this.traceIdAdapter = gson.getAdapter(String.class);
    this.errorCodeAdapter = gson.getAdapter(String.class);
    this.remainingAttemptCountAdapter = gson.getAdapter(Integer.class);
    this.identifierAdapter = gson.getAdapter(String.class);
    this.localizedMessageAdapter = gson.getAdapter(String.class);
    this.asQuaviViaExceptionAdapter = gson.getAdapter(QuaviViaException.class);
    this.errorCodeDetailsAdapter = gson.getAdapter(IErrorCodeDetails.class);
    this.getTypeAdapter = gson.getAdapter(String.class);
    this.getTitleAdapter = gson.getAdapter(String.class);
    this.getStatusAdapter = gson.getAdapter(Integer.class);
    this.getDetailAdapter = gson.getAdapter(String.class);
    // The anonymous TypeToken subclass keeps List<Issue> intact at runtime, so Gson builds an
    // adapter for a list of Issue objects.
    this.getIssuesAdapter = gson.getAdapter(new TypeToken<List<Issue>>() {
    });
    this.getMessageAdapter = gson.getAdapter(String.class);
    this.getTraceIdAdapter = gson.getAdapter(String.class);
    this.getErrorCodeAdapter = gson.getAdapter(String.class);
    this.getRemainingAttemptCountAdapter = gson.getAdapter(Integer.class);
  }

  @Override
  public void write(final JsonWriter out, final EmailVerificationErrorDto value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    // All fourteen keys are written on every call, starting with remainingAttemptCount. An
    // accessor returning null is written as a JSON null or dropped, according to the writer's
    // serializeNulls setting.
    out.beginObject();
    out.name("remainingAttemptCount");
    remainingAttemptCountAdapter.write(out, value.remainingAttemptCount());
    out.name("identifier");
    identifierAdapter.write(out, value.identifier());
    out.name("localizedMessage");
    localizedMessageAdapter.write(out, value.localizedMessage());
    out.name("asQuaviViaException");
    // These two values are shaped by the adapters Gson produced for QuaviViaException and
    // IErrorCodeDetails, so changing the Gson configuration changes this part of the output.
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
    out.name("getErrorCode");
    getErrorCodeAdapter.write(out, value.getErrorCode());
    // remainingAttemptCount() and getRemainingAttemptCount() are both written, under two separate
    // keys. Only the first of these keys is one that read recognizes.
    out.name("getRemainingAttemptCount");
    getRemainingAttemptCountAdapter.write(out, value.getRemainingAttemptCount());
    out.endObject();
  }

  @Override
  public EmailVerificationErrorDto read(JsonReader in) throws IOException {
    // A top-level JSON null is consumed and returned as a null DTO.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    String type = null;
    String title = null;
    Integer status = null;
    String detail = null;
    String traceId = null;
    String errorCode = null;
    Integer remainingAttemptCount = null;
    in.beginObject();
    // Keys arrive in any order, a repeated key keeps its last value, and a missing key stays null.
    // Of the keys write emits, only remainingAttemptCount matches here. So if
    // remainingAttemptCount() returns 2, reading write's output gives a DTO with
    // remainingAttemptCount 2 and the other six values null.
    while (in.hasNext()) {
      String _name = in.nextName();
      switch (_name) {
        case "type":
          type = typeAdapter.read(in);
          break;
        case "title":
          title = titleAdapter.read(in);
          break;
        case "status":
          // Integer-typed keys go through Gson's Integer adapter. JSON null gives null, and a
          // value like 3.5 makes the read fail.
          status = statusAdapter.read(in);
          break;
        case "detail":
          detail = detailAdapter.read(in);
          break;
        case "traceId":
          traceId = traceIdAdapter.read(in);
          break;
        case "errorCode":
          errorCode = errorCodeAdapter.read(in);
          break;
        case "remainingAttemptCount":
          remainingAttemptCount = remainingAttemptCountAdapter.read(in);
          break;
        default:
          // skipValue consumes an unrecognized key's entire value, nested structures included, so
          // the next nextName call lands on a key.
          in.skipValue();
          break;
      }
    }
    in.endObject();
    // Arguments follow the constructor's parameter order. Reordering either the locals here or the
    // constructor's parameters swaps same-typed values such as type and title without any compile
    // error.
    return new EmailVerificationErrorDto(type, title, status, detail, traceId, errorCode, remainingAttemptCount);
  }

}
