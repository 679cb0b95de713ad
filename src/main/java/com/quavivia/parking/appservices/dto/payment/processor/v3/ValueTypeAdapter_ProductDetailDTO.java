/*
 * Maps a ProductDetailDTO to a JSON object with the keys "productType", "productOrderId" and
 * "productItemId" and back. The product type is the enum nested in PaymentOrderRequestDTO and is
 * handled by whatever adapter the Gson instance gives for that type. The two ids are plain
 * strings, read in any key order, and unknown keys are skipped.
 */
package com.quavivia.parking.appservices.dto.payment.processor.v3;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_ProductDetailDTO extends TypeAdapter<ProductDetailDTO> {
    private final TypeAdapter<PaymentOrderRequestDTO.ProductTypeEnum> adapter_productType;
    private final TypeAdapter<String> adapter_productOrderId;
    private final TypeAdapter<String> adapter_productItemId;

    public ValueTypeAdapter_ProductDetailDTO(Gson gson, TypeToken<ProductDetailDTO> type_token) {
        this.adapter_productType        = gson.getAdapter(PaymentOrderRequestDTO.ProductTypeEnum.class);
        this.adapter_productOrderId     = gson.getAdapter(String.class);
        this.adapter_productItemId      = gson.getAdapter(String.class);
    }

    public void write(JsonWriter jsonWriter, ProductDetailDTO productDetailDTO) throws IOException {
        // A null detail is written as JSON null, and read maps that back to null.
        if(productDetailDTO == null) {
            jsonWriter.nullValue();
            return;
        }

        jsonWriter.beginObject();
        jsonWriter.name("productType");
        this.adapter_productType.write(jsonWriter, productDetailDTO.getProductType());
        jsonWriter.name("productOrderId");
        this.adapter_productOrderId.write(jsonWriter, productDetailDTO.getProductOrderId());
        jsonWriter.name("productItemId");
        this.adapter_productItemId.write(jsonWriter, productDetailDTO.getProductItemId());
        jsonWriter.endObject();
    }

    public ProductDetailDTO read(JsonReader jsonReader) throws IOException {
        if(jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }

        // The next token must open an object, or beginObject throws.
        jsonReader.beginObject();

        // A key that is absent leaves its field null. For example, {"productOrderId":"A1"} yields
        // a DTO with only productOrderId set.
        PaymentOrderRequestDTO.ProductTypeEnum productType  = null;
        String productOrderId                               = null;
        String productItemId                                = null;

        while (jsonReader.hasNext()) {
            switch (jsonReader.nextName()) {
                case "productType":
                    productType = adapter_productType.read(jsonReader);
                    break;
                case "productOrderId":
                    productOrderId = adapter_productOrderId.read(jsonReader);
                    break;
                case "productItemId":
                    productItemId = adapter_productItemId.read(jsonReader);
                    break;
                default:
                    // Skipping the value of an unknown key keeps the reader positioned on the next
                    // name.
                    jsonReader.skipValue();
                    break;
            }
        }

        jsonReader.endObject();

        // The arguments go in the order type, order id, item id. The two ids are both Strings, so
        // swapping them would compile but exchange their values.
        ProductDetailDTO productDetailDTO = new ProductDetailDTO(productType, productOrderId, productItemId);
        return productDetailDTO;
    }
}
