/*
 * Converts a PaymentAccountDTO.CreationStatusDTO.InitiateAuthentication to and from a JSON object
 * with the string members gateway and gatewayHtml. Both members follow one pattern: a String
 * adapter fetched from Gson in the constructor, written in a fixed order by write and picked up by
 * name, in any order, by read. A null object and JSON null correspond in both directions. Absent
 * members arrive at the constructor as null.
 */
package com.quavivia.parking.appservices.dto.payment;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_PaymentAccountDTO_CreationStatusDTO_InitiateAuthentication extends TypeAdapter<PaymentAccountDTO.CreationStatusDTO.InitiateAuthentication> {
    private final TypeAdapter<String> adapter_gateway;
    private final TypeAdapter<String> adapter_gatewayHtml;

    public ValueTypeAdapter_PaymentAccountDTO_CreationStatusDTO_InitiateAuthentication(Gson gson,
                                                                                       final TypeToken<PaymentAccountDTO.CreationStatusDTO.InitiateAuthentication> type) {
        adapter_gateway = gson.getAdapter(String.class);
        adapter_gatewayHtml = gson.getAdapter(String.class);
    }

    @Override
    public void write(final JsonWriter jsonWriter, final PaymentAccountDTO.CreationStatusDTO.InitiateAuthentication object) throws IOException {
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("gateway");
        adapter_gateway.write(jsonWriter, object.getGateway());
        jsonWriter.name("gatewayHtml");
        // The HTML text is written as an ordinary JSON string: JsonWriter escapes quotes,
        // backslashes and control characters, and also characters such as < > & = ' when the
        // writer is HTML-safe, as writers created by a default Gson are.
        adapter_gatewayHtml.write(jsonWriter, object.getGatewayHtml());
        jsonWriter.endObject();
    }

    @Override
    public PaymentAccountDTO.CreationStatusDTO.InitiateAuthentication read(final JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();
        java.lang.String var_gateway = null;
        java.lang.String var_gatewayHtml = null;
        while(jsonReader.hasNext()) {
            final String _name = jsonReader.nextName();
            switch (_name) {
                case "gateway": {
                    var_gateway = adapter_gateway.read(jsonReader);
                    break;
                }
                case "gatewayHtml": {
                    var_gatewayHtml = adapter_gatewayHtml.read(jsonReader);
                    break;
                }
                default: {
                    jsonReader.skipValue();
                    break;
                }
            }
        }
        jsonReader.endObject();
        return new PaymentAccountDTO.CreationStatusDTO.InitiateAuthentication(
                var_gateway
                ,
                var_gatewayHtml
        );
    }
}
