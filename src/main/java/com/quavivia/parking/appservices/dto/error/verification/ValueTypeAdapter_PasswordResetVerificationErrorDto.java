/*
 * Reads and writes PasswordResetVerificationErrorDto with twenty delegate adapters taken from the
 * supplied Gson at construction time. Its key handling is the same as
 * ValueTypeAdapter_EmailVerificationErrorDto's. write walks fourteen accessors in a fixed order.
 * read collects seven values in a single pass over the object before calling the seven-argument
 * constructor. Only remainingAttemptCountAdapter is used in both directions.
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
 * Gson adapter for PasswordResetVerificationErrorDto. read accepts seven keys: type, title,
 * status, detail, traceId, errorCode and remainingAttemptCount. write emits remainingAttemptCount,
 * identifier, localizedMessage, asQuaviViaException, errorCodeDetails and accessor-named keys
 * such as getStatus and getRemainingAttemptCount.
 */
public class ValueTypeAdapter_PasswordResetVerificationErrorDto extends TypeAdapter<PasswordResetVerificationErrorDto> {

  /**
   * These seven delegates match the keys that read recognizes, and the last of them is shared with
   * write.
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
   * Every delegate from here down is used by write alone.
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
   * Fetching each delegate once here keeps lookups out of read and write. Seventeen of the twenty
   * requests are for String or Integer.
   */
  public ValueTypeAdapter_PasswordResetVerificationErrorDto(final Gson gson, final TypeToken<PasswordResetVerificationErrorDto> passwordResetVerificationErrorDtoTypeToken) {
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
    // An anonymous TypeToken subclass is needed to carry the Issue element type through erasure to
    // Gson.
    this.getIssuesAdapter = gson.getAdapter(new TypeToken<List<Issue>>() {
    });
    this.getMessageAdapter = gson.getAdapter(String.class);
    this.getTraceIdAdapter = gson.getAdapter(String.class);
    this.getErrorCodeAdapter = gson.getAdapter(String.class);
    this.getRemainingAttemptCountAdapter = gson.getAdapter(Integer.class);
  }

  @Override
  public void write(final JsonWriter out, final PasswordResetVerificationErrorDto value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    // Fourteen keys go out on every call in this fixed order. When an accessor returns null, the
    // writer emits a JSON null, or omits the key if it is not serializing nulls.
    out.beginObject();
    out.name("remainingAttemptCount");
    remainingAttemptCountAdapter.write(out, value.remainingAttemptCount());
    out.name("identifier");
    identifierAdapter.write(out, value.identifier());
    out.name("localizedMessage");
    localizedMessageAdapter.write(out, value.localizedMessage());
    out.name("asQuaviViaException");
    // The output for these two values comes entirely from the adapters Gson built for
    // QuaviViaException and IErrorCodeDetails.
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
    // This key and remainingAttemptCount come from two different accessors, and read recognizes
    // only the unprefixed one.
    out.name("getRemainingAttemptCount");
    getRemainingAttemptCountAdapter.write(out, value.getRemainingAttemptCount());
    out.endObject();
  }

  @Override
  public PasswordResetVerificationErrorDto read(JsonReader in) throws IOException {
    // A JSON null in place of the object is consumed and yields a null DTO, not one with null
    // fields.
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
    // The order of keys does not matter, a key seen twice keeps its later value, and an absent key
    // stays null. Feeding write's output back in matches only remainingAttemptCount. So if
    // remainingAttemptCount() returned 1, the result holds 1, while type, title, status, detail,
    // traceId and errorCode come back null.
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
          // status and remainingAttemptCount use Gson's Integer adapter. Null is accepted, and a
          // fractional number such as 401.5 makes the read fail.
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
          // Unrecognized keys, such as the get-prefixed ones that write emits, have their entire
          // value skipped, nested objects and arrays included.
          in.skipValue();
          break;
      }
    }
    in.endObject();
    // Locals are passed in constructor parameter order. Five of them are String, so a swapped
    // position still compiles and silently mislabels data.
    return new PasswordResetVerificationErrorDto(type, title, status, detail, traceId, errorCode, remainingAttemptCount);
  }

}
