/*
 * Collects service, method, parameters, region and listeners through chained setters; execute()
 * then turns them into a JalterenRequest and runs it. The request uses IEntity as its result
 * class, so the ResponseParserFactory parser always yields RawEntity text. The success lambda
 * unwraps that text with getStatusText and passes it to the stored listener. Setters only store
 * values, and nothing is checked until execute.
 */
package com.jalteren.sdk.transport;

import com.android.volley.Response;
import com.jalteren.sdk.ICancellable;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.IEntity;

import java.util.Map;

/**
 * A call of any service method by name, whose answer is handed on as text.
 */
public class ServiceRequestBuilder {
    private String service;
    private String method;
    private Map<String, Object> parameters;
    private GeoPoint location;
    private Response.Listener<Object> listener;
    private Response.ErrorListener errorListener;

    public ServiceRequestBuilder setService(String service) {
        this.service = service;
        return this;
    }

    public ServiceRequestBuilder setMethod(String method) {
        this.method = method;
        return this;
    }

    public ServiceRequestBuilder setParameters(Map<String, Object> parameters) {
        this.parameters = parameters;
        return this;
    }

    public ServiceRequestBuilder setLocation(GeoPoint location) {
        this.location = location;
        return this;
    }

    @SuppressWarnings("unchecked")
    public ServiceRequestBuilder setListener(Response.Listener listener) {
        this.listener = listener;
        return this;
    }

    public ServiceRequestBuilder setErrorListener(Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    /** Sends GET {base}/{service}/{method}, or {base}/{method} without a service. */
    public ICancellable execute() {
        String endpoint = EndpointConfig.getInstance().getBaseUrl();
        // A null or empty service leaves the base URL as it is: service "maps" gives {base}/maps,
        // and no service gives {base}.
        if (service != null && !service.isEmpty()) {
            endpoint = endpoint + "/" + service;
        }
        JalterenRequest.Builder<IEntity> builder = new JalterenRequest.Builder<>(IEntity.class)
                .setEndpoint(endpoint)
                .setResponseParserFactory(new ResponseParserFactory<>(null))
                .setSuccessListener(response -> {
                    if (listener != null) {
                        listener.onResponse(response.getStatusText());
                    }
                })
                .setErrorListener(errorListener)
                .setRegion(location);
        // Without a method, no API name is set on the builder.
        if (method != null) {
            builder.setApiName(method);
        }
        if (parameters != null) {
            for (Map.Entry<String, Object> entry : parameters.entrySet()) {
                // Values are sent as their String.valueOf text, so an Integer 5 becomes "5"; null
                // values stay null.
                builder.setParameter(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        // Builds and runs the request at once; the returned ICancellable is the caller's handle
        // for cancelling it.
        return builder.build().execute();
    }
}
