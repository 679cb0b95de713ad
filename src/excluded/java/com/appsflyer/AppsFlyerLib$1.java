/*
 * Callback that takes either a map of attribution values or an error text. On success it copies
 * each entry into the map given at construction, saves that map as JSON through the weakly held
 * context and passes it to AppsFlyerLib.access$8200. On error it saves the map unchanged and
 * reports the text, but only when AppsFlyerLib.ͺ is set.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLib$1 implements p.a {
    private AppsFlyerLib appsFlyerLib;
    private Map attributionData;
    /**
     * Held weakly, so saving is skipped once the context has been collected.
     */
    private WeakReference contextReference;

    AppsFlyerLib$1(AppsFlyerLib appsFlyerLib, Map attributionData, WeakReference contextReference) {
        this.appsFlyerLib = appsFlyerLib;
        this.attributionData = attributionData;
        this.contextReference = contextReference;
    }

    // Merges the received attribution into the pending data, stores it and forwards it.
    @Override
    public final void ˎ(Map<String, String> data) {
        // Incoming values replace entries with the same key, and the constructor's map is changed
        // in place.
        for (String key : data.keySet()) {
            this.attributionData.put(key, data.get(key));
        }
        this.saveAttributionData(this.attributionData);
        AppsFlyerLib.access$8200(this.attributionData);
    }

    @Override
    public final void ˋ(String error) {
        // When AppsFlyerLib.ͺ is null the error is dropped and nothing is saved.
        if(AppsFlyerLib.ͺ != null) {
            this.saveAttributionData(this.attributionData);
            AppsFlyerLib.ͺ.onAttributionFailure(error);
        }
    }

    private void saveAttributionData(Map<String, String> data) {
        if(this.contextReference.get() != null) {
            AppsFlyerLib.access$5400((Context) this.contextReference.get(), "deeplinkAttribution", new JSONObject(data).toString());
        }
    }
}
