/*
 * Maps a LastTransactionDTO to a JSON object with eight named fields and back, delegating each
 * field to an adapter obtained from the given Gson instance. Writing emits every field in a fixed
 * order and passes nulls on to the field adapters. Reading accepts the keys in any order, ignores
 * unknown ones and builds the DTO through its eight-argument constructor only after the object
 * closes. A nested productDetail object goes through whatever adapter Gson has for
 * ProductDetailDTO.
 */
package com.quavivia.parking.appservices.dto.payment.processor.v3;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_LastTransactionDTO extends TypeAdapter<LastTransactionDTO> {
    private final TypeAdapter<String> adapter_transactionId;
    private final TypeAdapter<TransactionStatusEnum> adapter_status;
    private final TypeAdapter<TransactionTypeEnum> adapter_type;
    private final TypeAdapter<ProductDetailDTO> adapter_productDetail;
    private final TypeAdapter<Integer> adapter_code;
    private final TypeAdapter<String> adapter_reason;
    private final TypeAdapter<String> adapter_challengeQuestion;
    private final TypeAdapter<String> adapter_hiddenIframe;

    /**
     * The adapters are fetched once here, so write and read do no lookup per value. The enum and
     * DTO fields follow whatever the Gson instance maps those types to.
     */
    public ValueTypeAdapter_LastTransactionDTO(Gson gson, TypeToken<LastTransactionDTO> type_token) {

        this.adapter_transactionId  = gson.getAdapter(String.class);
        this.adapter_status         = gson.getAdapter(TransactionStatusEnum.class);
        this.adapter_type           = gson.getAdapter(TransactionTypeEnum.class);
        this.adapter_productDetail  = gson.getAdapter(ProductDetailDTO.class);
        this.adapter_code           = gson.getAdapter(Integer.class);
        this.adapter_reason         = gson.getAdapter(String.class);
        this.adapter_challengeQuestion   = gson.getAdapter(String.class);
        this.adapter_hiddenIframe   = gson.getAdapter(String.class);
    }

    public void write(JsonWriter jsonWriter, LastTransactionDTO lastTransactionDTO) throws IOException {
        // A null DTO is written as JSON null rather than as an empty object, and read turns that
        // back into null.
        if (lastTransactionDTO == null) {
            jsonWriter.nullValue();
            return;
        }

        jsonWriter.beginObject();
        // Each name is followed at once by its value. A null field is passed to its adapter as
        // null, so whether that key appears in the output depends on the writer's null setting.
        jsonWriter.name("transactionId");
        this.adapter_transactionId.write(jsonWriter, lastTransactionDTO.getTransactionId());
        jsonWriter.name("status");
        this.adapter_status.write(jsonWriter, lastTransactionDTO.getStatus());
        jsonWriter.name("type");
        this.adapter_type.write(jsonWriter, lastTransactionDTO.getType());
        jsonWriter.name("productDetail");
        this.adapter_productDetail.write(jsonWriter, lastTransactionDTO.getProductDetail());
        jsonWriter.name("code");
        this.adapter_code.write(jsonWriter, lastTransactionDTO.getCode());
        jsonWriter.name("reason");
        this.adapter_reason.write(jsonWriter, lastTransactionDTO.getReason());
        jsonWriter.name("challengeQuestion");
        this.adapter_challengeQuestion.write(jsonWriter, lastTransactionDTO.getChallengeQuestion());
        jsonWriter.name("hiddenIframe");
        this.adapter_hiddenIframe.write(jsonWriter, lastTransactionDTO.getHiddenIframe());
        jsonWriter.endObject();
    }

    public LastTransactionDTO read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }

        // beginObject throws if the next token is not an object, so a JSON array or string here
        // fails instead of yielding a DTO.
        jsonReader.beginObject();

        // Every local starts null, so any key absent from the input gives a null field. The code
        // field is a boxed Integer and stays null, not 0.
        String transactionId  = null;
        TransactionStatusEnum status        = null;
        TransactionTypeEnum type            = null;
        ProductDetailDTO productDetail      = null;
        Integer code                        = null;
        String reason                       = null;
        String challengeQuestion            = null;
        String hiddenIframe                 = null;


        while (jsonReader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one, even when the later
            // value is null.
            switch (jsonReader.nextName()) {
                case "transactionId":
                    transactionId =  adapter_transactionId.read(jsonReader);
                    break;
                case "status":
                    status = adapter_status.read(jsonReader);
                    break;
                case "type":
                    type = adapter_type.read(jsonReader);
                    break;
                case "productDetail":
                    productDetail = adapter_productDetail.read(jsonReader);
                    break;
                case "code":
                    code = adapter_code.read(jsonReader);
                    break;
                case "reason":
                    reason = adapter_reason.read(jsonReader);
                    break;
                case "challengeQuestion":
                    challengeQuestion = adapter_challengeQuestion.read(jsonReader);
                    break;
                case "hiddenIframe":
                    hiddenIframe = adapter_hiddenIframe.read(jsonReader);
                    break;
                default:
                    // The value of an unknown key must be consumed, or the next nextName call
                    // would meet a value instead of a name.
                    jsonReader.skipValue();
                    break;
            }
        }

        // endObject consumes the closing brace so that a caller reading an enclosing object
        // continues from the right token.
        jsonReader.endObject();

        LastTransactionDTO lastTransactionDTO = new LastTransactionDTO(transactionId, status, type
                , productDetail, code, reason, challengeQuestion, hiddenIframe);
        return lastTransactionDTO;
    }
}
