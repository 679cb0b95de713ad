/*
 * Converts EligibilityTypeItemDTO to and from a JSON object with the keys id, name,
 * requiresEligibility, ignoresPlateMatch and verificationProcess, using Gson's streaming API. The
 * constructor asks the Gson instance for one delegate adapter per field. Both write and read pass
 * each field to its delegate, so the nested verificationProcess object is handled by whatever
 * adapter Gson supplies for VerificationProcessDTO. Reading collects values into locals and builds
 * the DTO only after the whole object has been consumed.
 */
package com.quavivia.parking.appservices.dto.permit.eligibility.type;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_EligibilityTypeItemDTO extends TypeAdapter<EligibilityTypeItemDTO> {
   private final TypeAdapter<String> adapter_id;
   private final TypeAdapter<String> adapter_name;
   private final TypeAdapter<Boolean> adapter_requiresEligibility;
   private final TypeAdapter<Boolean> adapter_ignoresPlateMatch;
   private final TypeAdapter<VerificationProcessDTO> adapter_verificationProcess;
    public ValueTypeAdapter_EligibilityTypeItemDTO(Gson gson, TypeToken<EligibilityTypeItemDTO> typeToken) {
        this.adapter_id = gson.getAdapter(String.class);
        this.adapter_name = gson.getAdapter(String.class);
        this.adapter_requiresEligibility = gson.getAdapter(Boolean.class);
        this.adapter_ignoresPlateMatch = gson.getAdapter(Boolean.class);
        this.adapter_verificationProcess = gson.getAdapter(VerificationProcessDTO.class);
      }

    @Override
    public void write(JsonWriter jsonWriter, EligibilityTypeItemDTO value) throws IOException {
        if (value == null) {
            jsonWriter.nullValue();
            return;
        }
        // Keys are always written in this fixed order. A null getter result is still handed to
        // that field's adapter, so whether the key appears depends on how the writer treats nulls.
        jsonWriter.beginObject();
        jsonWriter.name("id");
        adapter_id.write(jsonWriter, value.getId());
        jsonWriter.name("name");
        adapter_name.write(jsonWriter, value.getName());
        jsonWriter.name("requiresEligibility");
        adapter_requiresEligibility.write(jsonWriter, value.getRequiresEligibility());
        jsonWriter.name("ignoresPlateMatch");
        adapter_ignoresPlateMatch.write(jsonWriter, value.getIgnoresPlateMatch());
        jsonWriter.name("verificationProcess");
        adapter_verificationProcess.write(jsonWriter, value.getVerificationProcess());
        jsonWriter.endObject();
    }

    @Override
    public EligibilityTypeItemDTO read(JsonReader jsonReader) throws IOException {
        // peek only looks at the next token, so nextNull must consume it to move the caller's
        // reader past this value.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          return null;
        }
        jsonReader.beginObject();

        String tempId = null;
        String tempName = null;
        Boolean tempRequiresEligibility = null;
        Boolean tempIgnoresPlateMatch = null;
        VerificationProcessDTO tempVerificationProcess = null;
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            // Keys may arrive in any order, and continue jumps straight back to the while loop.
            // For example, {"name":"A","x":[1,2],"name":"B"} yields name "B" and id null, and the
            // whole x array is skipped.
            switch (_name) {
                case "id": {
                    tempId = adapter_id.read(jsonReader);
                    continue;
                }
                case "name": {
                    tempName = adapter_name.read(jsonReader);
                    continue;
                }
                case "requiresEligibility": {
                    tempRequiresEligibility = adapter_requiresEligibility.read(jsonReader);
                    continue;
                }
                case "verificationProcess": {
                    tempVerificationProcess = adapter_verificationProcess.read(jsonReader);
                    continue;
                }
                case "ignoresPlateMatch": {
                    tempIgnoresPlateMatch = adapter_ignoresPlateMatch.read(jsonReader);
                    continue;
                }
                default: {
                    jsonReader.skipValue();
                }
            }
        }
        // Consumes the closing brace; without it an enclosing reader, such as a list adapter,
        // would still be positioned inside this object.
        jsonReader.endObject();
        // Values are passed by position, so this order must match the DTO constructor's
        // parameters, not the order of the switch cases above.
        return new EligibilityTypeItemDTO(
        tempId,
        tempName,
        tempRequiresEligibility,
        tempIgnoresPlateMatch,
        tempVerificationProcess
        );
    }
}
