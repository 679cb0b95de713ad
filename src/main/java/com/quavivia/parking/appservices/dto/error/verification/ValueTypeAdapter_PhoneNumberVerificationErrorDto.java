/*
 * Converts PhoneNumberVerificationErrorDto to and from JSON for Gson, handing each member value to
 * a delegate adapter that the constructor looks up on the Gson instance. write emits a flat object
 * with fourteen keys named after accessors, including get-prefixed keys such as "getType". read
 * recognizes seven plain keys: type, title, status, detail, traceId, errorCode and
 * remainingAttemptCount. It collects their values into locals and passes them to the
 * seven-argument DTO constructor. Besides the delegates, the adapter keeps no fields between
 * calls.
 */
package com.quavivia.parking.appservices.dto.error.verification;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.quavivia.parking.appservices.dto.error.IErrorCodeDetails;
import com.quavivia.parking.appservices.dto.error.Issue;
import com.quavivia.parking.appservices.exceptions.QuaviViaException;

import java.io.IOException;

public class ValueTypeAdapter_PhoneNumberVerificationErrorDto extends TypeAdapter<PhoneNumberVerificationErrorDto> {
    /**
     * The fields from typeAdapter through remainingAttemptCountAdapter are used by read. The
     * fields from remainingAttemptCountAdapter onward are used by write, so
     * remainingAttemptCountAdapter is the only delegate both directions share.
     */
    private final TypeAdapter<String> typeAdapter;
    private final TypeAdapter<String> titleAdapter;
    private final TypeAdapter<Integer> statusAdapter;
    private final TypeAdapter<String> detailAdapter;
    private final TypeAdapter<String> traceIdAdapter;
    private final TypeAdapter<String> errorCodeAdapter;
    private final TypeAdapter<Integer> remainingAttemptCountAdapter;
    private final TypeAdapter<String> identifierAdapter;
    private final TypeAdapter<String> localizedMessageAdapter;
    /**
     * The delegate is resolved for the exception class itself, so the nested shape written under
     * "asQuaviViaException" is whatever that adapter produces.
     */
    private final TypeAdapter<QuaviViaException> asQuaviViaExceptionAdapter;
    private final TypeAdapter<IErrorCodeDetails> errorCodeDetailsAdapter;
    private final TypeAdapter<String> getTypeAdapter;
    private final TypeAdapter<String> getTitleAdapter;
    private final TypeAdapter<Integer> getStatusAdapter;
    private final TypeAdapter<String> getDetailAdapter;
    private final TypeAdapter<java.util.List<Issue>> getIssuesAdapter;
    private final TypeAdapter<String> getMessageAdapter;
    private final TypeAdapter<String> getTraceIdAdapter;
    private final TypeAdapter<String> getErrorCodeAdapter;
    private final TypeAdapter<Integer> getRemainingAttemptCountAdapter;

    /**
     * All lookups happen once, here, so the adapters registered on gson when this instance is
     * built stay fixed for its lifetime.
     */
    public ValueTypeAdapter_PhoneNumberVerificationErrorDto(final Gson gson, final TypeToken<PhoneNumberVerificationErrorDto> typeToken) {

        this.typeAdapter = gson.getAdapter(java.lang.String.class);
        this.titleAdapter = gson.getAdapter(java.lang.String.class);
        this.statusAdapter = gson.getAdapter(java.lang.Integer.class);
        this.detailAdapter = gson.getAdapter(java.lang.String.class);
        this.traceIdAdapter = gson.getAdapter(java.lang.String.class);
        this.errorCodeAdapter = gson.getAdapter(java.lang.String.class);
        this.remainingAttemptCountAdapter = gson.getAdapter(java.lang.Integer.class);
        this.identifierAdapter = gson.getAdapter(java.lang.String.class);
        this.localizedMessageAdapter = gson.getAdapter(java.lang.String.class);
        this.asQuaviViaExceptionAdapter = gson.getAdapter(QuaviViaException.class);
        this.errorCodeDetailsAdapter = gson.getAdapter(IErrorCodeDetails.class);
        this.getTypeAdapter = gson.getAdapter(java.lang.String.class);
        this.getTitleAdapter = gson.getAdapter(java.lang.String.class);
        this.getStatusAdapter = gson.getAdapter(java.lang.Integer.class);
        this.getDetailAdapter = gson.getAdapter(java.lang.String.class);
        // The anonymous TypeToken subclass keeps the List<Issue> element type, which a plain
        // List.class would erase, so each element is written through the adapter for Issue.
        this.getIssuesAdapter = gson.getAdapter(new TypeToken<java.util.List<Issue>>() {
        });
        this.getMessageAdapter = gson.getAdapter(java.lang.String.class);
        this.getTraceIdAdapter = gson.getAdapter(java.lang.String.class);
        this.getErrorCodeAdapter = gson.getAdapter(java.lang.String.class);
        this.getRemainingAttemptCountAdapter = gson.getAdapter(java.lang.Integer.class);
    }

