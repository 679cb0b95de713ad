/*
 * Converts CommonErrorDto between Java and JSON, with a separate set of names for each direction.
 * read accepts thirteen members such as type, title, status, issues and validationErrors, in any
 * order, and passes them to the thirteen-argument constructor. write emits seventeen members named
 * after the DTO's accessor methods, such as identifier, getType and getValidationErrors. None of
 * the written names matches a name that read looks for. So reading this adapter's own output
 * passes null for every constructor argument.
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

public class ValueTypeAdapter_CommonErrorDto extends TypeAdapter<CommonErrorDto> {
  private final TypeAdapter<String> adapter_type;
  private final TypeAdapter<String> adapter_title;
  /**
   * status goes through Gson's Integer adapter, so a JSON null leaves it null. A number with a
   * fraction, such as 404.5, or one beyond int range makes the read fail.
   */
  private final TypeAdapter<Integer> adapter_status;
  private final TypeAdapter<String> adapter_detail;
  private final TypeAdapter<String> adapter_traceId;
  private final TypeAdapter<String> adapter_message;
  private final TypeAdapter<List<Issue>> adapter_issues;
  /**
   * statusCode is kept as a String, separate from the numeric status. Gson's String adapter also
   * accepts a JSON number here and returns its text, so 404 becomes "404".
   */
  private final TypeAdapter<String> adapter_statusCode;
  private final TypeAdapter<String> adapter_reason;
  private final TypeAdapter<String> adapter_instance;
  private final TypeAdapter<String> adapter_description;
  private final TypeAdapter<String> adapter_errorCode;
  /**
   * The validationErrors adapter reads a JSON array whose entries are each read as a String.
   */
  private final TypeAdapter<List<String>> adapter_validationErrors;
  private final TypeAdapter<String> adapter_identifier;
  private final TypeAdapter<String> adapter_localizedMessage;
  private final TypeAdapter<QuaviViaException> adapter_asQuaviViaException;
  private final TypeAdapter<IErrorCodeDetails> adapter_errorCodeDetails;
  private final TypeAdapter<String> adapter_getType;
  private final TypeAdapter<String> adapter_getTitle;
  private final TypeAdapter<Integer> adapter_getStatus;
  private final TypeAdapter<String> adapter_getDetail;
  private final TypeAdapter<List<Issue>> adapter_getIssues;
  private final TypeAdapter<String> adapter_getMessage;
  private final TypeAdapter<String> adapter_getTraceId;
  private final TypeAdapter<String> adapter_getStatusCode;
  private final TypeAdapter<String> adapter_getReason;
  private final TypeAdapter<String> adapter_getInstance;
  private final TypeAdapter<String> adapter_getDescription;
  private final TypeAdapter<String> adapter_getErrorCode;
  private final TypeAdapter<List<String>> adapter_getValidationErrors;

  /**
   * The first thirteen adapters serve read. The identifier, localizedMessage,
   * asQuaviViaException, errorCodeDetails and get-prefixed adapters serve write only.
   */
  public ValueTypeAdapter_CommonErrorDto(Gson gson, TypeToken<CommonErrorDto> type) {
    this.adapter_type = gson.getAdapter(String.class);
    this.adapter_title = gson.getAdapter(String.class);
    this.adapter_status = gson.getAdapter(Integer.class);
    this.adapter_detail = gson.getAdapter(String.class);
    this.adapter_traceId = gson.getAdapter(String.class);
    this.adapter_message = gson.getAdapter(String.class);
    this.adapter_issues = gson.getAdapter(new TypeToken<List<Issue>>() {});
    this.adapter_statusCode = gson.getAdapter(String.class);
    this.adapter_reason = gson.getAdapter(String.class);
    this.adapter_instance = gson.getAdapter(String.class);
    this.adapter_description = gson.getAdapter(String.class);
    this.adapter_errorCode = gson.getAdapter(String.class);
    this.adapter_validationErrors = gson.getAdapter(new TypeToken<List<String>>() {});
    this.adapter_identifier = gson.getAdapter(String.class);
    this.adapter_localizedMessage = gson.getAdapter(String.class);
    this.adapter_asQuaviViaException = gson.getAdapter(QuaviViaException.class);
    this.adapter_errorCodeDetails = gson.getAdapter(IErrorCodeDetails.class);
    this.adapter_getType = gson.getAdapter(String.class);
    this.adapter_getTitle = gson.getAdapter(String.class);
    this.adapter_getStatus = gson.getAdapter(Integer.class);
    this.adapter_getDetail = gson.getAdapter(String.class);
    this.adapter_getIssues = gson.getAdapter(new TypeToken<List<Issue>>() {});
    this.adapter_getMessage = gson.getAdapter(String.class);
    this.adapter_getTraceId = gson.getAdapter(String.class);
    this.adapter_getStatusCode = gson.getAdapter(String.class);
    this.adapter_getReason = gson.getAdapter(String.class);
    this.adapter_getInstance = gson.getAdapter(String.class);
    this.adapter_getDescription = gson.getAdapter(String.class);
    this.adapter_getErrorCode = gson.getAdapter(String.class);
    this.adapter_getValidationErrors = gson.getAdapter(new TypeToken<List<String>>() {});
  }

  @Override
  public void write(JsonWriter out, CommonErrorDto value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    // Members go out in a fixed order from identifier to getValidationErrors, and each value comes
    // from a call on the DTO. An accessor that throws aborts the write and leaves the object open
    // in the output.
    out.beginObject();
    out.name("identifier");
    adapter_identifier.write(out, value.identifier());
    out.name("localizedMessage");
    adapter_localizedMessage.write(out, value.localizedMessage());
    out.name("asQuaviViaException");
    // asQuaviViaException and errorCodeDetails are written through the adapters Gson resolves for
    // QuaviViaException and IErrorCodeDetails, so their JSON shape is set by that Gson
    // configuration.
    adapter_asQuaviViaException.write(out, value.asQuaviViaException());
    out.name("errorCodeDetails");
    adapter_errorCodeDetails.write(out, value.errorCodeDetails());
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
    out.name("getStatusCode");
    adapter_getStatusCode.write(out, value.getStatusCode());
    out.name("getReason");
    adapter_getReason.write(out, value.getReason());
    out.name("getInstance");
    adapter_getInstance.write(out, value.getInstance());
    out.name("getDescription");
    adapter_getDescription.write(out, value.getDescription());
    out.name("getErrorCode");
    adapter_getErrorCode.write(out, value.getErrorCode());
    out.name("getValidationErrors");
    adapter_getValidationErrors.write(out, value.getValidationErrors());
    out.endObject();
  }

  @Override
  public CommonErrorDto read(JsonReader in) throws IOException {
    JsonToken peeked = in.peek();
    if (peeked == JsonToken.NULL) { 
      in.nextNull();
      return null;
    }
    // Each local starts null and stays null when its name is missing, and a repeated name
    // overwrites the earlier value. Example: {"status":404,"title":"Not found","getStatus":500}
    // gives status 404 and title "Not found", while getStatus falls to the default branch and is
    // skipped.
    String type = null;
    String title = null;
    Integer status = null;
    String detail = null;
    String traceId = null;
    String message = null;
    List<Issue> issues = null;
    String statusCode = null;
    String reason = null;
    String instance = null;
    String description = null;
    String errorCode = null;
    List<String> validationErrors = null;
    // Anything other than an object or null at this point makes beginObject throw
    // IllegalStateException.
    in.beginObject();
    while (in.hasNext()) {
      switch (in.nextName()) {
        case "type":
          type = adapter_type.read(in);
          break;
        case "title":
          title = adapter_title.read(in);
          break;
        case "status":
          status = adapter_status.read(in);
          break;
        case "detail":
          detail = adapter_detail.read(in);
          break;
        case "traceId":
          traceId = adapter_traceId.read(in);
          break;
        case "message":
          message = adapter_message.read(in);
          break;
        // The List<Issue> adapter consumes the whole array, including every nested Issue object,
        // before the loop moves to the next name.
        case "issues":
          issues = adapter_issues.read(in);
          break;
        case "statusCode":
          statusCode = adapter_statusCode.read(in);
          break;
        case "reason":
          reason = adapter_reason.read(in);
          break;
        case "instance":
          instance = adapter_instance.read(in);
          break;
        case "description":
          description = adapter_description.read(in);
          break;
        case "errorCode":
          errorCode = adapter_errorCode.read(in);
          break;
        case "validationErrors":
          validationErrors = adapter_validationErrors.read(in);
          break;
        default:
          // Unknown name, skip it.
          in.skipValue();
          break;
      }
    }
    // endObject consumes the closing brace, which leaves the reader after this value for whichever
    // caller invoked read.
    in.endObject();
    // Arguments are passed in the order the locals are declared, and that order must match the
    // constructor's parameters. Most neighbouring parameters are Strings, so a swap would still
    // compile.
    return new CommonErrorDto(
        type,
        title,
        status,
        detail,
        traceId,
        message,
        issues,
        statusCode,
        reason,
        instance,
        description,
        errorCode,
        validationErrors);
  }
}
