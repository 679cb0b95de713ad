/*
 * Keeps two string-to-string property maps for a user, one under the JSON key "app" and one under
 * "shared", and lets callers read, set, remove and merge entries in either. Either map can be
 * null, because the Parcel constructor creates a map only when it stores an entry. So the
 * accessors check for null, the put methods and apply create a HashMap on demand, and the getAll
 * methods substitute an empty map. Parcel data is a count followed by key and value pairs, first
 * for app properties and then for shared ones.
 */
package com.jalteren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.utils.ParcelableUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UserProperties implements Parcelable {

    @SuppressWarnings("unused")
	public static final Parcelable.Creator<UserProperties> CREATOR = new Parcelable.Creator<UserProperties>() {
        public UserProperties createFromParcel(Parcel source) {
            return new UserProperties(source);
        }

        public UserProperties[] newArray(int size) {
            return new UserProperties[size];
        }
    };
    @SerializedName("app")
    private Map<String, String> appProperties;
    @SerializedName("shared")
    private Map<String, String> sharedProperties;

    /**
     * Starts with both maps empty rather than null.
     */
    public UserProperties() {
        appProperties = new HashMap<String, String>();
        sharedProperties = new HashMap<String, String>();
    }

    /**
     * Fields start null here; putAppProperty and putSharedProperty create a map only on the first
     * stored entry, so a count of 0 leaves that map null. Pairs with a null or empty key are
     * dropped by the put methods, so a rebuilt map can hold fewer entries than the count read.
     */
    protected UserProperties(Parcel in) {
        int appPropsSize = in.readInt();

        for (int i = 0; i < appPropsSize; i++) {
            String key = ParcelableUtils.readString(in);
            String value = ParcelableUtils.readString(in);
            putAppProperty(key, value);
        }

        // The shared block is read after the app block to match writeToParcel; reading them the
        // other way round would put pairs into the wrong map.
        int sharedPropsSize = in.readInt();

        for (int i = 0; i < sharedPropsSize; i++) {
            String key = ParcelableUtils.readString(in);
            String value = ParcelableUtils.readString(in);
            putSharedProperty(key, value);
        }
    }

    public String getAppProperty(String key) {
        // A null or empty key returns null, the same result as a key that is absent.
        if (TextUtils.isEmpty(key) || appProperties == null) {
            return null;
        }

        return appProperties.get(key);
    }

    public Map<String, String> getAllAppProperties() {
        // Returns a read-only view of the live map, so later puts show through it; a null map
        // becomes an empty one.
        return Collections.unmodifiableMap(appProperties == null ? Collections.<String, String>emptyMap() : appProperties);
    }

    public String putAppProperty(String key, String value) {
        // A null or empty key is ignored and returns null, which looks the same as adding a new
        // key; otherwise the result is the previous value from HashMap.put.
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        if (appProperties == null) {
            appProperties = new HashMap<String, String>();
        }

        return appProperties.put(key, value);
    }

    public String getSharedProperty(String key) {
        if (TextUtils.isEmpty(key) || sharedProperties == null) {
            return null;
        }

        return sharedProperties.get(key);
    }

    public Map<String, String> getAllSharedProperties() {
        return Collections.unmodifiableMap(sharedProperties == null ? Collections.<String, String>emptyMap() : sharedProperties);
    }

    public String putSharedProperty(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        if (sharedProperties == null) {
            sharedProperties = new HashMap<String, String>();
        }

        return sharedProperties.put(key, value);
    }

    public void removeAppProperty(String key) {
        // HashMap.remove accepts a null or absent key and then changes nothing.
        if (appProperties != null) appProperties.remove(key);
    }

    public void removeSharedProperty(String key) {
        if (sharedProperties != null) sharedProperties.remove(key);
    }

    /**
     * Merges updatedProperties into this object: each key in the update overwrites the same key
     * here, and keys found only here are kept. For example, {a=1,b=2} merged with {b=3,c=4} gives
     * {a=1,b=3,c=4}. Entries are put into the maps directly, so the empty-key check of the put
     * methods is not applied.
     */
    public void apply(UserProperties updatedProperties) {
        if (updatedProperties == null) return;

        if (sharedProperties == null) {
            sharedProperties = new HashMap<String, String>();
        }

        if (updatedProperties.sharedProperties != null && !updatedProperties.sharedProperties.isEmpty()) {
            Set<String> keysToCheck = updatedProperties.sharedProperties.keySet();

            for (String key : keysToCheck) {
                String value = updatedProperties.sharedProperties.get(key);
                sharedProperties.put(key, value);
            }
        }

        if (appProperties == null) {
            appProperties = new HashMap<String, String>();
        }

        if (updatedProperties.appProperties != null && !updatedProperties.appProperties.isEmpty()) {
            Set<String> keysToCheck = updatedProperties.appProperties.keySet();

            for (String key : keysToCheck) {
                String value = updatedProperties.appProperties.get(key);
                appProperties.put(key, value);
            }
        }
    }

    @SuppressWarnings("unused")
	@Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null map is written as count 0, the same layout as an empty map.
        if (appProperties == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(appProperties.size());

            // Each entry is written key first, then value, the order the Parcel constructor reads
            // them.
            for (Map.Entry<String, String> entry : appProperties.entrySet()) {
                ParcelableUtils.writeString(dest, entry.getKey());
                ParcelableUtils.writeString(dest, entry.getValue());
            }
        }

        if (sharedProperties == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(sharedProperties.size());

            for (Map.Entry<String, String> entry : sharedProperties.entrySet()) {
                ParcelableUtils.writeString(dest, entry.getKey());
                ParcelableUtils.writeString(dest, entry.getValue());
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserProperties that = (UserProperties) o;

        // Comparing the getAll views makes a null map equal to an empty one; hashCode uses the
        // same views so the two stay consistent.
        if (!getAllAppProperties().equals(that.getAllAppProperties())) return false;
        return getAllSharedProperties().equals(that.getAllSharedProperties());
    }

    @Override
    public int hashCode() {
        int result = getAllAppProperties().hashCode();
        result = 31 * result + getAllSharedProperties().hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so a null map appears as null here even though equals treats it
        // as empty.
        return getClass().getSimpleName() + " = {" +
                "appProperties=" + appProperties +
                ", sharedProperties=" + sharedProperties +
                '}';
    }
}
