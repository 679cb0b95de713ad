/*
 * Fetches remote SDK configuration and writes it into per-section preference stores. The
 * constructor builds one request with the app and device parameters, and a ConfigErrorListener
 * tied to this task. sync fires that request, and the parsed body comes back through onResult.
 * There each top-level JSON key becomes a section and each member becomes a string property. Only
 * values that differ from the stored ones are written, with one change notice for each section
 * that changed.
 */
package com.jalteren.sdk.config;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonStreamParser;
import com.jalteren.sdk.IDataResponseListener;
import com.jalteren.sdk.ISyncTask;
import com.jalteren.sdk.model.IEntity;
import com.jalteren.sdk.transport.ConfigErrorListener;
import com.jalteren.sdk.transport.EndpointConfig;
import com.jalteren.sdk.transport.JalterenRequest;
import com.jalteren.sdk.transport.PendingRequest;
import com.jalteren.sdk.transport.RequestFactory;
import com.jalteren.sdk.transport.ResponseParserFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SdkConfigSyncTask implements IDataResponseListener<String>, ISyncTask {

    private final static Logger logger = LoggerFactory.getLogger(SdkConfigSyncTask.class);

    private final RequestFactory apiClient;
    private final SdkConfigPreferences preferences;
    private final PendingRequest request;

    @SuppressWarnings("unused")
    public SdkConfigSyncTask(@NonNull Context context) {
        this(new RequestFactory(), new SdkConfigPreferences(context));
    }

    /**
     * Both collaborators are stored before the request is built, because its parameters are read
     * from the factory's sdkInfo.
     */
    private SdkConfigSyncTask(@NonNull RequestFactory factory, @NonNull SdkConfigPreferences preferences) {
        this.apiClient = factory;
        this.preferences = preferences;
        JalterenRequest.Builder<IEntity> builder = new JalterenRequest.Builder<>(IEntity.class)
                .setApiName("sdkconfig")
                .setEndpoint(EndpointConfig.instance().getSdkConfigUrl())
                .setParameter("appId", this.apiClient.sdkInfo.getAppId())
                .setParameter("platform", this.apiClient.sdkInfo.getDevicePlatform())
                .setParameter("platformver", this.apiClient.sdkInfo.getDevicePlatformVersion())
                .setParameter("sdkver", this.apiClient.sdkInfo.getSdkVersion())
                .setParameter("modelno", this.apiClient.sdkInfo.getDeviceModel())
                .acceptExpiredToken(true)
                .acceptAnyToken(true)
                .requiresTokenInUrl(false);
        // The same listener instance goes to the error hook and to the parser factory, so both
        // paths report to this task.
        ConfigErrorListener statusListener = new ConfigErrorListener(this);
        builder.setErrorListener(statusListener);
        builder.setResponseParserFactory(new ResponseParserFactory(this.apiClient, statusListener));
        this.request = builder.build();
    }

    @NonNull
    @Override
    public final SyncResult sync() {
        // Starts the request and reports success at once, without waiting; the body arrives later
        // in onResult.
        request.execute();
        return SyncResult.SUCCESS;
    }

    public final void stop() {
        request.cancel();
    }

    @Override
    public final void setExtras(Bundle extras) {
    }

    @Override
    public final void onResult(String data) {
        // The body is first flattened into a map from section name to key/value pairs. Because
        // this is a HashMap, sections are later handled in no fixed order.
        Map<String, List<Pair<String, String>>> entries = new HashMap<>();

        // Only the first JSON value in data is read. Gson throws if there is none, or if it or any
        // section value is not an object.
        JsonObject payload = new JsonStreamParser(data).next().getAsJsonObject();
        for (Map.Entry<String, JsonElement> sectionProps : payload.entrySet()) {
            final String sectionName = sectionProps.getKey();
            JsonObject props = sectionProps.getValue().getAsJsonObject();

            List<Pair<String, String>> dlist = new ArrayList<>();
            for (Map.Entry<String, JsonElement> prop : props.entrySet()) {
                // Primitives are kept as their string form, so a number 5 and a string "5" compare
                // equal. Arrays, objects and JSON null become null.
                dlist.add(Pair.create(prop.getKey(), prop.getValue().isJsonPrimitive()
                                ? prop.getValue().getAsJsonPrimitive().getAsString()
                                : null
                ));
            }

            entries.put(sectionName, dlist);
        }

        for (String sectionName : entries.keySet()) {
            List<Pair<String, String>> elements = entries.get(sectionName);
            SdkConfigSection section = new SdkConfigSection(preferences, sectionName);
            boolean changed = false;
            for (Pair<String, String> element : elements) {
                final String storedValue = section.getProperty(element.first)
                        .getValue()
                        .getString(null);
                // An incoming null counts as a change only when something is stored. Any other
                // value is written when it differs from the stored string; for example, stored "3"
                // and incoming "4" write "4".
                if (element.second == null ? storedValue != null : !element.second.equals(storedValue)) {
                    ConfigProperty property = section.getProperty(element.first);
                    property.store.putValue(property.getKey(), element.second);
                    changed = true;
                }
            }

            // The notice fires once per section, after all its properties are written.
            if (changed) {
                section.triggerChanged();
            }

            section.close();
        }
    }

    @Override
    public final void onError(com.jalteren.sdk.Error error) {
    }

    @Override
    public final long getMeteredSyncTimeoutMs() {
        return 0;
    }
}
