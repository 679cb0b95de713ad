/*
 * Converts an AmountDTO to and from a JSON object with the keys "value" and "isoCurrencyCode".
 * Each field is handed to the adapter the given Gson instance supplies for its type. Those
 * adapters are looked up once here and reused by every write and read.
 */
package com.quavivia.parking.appservices.dto.payment.processor.v3;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_AmountDTO extends TypeAdapter<AmountDTO> {
    private final TypeAdapter<Float> adapter_value;
    private final TypeAdapter<String> adapter_isoCurreancyCode;

    public ValueTypeAdapter_AmountDTO(Gson gson, TypeToken<AmountDTO> type_token) {
        this.adapter_value = gson.getAdapter(float.class);
        this.adapter_isoCurreancyCode = gson.getAdapter(String.class);
    }

    public void write(JsonWriter jsonWriter, AmountDTO amountDTO) throws IOException {
        if (amountDTO == null) {
            jsonWriter.nullValue();
            return;
        }

        jsonWriter.beginObject();
        jsonWriter.name("value");
        this.adapter_value.write(jsonWriter, amountDTO.getValue());
        jsonWriter.name("isoCurrencyCode");
        this.adapter_isoCurreancyCode.write(jsonWriter, amountDTO.getIsoCurreancyCode());
        jsonWriter.endObject();
    }

    public AmountDTO read(JsonReader jsonReader) throws IOException {
        // A JSON null becomes a null AmountDTO, and nextNull consumes the token so the reader
        // stays in step with its caller.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }

        jsonReader.beginObject();

        float value                = 0;
        String isoCurrencyCode     = null;

        while (jsonReader.hasNext()) {
            switch (jsonReader.nextName()) {
                case "value":
                    Float readValue = adapter_value.read(jsonReader);
                    // A missing or null "value" leaves the default 0. With a repeated key, as in
                    // {"value":1.5,"value":null}, the result keeps 1.5, because only a non-null
                    // read overwrites.
                    if (readValue != null) {
                        value = readValue;
                    }
                    break;
                case "isoCurrencyCode":
                    isoCurrencyCode =  adapter_isoCurreancyCode.read(jsonReader);
                    break;
                // An unknown key's value is skipped so the next nextName call finds a name rather
                // than a value.
                default:
                    jsonReader.skipValue();
            }
        }

        jsonReader.endObject();

        return new AmountDTO(value, isoCurrencyCode);
    }
}
