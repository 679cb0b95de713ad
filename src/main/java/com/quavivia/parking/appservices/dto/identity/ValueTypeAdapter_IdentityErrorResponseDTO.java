/*
 * Converts IdentityErrorResponseDTO to and from JSON with Gson's streaming reader and writer. The
 * constructor fetches every per-property delegate from the supplied Gson up front, in two sets.
 * The unprefixed delegates serve read, and the get-prefixed ones plus the exception delegate serve
 * write. write emits a fixed sequence of keys taken from the DTO's accessors. read collects
 * recognised keys into locals in any order and passes them to the eleven-argument constructor. A
 * null DTO and a JSON null map to each other in both directions.
 */
package com.quavivia.parking.appservices.dto.identity;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.quavivia.parking.appservices.exceptions.QuaviViaException;

import java.io.IOException;
import java.util.List;

public class ValueTypeAdapter_IdentityErrorResponseDTO extends TypeAdapter<IdentityErrorResponseDTO> {
    /**
     * Read-side delegates: each decodes one property into a local before the DTO is constructed.
     */
    private final TypeAdapter<String> typeAdapter;
    private final TypeAdapter<String> titleAdapter;
    private final TypeAdapter<Integer> statusAdapter;
    private final TypeAdapter<String> detailAdapter;
    private final TypeAdapter<String> instanceAdapter;
    private final TypeAdapter<String> additionalProp1Adapter;
    private final TypeAdapter<String> additionalProp2Adapter;
    private final TypeAdapter<String> additionalProp3Adapter;
    private final TypeAdapter<String> traceIdAdapter;
    private final TypeAdapter<String> errorCodeAdapter;
    private final TypeAdapter<List<String>> validationErrorsAdapter;
    /**
     * Used only by write, to serialize whatever asQuaviViaException returns as a nested value;
     * read has no case for that key.
     */
    private final TypeAdapter<QuaviViaException> asQuaviViaExceptionAdapter;
    /**
     * Write-side delegates, one per getter, obtained from the same Gson and with the same types as
     * the read-side fields above.
     */
    private final TypeAdapter<String> getTypeAdapter;
    private final TypeAdapter<String> getTitleAdapter;
    private final TypeAdapter<Integer> getStatusAdapter;
    private final TypeAdapter<String> getDetailAdapter;
    private final TypeAdapter<String> getInstanceAdapter;
    private final TypeAdapter<String> getAdditionalProp1Adapter;
    private final TypeAdapter<String> getAdditionalProp2Adapter;
    private final TypeAdapter<String> getAdditionalProp3Adapter;
    private final TypeAdapter<String> getTraceIdAdapter;
    private final TypeAdapter<String> getErrorCodeAdapter;
    private final TypeAdapter<List<String>> getValidationErrorsAdapter;

    /**
     * Looks up every delegate once, so write and read do no per-call lookups. The list delegates
     * need an anonymous TypeToken subclass because List<String>.class cannot be written, and the
     * subclass carries the String element type through to Gson.
     */
    public ValueTypeAdapter_IdentityErrorResponseDTO(Gson gson, TypeToken<IdentityErrorResponseDTO> typeToken) {
        this.typeAdapter = gson.getAdapter(String.class);
        this.titleAdapter = gson.getAdapter(String.class);
        this.statusAdapter = gson.getAdapter(Integer.class);
        this.detailAdapter = gson.getAdapter(String.class);
        this.instanceAdapter = gson.getAdapter(String.class);
        this.additionalProp1Adapter = gson.getAdapter(String.class);
        this.additionalProp2Adapter = gson.getAdapter(String.class);
        this.additionalProp3Adapter = gson.getAdapter(String.class);
        this.traceIdAdapter = gson.getAdapter(String.class);
        this.errorCodeAdapter = gson.getAdapter(String.class);
        this.validationErrorsAdapter = gson.getAdapter(new TypeToken<List<String>>() {
        });
        this.asQuaviViaExceptionAdapter = gson.getAdapter(QuaviViaException.class);
        this.getTypeAdapter = gson.getAdapter(String.class);
        this.getTitleAdapter = gson.getAdapter(String.class);
        this.getStatusAdapter = gson.getAdapter(Integer.class);
        this.getDetailAdapter = gson.getAdapter(String.class);
        this.getInstanceAdapter = gson.getAdapter(String.class);
        this.getAdditionalProp1Adapter = gson.getAdapter(String.class);
        this.getAdditionalProp2Adapter = gson.getAdapter(String.class);
        this.getAdditionalProp3Adapter = gson.getAdapter(String.class);
        this.getTraceIdAdapter = gson.getAdapter(String.class);
        this.getErrorCodeAdapter = gson.getAdapter(String.class);
        this.getValidationErrorsAdapter = gson.getAdapter(new TypeToken<List<String>>() {
        });
    }

