/*
 * Maps IdentityLoginTokenDTO to and from a JSON object whose keys are snake_case (access_token,
 * expires_in, refresh_token, scope, token_type), while the Java side uses camelCase getters and
 * constructor parameters. One delegate per property, taken from the supplied Gson, serves both
 * write and read. read gathers the five values in any order, skips other keys and then builds the
 * DTO. A null DTO and a JSON null map to each other both ways.
 */
package com.quavivia.parking.appservices.dto.identity;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_IdentityLoginTokenDTO extends TypeAdapter<IdentityLoginTokenDTO> {
    private final TypeAdapter<String> accessTokenAdapter;
    /**
     * Long rather than Integer, so an expires_in above 2147483647 still decodes. The value stays
     * null when the key is missing.
     */
    private final TypeAdapter<Long> expiresInAdapter;
    private final TypeAdapter<String> refreshTokenAdapter;
    private final TypeAdapter<String> scopeAdapter;
    private final TypeAdapter<String> tokenTypeAdapter;

    public ValueTypeAdapter_IdentityLoginTokenDTO(Gson gson, TypeToken<IdentityLoginTokenDTO> typeToken) {
        this.accessTokenAdapter = gson.getAdapter(String.class);
        this.expiresInAdapter = gson.getAdapter(Long.class);
        this.refreshTokenAdapter = gson.getAdapter(String.class);
        this.scopeAdapter = gson.getAdapter(String.class);
        this.tokenTypeAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, IdentityLoginTokenDTO identityLoginTokenDTO) throws IOException {
        if (identityLoginTokenDTO == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        // These JSON names must stay identical to the case labels in read, or a written token
        // would not read back.
        jsonWriter.name("access_token");
        this.accessTokenAdapter.write(jsonWriter, identityLoginTokenDTO.getAccessToken());
        jsonWriter.name("expires_in");
        this.expiresInAdapter.write(jsonWriter, identityLoginTokenDTO.getExpiresIn());
        jsonWriter.name("refresh_token");
        this.refreshTokenAdapter.write(jsonWriter, identityLoginTokenDTO.getRefreshToken());
        jsonWriter.name("scope");
        this.scopeAdapter.write(jsonWriter, identityLoginTokenDTO.getScope());
        jsonWriter.name("token_type");
        this.tokenTypeAdapter.write(jsonWriter, identityLoginTokenDTO.getTokenType());
        jsonWriter.endObject();
    }

    @Override
    public IdentityLoginTokenDTO read(JsonReader jsonReader) throws IOException {
        // A JSON null yields a null DTO after consuming the token, instead of a DTO with all
        // fields null.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();
        String accessToken = null;
        Long expiresIn = null;
        String refreshToken = null;
        String scope = null;
        String tokenType = null;
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            switch (_name) {
                case "access_token":
                    accessToken = this.accessTokenAdapter.read(jsonReader);
                    break;
                case "expires_in":
                    // For {"expires_in":3600} the delegate yields 3600L. A fractional value such
                    // as 3600.5 makes it throw.
                    expiresIn = this.expiresInAdapter.read(jsonReader);
                    break;
                case "refresh_token":
                    refreshToken = this.refreshTokenAdapter.read(jsonReader);
                    break;
                case "scope":
                    scope = this.scopeAdapter.read(jsonReader);
                    break;
                case "token_type":
                    tokenType = this.tokenTypeAdapter.read(jsonReader);
                    break;
                default:
                    // Keys outside the five are skipped along with their values, so extra fields
                    // do not break parsing.
                    jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Any of the five arguments may be null when its key was absent or held JSON null.
        return new IdentityLoginTokenDTO(accessToken, expiresIn, refreshToken, scope, tokenType);
    }
}
