/*
 * Pairs a key with the preferences store it reads from; each getValue call reads the store afresh
 * and wraps the raw text in a Value, whose typed getters parse it on demand.
 */
package com.jalteren.sdk.config;

/**
 * One setting of a section, stored under "Section.Key".
 */
public class ConfigProperty {
    public final SdkConfigPreferences store;
    private final String key;

    ConfigProperty(SdkConfigPreferences store, String key) {
        this.store = store;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public Value getValue() {
        return new Value(store.getValue(key));
    }

    /** A stored text read as the type a caller asks for, with its default when absent or unreadable. */
    public static final class Value {
        private final String raw;

        Value(String raw) {
            this.raw = raw;
        }

        public String getString(String defaultValue) {
            return raw == null ? defaultValue : raw;
        }

        public long getLong(long defaultValue) {
            try {
                // Surrounding spaces are trimmed, so " 42 " gives 42, while "4.2" or "abc" give
                // the default.
                return raw == null ? defaultValue : Long.parseLong(raw.trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        public int getInt(int defaultValue) {
            // Goes through getLong, so decimal text such as "4.2" also gives the default.
            return (int) getLong(defaultValue);
        }

        public float getFloat(float defaultValue) {
            try {
                return raw == null ? defaultValue : Float.parseFloat(raw.trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        public boolean getBoolean(boolean defaultValue) {
            // Any text other than "true", ignoring case, gives false rather than the default, e.g.
            // "yes" yields false; only a missing value returns the default.
            return raw == null ? defaultValue : Boolean.parseBoolean(raw.trim());
        }
    }
}
