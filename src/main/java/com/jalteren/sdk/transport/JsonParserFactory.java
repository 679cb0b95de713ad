/*
 * createParser returns a new parser for each result class. Each parse decodes the body, turns any
 * status of 300 or more into an error through errorOf, and otherwise deserializes with Gson and
 * runs the entity's postParse hook. Every failure reaches the caller as a VolleyError.
 */
package com.jalteren.sdk.transport;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalteren.sdk.model.IEntity;
import com.jalteren.sdk.model.JsonEntityBase;
import com.jalteren.sdk.model.JsonRestEntityBase;

import java.io.UnsupportedEncodingException;

/**
 * Reads the JSON envelope into the result class. An answer with an HTTP error status becomes a
 * {@link ResponseError} with the code and message of its "error" part.
 */
public class JsonParserFactory<T extends IEntity> implements ParserFactory<T> {

    @Override
    public ResponseParser<T> createParser(final Class<T> resultClass) {
        return new ResponseParser<T>() {
            @Override
            public T parse(NetworkResponse response) throws VolleyError {
                final String body = bodyOf(response);
                if (response.statusCode >= 300) {
                    throw errorOf(response, body);
                }
                try {
                    T result = new Gson().fromJson(body, resultClass);
                    // postParse runs before the null check, which does no harm because instanceof
                    // is false for null.
                    if (result instanceof JsonRestEntityBase) {
                        ((JsonRestEntityBase<?>) result).postParse();
                    } else if (result instanceof JsonEntityBase) {
                        ((JsonEntityBase) result).postParse();
                    }
                    // Gson returns null for an empty body, and bodyOf returns an empty body when
                    // the response has no data.
                    if (result == null) {
                        throw new ParseError(response);
                    }
                    return result;
                } catch (RuntimeException e) {
                    // Runtime failures from Gson or postParse, such as malformed JSON, become a
                    // ParseError. The checked ParseError thrown above passes through this catch
                    // untouched.
                    throw new ParseError(e);
                }
            }
        };
    }

    static String bodyOf(NetworkResponse response) throws ParseError {
        if (response.data == null) {
            return "";
        }
        try {
            // The charset comes from the response headers, with UTF-8 when none is given.
            return new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new ParseError(e);
        }
    }

    static VolleyError errorOf(NetworkResponse response, String body) {
        try {
            JsonObject error = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("error");
            if (error != null) {
                // For example, status 401 with the body {"error":{"statusId":43}} gives code 43
                // and a null message.
                int code = error.has("statusId") ? error.get("statusId").getAsInt() : response.statusCode;
                String message = error.has("userMessage") ? error.get("userMessage").getAsString() : null;
                return new ResponseError(response, code, message);
            }
        } catch (RuntimeException ignored) {
            // not an envelope: the status code stands alone
        }
        // This line is reached when the body is not a JSON object, has no "error" object, or has
        // members of the wrong type. For example, a 500 with an HTML body gives code 500 and the
        // message "HTTP 500".
        return new ResponseError(response, response.statusCode, "HTTP " + response.statusCode);
    }
}
