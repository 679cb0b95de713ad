/*
 * Converts CouponRedemptionErrorDto between Java and JSON, with a different set of members for
 * each direction. read takes five members (errors, type, title, status and traceId) and builds the
 * DTO from them. The nested errors object is handled by whatever adapter Gson resolves for
 * CouponRedemptionErrorDto.Errors. write emits thirteen members named after the DTO's accessors,
 * from identifier to getCouponRedemptionStatusEnum. No written name is one that read looks for, so
 * reading this adapter's output passes null for all five constructor arguments.
 */
package com.quavivia.parking.appservices.dto.error;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.quavivia.parking.appservices.enumerations.CouponRedemptionStatusEnum;
import com.quavivia.parking.appservices.exceptions.QuaviViaException;

import java.io.IOException;
import java.util.List;

public class ValueTypeAdapter_CouponRedemptionErrorDto extends TypeAdapter<CouponRedemptionErrorDto> {
  /**
   * adapter_errors and adapter_getErrors are both fetched for the same Errors class. read uses the
   * first under the name errors, and write uses the second under getErrors.
   */
  private final TypeAdapter<CouponRedemptionErrorDto.Errors> adapter_errors;
  private final TypeAdapter<String> adapter_type;
  private final TypeAdapter<String> adapter_title;
  private final TypeAdapter<Integer> adapter_status;
  private final TypeAdapter<String> adapter_traceId;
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
  private final TypeAdapter<CouponRedemptionErrorDto.Errors> adapter_getErrors;
  /**
   * The redemption status enum is written but never read. Its JSON form comes from the adapter
   * Gson has for CouponRedemptionStatusEnum.
   */
  private final TypeAdapter<CouponRedemptionStatusEnum> adapter_getCouponRedemptionStatusEnum;

  public ValueTypeAdapter_CouponRedemptionErrorDto(Gson gson, TypeToken<CouponRedemptionErrorDto> type) {
    this.adapter_errors = gson.getAdapter(CouponRedemptionErrorDto.Errors.class);
    this.adapter_type = gson.getAdapter(String.class);
    this.adapter_title = gson.getAdapter(String.class);
    // status goes through Gson's Integer adapter: a JSON null leaves it null, and a fraction or a
    // value beyond int range fails the read.
    this.adapter_status = gson.getAdapter(Integer.class);
    this.adapter_traceId = gson.getAdapter(String.class);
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
    this.adapter_getErrors = gson.getAdapter(CouponRedemptionErrorDto.Errors.class);
    this.adapter_getCouponRedemptionStatusEnum = gson.getAdapter(CouponRedemptionStatusEnum.class);
  }

  @Override
  public void write(JsonWriter out, CouponRedemptionErrorDto value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    // Each value comes from an accessor on the DTO, in a fixed order. With a writer that does not
    // serialize nulls, a null accessor result drops its name from the output.
    out.beginObject();
    out.name("identifier");
    adapter_identifier.write(out, value.identifier());
    out.name("localizedMessage");
    adapter_localizedMessage.write(out, value.localizedMessage());
    out.name("asQuaviViaException");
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
    out.name("getErrors");
    adapter_getErrors.write(out, value.getErrors());
    out.name("getCouponRedemptionStatusEnum");
    // The enum value is delegated whole to its adapter, so a null status is passed to that adapter
    // rather than handled here.
    adapter_getCouponRedemptionStatusEnum.write(out, value.getCouponRedemptionStatusEnum());
    out.endObject();
  }

  @Override
  public CouponRedemptionErrorDto read(JsonReader in) throws IOException {
    JsonToken peeked = in.peek();
    if (peeked == JsonToken.NULL) { 
      in.nextNull();
      return null;
    }
    // Only these five locals are collected, so members such as detail, message or issues fall to
    // the default branch. Example: {"status":409,"detail":"x"} together with an object under
    // errors yields status 409 and the parsed errors. type, title and traceId stay null, and
    // detail is skipped.
    CouponRedemptionErrorDto.Errors errors = null;
    String type = null;
    String title = null;
    Integer status = null;
    String traceId = null;
    // beginObject throws IllegalStateException if the value is an array or primitive rather than
    // an object.
    in.beginObject();
    while (in.hasNext()) {
      switch (in.nextName()) {
        case "errors":
          // The Errors adapter consumes the whole nested value, so the loop resumes at the next
          // member name. A repeated errors member replaces the earlier result.
          errors = adapter_errors.read(in);
          break;
        case "type":
          type = adapter_type.read(in);
          break;
        case "title":
          title = adapter_title.read(in);
          break;
        case "status":
          status = adapter_status.read(in);
          break;
        case "traceId":
          traceId = adapter_traceId.read(in);
          break;
        default:
          // Unknown name, skip it.
          in.skipValue();
          break;
      }
    }
    in.endObject();
    // Argument order follows the local declarations: errors first, then type, title, status and
    // traceId. The constructor's parameter order must match.
    return new CouponRedemptionErrorDto(
        errors,
        type,
        title,
        status,
        traceId);
  }
}