    @Override
    public void write(JsonWriter jsonWriter, IdentityErrorResponseDTO identityErrorResponseDTO) throws IOException {
        // A null DTO is written as JSON null rather than an empty object, which is the case read
        // turns back into null.
        if (identityErrorResponseDTO == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        // Each name call must be followed by exactly one value write. A null property goes through
        // its delegate as JSON null, and whether that name/null pair appears in the output depends
        // on the writer's serializeNulls setting.
        jsonWriter.name("asQuaviViaException");
        this.asQuaviViaExceptionAdapter.write(jsonWriter, identityErrorResponseDTO.asQuaviViaException());
        jsonWriter.name("type");
        this.getTypeAdapter.write(jsonWriter, identityErrorResponseDTO.getType());
        jsonWriter.name("title");
        this.getTitleAdapter.write(jsonWriter, identityErrorResponseDTO.getTitle());
        jsonWriter.name("status");
        this.getStatusAdapter.write(jsonWriter, identityErrorResponseDTO.getStatus());
        jsonWriter.name("detail");
        this.getDetailAdapter.write(jsonWriter, identityErrorResponseDTO.getDetail());
        jsonWriter.name("instance");
        this.getInstanceAdapter.write(jsonWriter, identityErrorResponseDTO.getInstance());
        jsonWriter.name("additionalProp1");
        this.getAdditionalProp1Adapter.write(jsonWriter, identityErrorResponseDTO.getAdditionalProp1());
        jsonWriter.name("additionalProp2");
        this.getAdditionalProp2Adapter.write(jsonWriter, identityErrorResponseDTO.getAdditionalProp2());
        jsonWriter.name("additionalProp3");
        this.getAdditionalProp3Adapter.write(jsonWriter, identityErrorResponseDTO.getAdditionalProp3());
        jsonWriter.name("traceId");
        this.getTraceIdAdapter.write(jsonWriter, identityErrorResponseDTO.getTraceId());
        jsonWriter.name("errorCode");
        this.getErrorCodeAdapter.write(jsonWriter, identityErrorResponseDTO.getErrorCode());
        jsonWriter.name("validationErrors");
        this.getValidationErrorsAdapter.write(jsonWriter, identityErrorResponseDTO.getValidationErrors());
        jsonWriter.endObject();
    }

    @Override
    public IdentityErrorResponseDTO read(JsonReader jsonReader) throws IOException {
        // Peeking leaves the stream untouched when the value is an object. nextNull consumes the
        // null so the caller's reader stays positioned correctly.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // Throws if the next token is not the start of an object, for example an array or a bare
        // string.
        jsonReader.beginObject();
        // Every property starts as null, so a key absent from the JSON reaches the constructor as
        // null; status is a boxed Integer so that it can stay null too.
        String type = null;
        String title = null;
        Integer status = null;
        String detail = null;
        String instance = null;
        String additionalProp1 = null;
        String additionalProp2 = null;
        String additionalProp3 = null;
        String traceId = null;
        String errorCode = null;
        List<String> validationErrors = null;
        // Keys may arrive in any order. A repeated key overwrites the earlier value, so
        // {"status":400,"status":404} yields status 404.
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            switch (_name) {
                case "type":
                    type = this.typeAdapter.read(jsonReader);
                    break;
                case "title":
                    title = this.titleAdapter.read(jsonReader);
                    break;
                case "status":
                    // The Integer delegate throws on a value that does not fit an int, such as
                    // 4.5, and that aborts the whole read.
                    status = this.statusAdapter.read(jsonReader);
                    break;
                case "detail":
                    detail = this.detailAdapter.read(jsonReader);
                    break;
                case "instance":
                    instance = this.instanceAdapter.read(jsonReader);
                    break;
                case "additionalProp1":
                    additionalProp1 = this.additionalProp1Adapter.read(jsonReader);
                    break;
                case "additionalProp2":
                    additionalProp2 = this.additionalProp2Adapter.read(jsonReader);
                    break;
                case "additionalProp3":
                    additionalProp3 = this.additionalProp3Adapter.read(jsonReader);
                    break;
                case "traceId":
                    traceId = this.traceIdAdapter.read(jsonReader);
                    break;
                case "errorCode":
                    errorCode = this.errorCodeAdapter.read(jsonReader);
                    break;
                case "validationErrors":
                    validationErrors = this.validationErrorsAdapter.read(jsonReader);
                    break;
                default:
                    // Unknown keys are consumed together with their whole value, nested objects
                    // and arrays included, so the loop resumes at the next name. This includes the
                    // asQuaviViaException key that write emits.
                    jsonReader.skipValue();
            }
        }
        // Consumes the closing brace. Without it, the enclosing reader would still be positioned
        // inside this object.
        jsonReader.endObject();
        // The argument order must match the constructor's parameter order. Most arguments are
        // Strings, so a swap would still compile.
        return new IdentityErrorResponseDTO(type, title, status, detail, instance, additionalProp1, additionalProp2, additionalProp3, traceId, errorCode, validationErrors);
    }
}
