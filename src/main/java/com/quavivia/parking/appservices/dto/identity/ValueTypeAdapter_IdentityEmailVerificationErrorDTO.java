/*
 * Converts IdentityEmailVerificationErrorDTO to and from JSON with Gson streaming calls. The
 * constructor looks up one delegate adapter per field up front. Write emits the DTO's accessor
 * results under names such as getType, plus two derived entries. Read accepts either the plain or
 * the get-prefixed key for each of seven fields and passes them to the DTO constructor. Because
 * read recognises the get-prefixed names, JSON produced by write can be read back, with the
 * derived entries skipped.
 */
package com.quavivia.parking.appservices.dto.identity;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.quavivia.parking.appservices.enumerations.EmailVerificationErrorCode;
import com.quavivia.parking.appservices.exceptions.QuaviViaException;

public class ValueTypeAdapter_IdentityEmailVerificationErrorDTO extends TypeAdapter<IdentityEmailVerificationErrorDTO> {
    /**
     * Adapters for the seven values collected by read; each key pair in the switch uses one of
     * them.
     */
    private final TypeAdapter<String> adapter_type;
    private final TypeAdapter<String> adapter_title;
    private final TypeAdapter<Integer> adapter_status;
    private final TypeAdapter<String> adapter_detail;
    private final TypeAdapter<String> adapter_traceId;
    private final TypeAdapter<String> adapter_errorCode;
    private final TypeAdapter<Integer> adapter_remainingAttemptCount;
    /**
     * Used only by write, for the derived exception entry that read does not take back in.
     */
    private final TypeAdapter<QuaviViaException> adapter_asQuaviViaException;
    /**
     * Adapters for the accessor values emitted by write; they are fetched separately from the read
     * adapters but for the same types.
     */
    private final TypeAdapter<String> adapter_getType;
    private final TypeAdapter<String> adapter_getTitle;
    private final TypeAdapter<Integer> adapter_getStatus;
    private final TypeAdapter<String> adapter_getDetail;
    private final TypeAdapter<String> adapter_getTraceId;
    private final TypeAdapter<String> adapter_getErrorCode;
    private final TypeAdapter<Integer> adapter_getRemainingAttemptCount;
    private final TypeAdapter<EmailVerificationErrorCode> adapter_errorCodeEnum;

    /**
     * Resolves every delegate adapter from gson at construction, so later write and read calls
     * reuse them.
     */
    public ValueTypeAdapter_IdentityEmailVerificationErrorDTO(
            Gson gson,
            TypeToken<IdentityEmailVerificationErrorDTO> type){

        this.adapter_type = gson.getAdapter( String.class );
        this.adapter_title = gson.getAdapter( String.class );
        this.adapter_status = gson.getAdapter( Integer.class );
        this.adapter_detail = gson.getAdapter( String.class );
        this.adapter_traceId = gson.getAdapter( String.class );
        this.adapter_errorCode = gson.getAdapter( String.class );
        this.adapter_remainingAttemptCount = gson.getAdapter( Integer.class );
        this.adapter_asQuaviViaException = gson.getAdapter( QuaviViaException.class );
        this.adapter_getType = gson.getAdapter( String.class );
        this.adapter_getTitle = gson.getAdapter( String.class );
        this.adapter_getStatus = gson.getAdapter( Integer.class );
        this.adapter_getDetail = gson.getAdapter( String.class );
        this.adapter_getTraceId = gson.getAdapter( String.class );
        this.adapter_getErrorCode = gson.getAdapter( String.class );
        this.adapter_getRemainingAttemptCount = gson.getAdapter( Integer.class );
        this.adapter_errorCodeEnum = gson.getAdapter( EmailVerificationErrorCode.class );

    }

    @Override
    public void write(JsonWriter out, IdentityEmailVerificationErrorDTO value) throws java.io.IOException {
        // A null DTO becomes a JSON null rather than an empty object, mirroring the null check in
        // read.
        if (value == null) {
            out.nullValue();
            return;
        }
        // Keys are accessor names, so an object written here carries keys like getStatus instead
        // of status, in a fixed order: the exception form first, then seven get-prefixed values,
        // then errorCodeEnum.
        out.beginObject();
        out.name("asQuaviViaException");
        adapter_asQuaviViaException.write(out, value.asQuaviViaException());
        out.name("getType");
        adapter_getType.write(out, value.getType());
        out.name("getTitle");
        adapter_getTitle.write(out, value.getTitle());
        out.name("getStatus");
        adapter_getStatus.write(out, value.getStatus());
        out.name("getDetail");
        adapter_getDetail.write(out, value.getDetail());
        out.name("getTraceId");
        adapter_getTraceId.write(out, value.getTraceId());
        out.name("getErrorCode");
        adapter_getErrorCode.write(out, value.getErrorCode());
        out.name("getRemainingAttemptCount");
        adapter_getRemainingAttemptCount.write(out, value.getRemainingAttemptCount());
        // errorCodeEnum is computed from the DTO and has no matching case in read, so, like
        // asQuaviViaException, it is dropped on the way back in.
        out.name("errorCodeEnum");
        adapter_errorCodeEnum.write(out, value.errorCodeEnum());
        out.endObject();
    }

    @Override
    public IdentityEmailVerificationErrorDTO read(JsonReader in) throws java.io.IOException {
        // A top-level JSON null must be consumed with nextNull before returning; otherwise the
        // reader would stay positioned on that token.
        if( in.peek() == JsonToken.NULL ){
            in.nextNull();
            return null;
        }
        // Each value starts null, so a key absent from the input reaches the constructor as null;
        // status and remainingAttemptCount are boxed Integers for the same reason.
        String type = null;
        String title = null;
        Integer status = null;
        String detail = null;
        String traceId = null;
        String errorCode = null;
        Integer remainingAttemptCount = null;
        in.beginObject();
        while (in.hasNext()) {
            // Each field accepts both its plain name and the get-prefixed name that write emits,
            // and if a field appears twice the later value wins; for example
            // {"getStatus":409,"status":422} yields status 422.
            switch (in.nextName()) {
            case "type":
            case "getType":
                type = adapter_type.read(in);
                break;
            case "title":
            case "getTitle":
                title = adapter_title.read(in);
                break;
            case "status":
            case "getStatus":
                status = adapter_status.read(in);
                break;
            case "detail":
            case "getDetail":
                detail = adapter_detail.read(in);
                break;
            case "traceId":
            case "getTraceId":
                traceId = adapter_traceId.read(in);
                break;
            case "errorCode":
            case "getErrorCode":
                errorCode = adapter_errorCode.read(in);
                break;
            case "remainingAttemptCount":
            case "getRemainingAttemptCount":
                remainingAttemptCount = adapter_remainingAttemptCount.read(in);
                break;
            // Unknown keys, including asQuaviViaException and errorCodeEnum from write, have their
            // whole value skipped, nested objects included, so parsing resumes at the next key.
            default:
                in.skipValue();
                break;
            }
        }
        in.endObject();
        // Arguments follow the DTO constructor's parameter order; swapping two String values here
        // would still compile but would put values in the wrong fields.
        return new IdentityEmailVerificationErrorDTO(
            type,
            title,
            status,
            detail,
            traceId,
            errorCode,
            remainingAttemptCount
        );
    }
}
