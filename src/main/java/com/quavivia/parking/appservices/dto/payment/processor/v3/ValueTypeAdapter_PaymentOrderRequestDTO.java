/*
 * Serializes a PaymentOrderRequestDTO as a JSON object and parses it back. The nested amount,
 * productDetail, payor and payee values go through the adapters the Gson instance supplies for
 * AmountDTO, ProductDetailDTO and the nested Payor and Payee types. The two schedule times are
 * plain strings stored under JSON names ending in "Utc", which differ from the Java accessor
 * names. Because write and read use the same literals, a written request reads back with the same
 * values. Reading gathers the fields into locals in any key order and creates the DTO only after
 * the object closes.
 */
package com.quavivia.parking.appservices.dto.payment.processor.v3;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_PaymentOrderRequestDTO extends TypeAdapter<PaymentOrderRequestDTO> {
    private final TypeAdapter<AmountDTO> adapter_amount;
    private final TypeAdapter<ProductDetailDTO> adapter_productDetail;
    private final TypeAdapter<PaymentOrderRequestDTO.Payor> adapter_payor;
    private final TypeAdapter<String> adapter_orderId;
    private final TypeAdapter<PaymentOrderRequestDTO.RequestTypeEnum> adapter_requestType;
    private final TypeAdapter<String> adapter_scheduleSettleTime;
    private final TypeAdapter<String> adapter_scheduledSettleCutOffTime;
    private final TypeAdapter<PaymentOrderRequestDTO.Payee> adapter_payee;

    /**
     * Every field adapter is looked up from the Gson instance here, once per adapter instance. A
     * change in how Gson maps a nested type takes effect through these lookups.
     */
    public ValueTypeAdapter_PaymentOrderRequestDTO(Gson gson, TypeToken<PaymentOrderRequestDTO> type_token) {
        this.adapter_amount         = gson.getAdapter(AmountDTO.class);
        this.adapter_productDetail  = gson.getAdapter(ProductDetailDTO.class);
        this.adapter_payor          = gson.getAdapter(PaymentOrderRequestDTO.Payor.class);
        this.adapter_orderId        = gson.getAdapter(String.class);
        this.adapter_requestType    = gson.getAdapter(PaymentOrderRequestDTO.RequestTypeEnum.class);
        this.adapter_scheduleSettleTime = gson.getAdapter(String.class);
        this.adapter_scheduledSettleCutOffTime   = gson.getAdapter(String.class);
        this.adapter_payee          = gson.getAdapter(PaymentOrderRequestDTO.Payee.class);
    }

    public void write(JsonWriter jsonWriter, PaymentOrderRequestDTO paymentOrderRequestDTO) throws IOException {
        // A null request is written as JSON null, which matches the null branch in read.
        if(paymentOrderRequestDTO == null) {
            jsonWriter.nullValue();
            return;
        }

        // The keys are written in a fixed order, but read matches them by name and does not depend
        // on that order.
        jsonWriter.beginObject();
        jsonWriter.name("amount");
        this.adapter_amount.write(jsonWriter, paymentOrderRequestDTO.getAmount());
        jsonWriter.name("productDetail");
        this.adapter_productDetail.write(jsonWriter, paymentOrderRequestDTO.getProductDetail());
        jsonWriter.name("payor");
        this.adapter_payor.write(jsonWriter, paymentOrderRequestDTO.getPayor());
        jsonWriter.name("orderId");
        this.adapter_orderId.write(jsonWriter, paymentOrderRequestDTO.getOrderId());
        jsonWriter.name("requestType");
        this.adapter_requestType.write(jsonWriter, paymentOrderRequestDTO.getRequestType());
        // This JSON key has the "scheduled" spelling and the "Utc" suffix, which the getter
        // getScheduleSettleTime lacks. Changing the string here without changing the matching case
        // in read would stop written output from reading back.
        jsonWriter.name("scheduledSettleTimeUtc");
        this.adapter_scheduleSettleTime.write(jsonWriter, paymentOrderRequestDTO.getScheduleSettleTime());
        jsonWriter.name("scheduledSettleCutOffTimeUtc");
        this.adapter_scheduledSettleCutOffTime.write(jsonWriter, paymentOrderRequestDTO.getScheduledSettleCutOffTime());
        jsonWriter.name("payee");
        this.adapter_payee.write(jsonWriter, paymentOrderRequestDTO.getPayee());
        jsonWriter.endObject();
    }

    public PaymentOrderRequestDTO read(JsonReader jsonReader) throws IOException {
        // A JSON null yields a null request, and the token is consumed so the reader is positioned
        // after it.
        if(jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;

        }

        jsonReader.beginObject();

        // A key left out of the input keeps its local null, so a request without, say, "payee" is
        // built with a null payee.
        AmountDTO amount                                = null;
        ProductDetailDTO productDetail                  = null;
        PaymentOrderRequestDTO.Payor payor              = null;
        String orderId                                  = null;
        PaymentOrderRequestDTO.RequestTypeEnum requestType          = null;
        String scheduleSettleTime                       = null;
        String scheduledSettleCutOffTime                = null;
        PaymentOrderRequestDTO.Payee payee              = null;

        while(jsonReader.hasNext()) {
            // Each case hands the value to its field adapter, which consumes the whole nested
            // object or string before the loop asks for the next name. A repeated key keeps its
            // last value.
            switch (jsonReader.nextName()) {
                case "amount":
                    amount = adapter_amount.read(jsonReader);
                    break;
                case "productDetail":
                    productDetail = adapter_productDetail.read(jsonReader);
                    break;
                case "payor":
                    payor = adapter_payor.read(jsonReader);
                    break;
                case "orderId":
                    orderId = adapter_orderId.read(jsonReader);
                    break;
                case "requestType":
                    requestType = adapter_requestType.read(jsonReader);
                    break;
                case "scheduledSettleTimeUtc":
                    scheduleSettleTime = adapter_scheduleSettleTime.read(jsonReader);
                    break;
                case "scheduledSettleCutOffTimeUtc":
                    scheduledSettleCutOffTime = adapter_scheduledSettleCutOffTime.read(jsonReader);
                    break;
                case "payee":
                    payee = adapter_payee.read(jsonReader);
                    break;
                default:
                    // An unknown key is skipped together with its value, so input with extra keys
                    // still parses.
                    jsonReader.skipValue();
                    break;
            }
        }

        jsonReader.endObject();

        // The eight values are passed in this order. scheduleSettleTime and
        // scheduledSettleCutOffTime are adjacent Strings, so swapping them would compile but
        // exchange the two times.
        PaymentOrderRequestDTO paymentOrderRequestDTO = new PaymentOrderRequestDTO(amount, productDetail, payor
            , orderId, requestType, scheduleSettleTime, scheduledSettleCutOffTime, payee);
        return paymentOrderRequestDTO;
    }
}
