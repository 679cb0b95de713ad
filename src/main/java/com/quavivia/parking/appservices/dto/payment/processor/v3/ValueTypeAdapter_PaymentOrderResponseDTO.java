/*
 * Converts a PaymentOrderResponseDTO to and from a JSON object holding "lastTransaction",
 * "orderId" and "status". The nested lastTransaction object and the status enum go through the
 * adapters the Gson instance supplies for LastTransactionDTO and PaymentOrderStatusEnum. The
 * orderId is handled as a plain string.
 */
package com.quavivia.parking.appservices.dto.payment.processor.v3;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_PaymentOrderResponseDTO extends TypeAdapter<PaymentOrderResponseDTO> {
    private final TypeAdapter<LastTransactionDTO> adapter_lastTransaction;
    private final TypeAdapter<String> adapter_orderId;
    private final TypeAdapter<PaymentOrderStatusEnum> adapter_status;

    public ValueTypeAdapter_PaymentOrderResponseDTO(Gson gson, TypeToken<PaymentOrderResponseDTO> type_token) {
        this.adapter_lastTransaction    = gson.getAdapter(LastTransactionDTO.class);
        this.adapter_orderId            = gson.getAdapter(String.class);
        this.adapter_status             = gson.getAdapter(PaymentOrderStatusEnum.class);
    }

    public void write(JsonWriter jsonWriter, PaymentOrderResponseDTO paymentOrderResponseDTO) throws IOException {
        // A null response is written as JSON null, which read maps back to null.
        if(paymentOrderResponseDTO == null) {
            jsonWriter.nullValue();
            return;
        }

        jsonWriter.beginObject();
        jsonWriter.name("lastTransaction");
        this.adapter_lastTransaction.write(jsonWriter, paymentOrderResponseDTO.getLastTransaction());

        jsonWriter.name("orderId");
        this.adapter_orderId.write(jsonWriter, paymentOrderResponseDTO.getOrderId());

        jsonWriter.name("status");
        this.adapter_status.write(jsonWriter, paymentOrderResponseDTO.getStatus());

        jsonWriter.endObject();
    }

    public PaymentOrderResponseDTO read(JsonReader jsonReader) throws IOException {
        if(jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }

        // beginObject throws on anything other than an object, so a bare array or string in this
        // position is rejected.
        jsonReader.beginObject();

        LastTransactionDTO lastTransaction                  = null;
        String orderId                                      = null;
        PaymentOrderStatusEnum status                       = null;

        while(jsonReader.hasNext()) {
            // The cases list the keys in a different order from write, which is harmless because
            // each key is matched by name. A key seen twice keeps its last value.
            switch (jsonReader.nextName()) {
                case "orderId":
                    orderId = adapter_orderId.read(jsonReader);
                    break;
                case "lastTransaction":
                    lastTransaction = adapter_lastTransaction.read(jsonReader);
                    break;
                case "status":
                    status = adapter_status.read(jsonReader);
                    break;
                default:
                    // An unknown key has its value skipped so the loop stays positioned on names.
                    jsonReader.skipValue();
                    break;
            }
        }

        // endObject must follow the loop to consume the closing brace before the DTO is built. Any
        // of the three fields missing from the input is passed to the constructor as null.
        jsonReader.endObject();
        PaymentOrderResponseDTO paymentOrderResponseDTO = new PaymentOrderResponseDTO(lastTransaction
                , orderId, status);

        return paymentOrderResponseDTO;
    }
}
