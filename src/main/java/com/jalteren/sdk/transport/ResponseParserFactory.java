/*
 * Builds ResponseParser instances for a result class. Each parse reads the body, rejects error
 * statuses, passes the body to an optional ConfigErrorListener, and then either wraps the body as
 * RawEntity text or maps it with Gson. The listener is fixed at construction and shared by every
 * parser this factory creates.
 */
package com.jalteren.sdk.transport;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.jalteren.sdk.model.IEntity;

/**
 * Parser that hands the text of a successful answer to the config listener when there is one;
 * an answer without a body, or for no entity class, is kept as text.
 */
public class ResponseParserFactory<T extends IEntity> implements ParserFactory<T> {
    private final RequestFactory factory;
    private final ConfigErrorListener listener;

    public ResponseParserFactory(RequestFactory factory) {
        this(factory, null);
    }

    public ResponseParserFactory(RequestFactory factory, ConfigErrorListener listener) {
        this.factory = factory;
        this.listener = listener;
    }

    @Override
    public ResponseParser<T> createParser(final Class<T> resultClass) {
        return new ResponseParser<T>() {
            @Override
            @SuppressWarnings("unchecked")
            public T parse(NetworkResponse response) throws VolleyError {
                // A status of 300 or above, such as 404, is turned into the error from
                // JsonParserFactory.errorOf before the listener runs, so the listener only ever
                // sees bodies of statuses below 300.
                final String body = JsonParserFactory.bodyOf(response);
                if (response.statusCode >= 300) {
                    throw JsonParserFactory.errorOf(response, body);
                }
                if (listener != null) {
                    listener.onBody(body);
                }
                // Gson cannot build an interface, so interface result classes such as IEntity come
                // back as RawEntity holding the text, and so do empty bodies.
                if (resultClass.isInterface() || body.isEmpty()) {
                    return (T) new RawEntity(body);
                }
                try {
                    return new Gson().fromJson(body, resultClass);
                } catch (RuntimeException e) {
                    throw new ParseError(e);
                }
            }
        };
    }

    /** A successful answer kept as text. */
    static final class RawEntity implements IEntity {
        final String body;

        RawEntity(String body) {
            this.body = body;
        }

        /**
         * Status id is always 0, and the status text is the raw body, which ServiceRequestBuilder
         * forwards to its listener.
         */
        @Override
        public int getStatusId() {
            return 0;
        }

        @Override
        public String getStatusText() {
            return body;
        }

        @Override
        public boolean isValid() {
            return true;
        }
    }
}
