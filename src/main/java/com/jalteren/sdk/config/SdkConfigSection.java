package com.jalteren.sdk.config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The settings of one section; listeners hear when the server changed any of them.
 */
public class SdkConfigSection {
    /** Told when a section's settings changed. */
    public interface OnChangedListener {
        void onChanged(SdkConfigSection section);
    }

    private static final List<OnChangedListener> listeners = new CopyOnWriteArrayList<>();

    private final SdkConfigPreferences preferences;
    private final String name;

    public SdkConfigSection(SdkConfigPreferences preferences, String name) {
        this.preferences = preferences;
        this.name = name;
    }

    public static void addOnChangedListener(OnChangedListener listener) {
        listeners.add(listener);
    }

    public String getName() {
        return name;
    }

    public ConfigProperty getProperty(String key) {
        return new ConfigProperty(preferences, name + "." + key);
    }

    public ConfigProperty.Value getPropertyValue(String key) {
        return getProperty(key).getValue();
    }

    public void triggerChanged() {
        for (OnChangedListener listener : listeners) {
            listener.onChanged(this);
        }
    }

    /** Ends an edit of the section; the values are already stored. */
    public void close() {
    }
}