    @Override
    public void write(JsonWriter out, PhoneNumberVerificationErrorDto value) throws IOException {
        // A null DTO becomes a bare JSON null rather than an object with null members.
        if (value == null) {
            out.nullValue();
            return;
        }

        // Keys are written in this fixed order. A null member still goes through its delegate.
        // With Gson's built-in adapters and a writer that does not serialize nulls, JsonWriter
        // drops both the name and the null.
        out.beginObject();
        out.name("remainingAttemptCount");
        this.remainingAttemptCountAdapter.write(out, value.remainingAttemptCount());
        out.name("identifier");
        this.identifierAdapter.write(out, value.identifier());
        out.name("localizedMessage");
        this.localizedMessageAdapter.write(out, value.localizedMessage());
        out.name("asQuaviViaException");
        this.asQuaviViaExceptionAdapter.write(out, value.asQuaviViaException());
        out.name("errorCodeDetails");
        this.errorCodeDetailsAdapter.write(out, value.errorCodeDetails());
        out.name("getType");
        this.getTypeAdapter.write(out, value.getType());
        out.name("getTitle");
        this.getTitleAdapter.write(out, value.getTitle());
        out.name("getStatus");
        this.getStatusAdapter.write(out, value.getStatus());
        out.name("getDetail");
        this.getDetailAdapter.write(out, value.getDetail());
        out.name("getIssues");
        this.getIssuesAdapter.write(out, value.getIssues());
        out.name("getMessage");
        this.getMessageAdapter.write(out, value.getMessage());
        out.name("getTraceId");
        this.getTraceIdAdapter.write(out, value.getTraceId());
        out.name("getErrorCode");
        this.getErrorCodeAdapter.write(out, value.getErrorCode());
        // Both "remainingAttemptCount" and "getRemainingAttemptCount" are emitted, each taken from
        // its own accessor.
        out.name("getRemainingAttemptCount");
        this.getRemainingAttemptCountAdapter.write(out, value.getRemainingAttemptCount());
        out.endObject();
    }

    @Override
    public PhoneNumberVerificationErrorDto read(JsonReader in) throws IOException {
        // A JSON null token is consumed and gives a null DTO, which mirrors the null branch in
        // write.
        if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        // beginObject throws IllegalStateException if the next token is anything other than an
        // object or null.
        in.beginObject();
        // A member stays null unless its key appears. If a key is repeated, the last occurrence
        // overwrites the earlier ones.
        String type = null;
        String title = null;
        Integer status = null;
        String detail = null;
        String traceId = null;
        String errorCode = null;
        Integer remainingAttemptCount = null;
        while (in.hasNext()) {
            String _name = in.nextName();

            switch (_name) {
                case "type": {
                    type = this.typeAdapter.read(in);
                    break;
                }
                case "title": {
                    title = this.titleAdapter.read(in);
                    break;
                }
                case "status": {
                    status = this.statusAdapter.read(in);
                    break;
                }
                case "detail": {
                    detail = this.detailAdapter.read(in);
                    break;
                }
                case "traceId": {
                    traceId = this.traceIdAdapter.read(in);
                    break;
                }
                case "errorCode": {
                    errorCode = this.errorCodeAdapter.read(in);
                    break;
                }
                case "remainingAttemptCount": {
                    remainingAttemptCount = this.remainingAttemptCountAdapter.read(in);
                    break;
                }
                // Any other key, including the get-prefixed keys that write emits, is skipped
                // together with its whole value, nested objects and arrays included. Example:
                // {"status":400,"getType":"x","remainingAttemptCount":2} reads as status 400,
                // remainingAttemptCount 2, and null for the other five members.
                default: {
                    in.skipValue();
                }
            }
        }
        in.endObject();
        // The arguments are positional, so they must follow the constructor's parameter order.
        // Swapping two String arguments would still compile but would put the values in the wrong
        // members.
        return new PhoneNumberVerificationErrorDto(type, title, status, detail, traceId, errorCode, remainingAttemptCount);

    }
}
