/*
 * Base for queued data stream events. Each item gets a random UUID, a creation time, a numeric
 * type and the app and SDK versions at construction. These fields are transient, so Gson's
 * reflective pass skips them. Instead the item acts as its own JsonSerializer: it writes the
 * common keys and then hands the object to the subclass's writeToJson. It also writes the common
 * fields to a parcel that subclasses extend.
 */
package com.jalteren.sdk.datastream;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.CallSuper;
import android.support.annotation.VisibleForTesting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.jalteren.sdk.Configuration;
import com.jalteren.sdk.JalterenCore;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepProtectedMembers;
import com.jalteren.sdk.proguard.KeepPublicMembers;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.UUID;

@KeepName
@KeepProtectedMembers
@KeepPublicMembers
public abstract class DataStreamItem<T> implements Parcelable, JsonSerializer<T> {
    protected final transient String appVersion;
    protected final transient String sdkVersion;
    protected final transient String id;
    protected final transient Date ts;
    protected final transient int type;
    protected transient T data;

    public DataStreamItem(int type, T data) {
        this(type, data, JalterenCore.getConfiguration());
    }

    /**
     * Takes the configuration as an argument, so versions can be supplied without the global
     * JalterenCore configuration.
     */
    @VisibleForTesting
    DataStreamItem(int type, T data, Configuration config) {
        this.id = UUID.randomUUID().toString();
        this.ts = new Date();
        this.type = type;
        this.data = data;
        this.appVersion = config.getAppVersion();
        this.sdkVersion = config.getSdkVersion();
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: id, timestamp millis, type,
     * app version, SDK version.
     */
    protected DataStreamItem(Parcel in) {
        this.id = in.readString();
        this.ts = new Date(in.readLong());
        this.type = in.readInt();
        this.appVersion = in.readString();
        this.sdkVersion = in.readString();
    }

    @Override
    @CallSuper
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeLong(ts.getTime());
        out.writeInt(type);
        out.writeString(appVersion);
        out.writeString(sdkVersion);
    }

    @Override
    public final JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject root = new JsonObject();
        root.addProperty("id", id);
        // The timestamp is sent in whole seconds and truncated, so 12,345 ms becomes 12.
        root.addProperty("ts", ts.getTime() / 1000);
        root.addProperty("typ", type);

        // Subclass members are added after id, ts and typ, so a subclass reusing one of those keys
        // replaces its value.
        writeToJson(root);

        return root;
    }

    public abstract void writeToJson(JsonObject root);

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DataStreamItem)) return false;

        DataStreamItem<?> that = (DataStreamItem<?>) o;

        if (type != that.type) return false;
        if (!id.equals(that.id)) return false;
        if (!ts.equals(that.ts)) return false;
        if (!appVersion.equals(that.appVersion)) return false;
        if (!sdkVersion.equals(that.sdkVersion)) return false;
        return data.equals(that.data);
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, so equal items hash equally.
        int result = id.hashCode();
        result = 31 * result + type;
        result = 31 * result + ts.hashCode();
        result = 31 * result + appVersion.hashCode();
        result = 31 * result + sdkVersion.hashCode();
        result = 31 * result + data.hashCode();
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(getClass().getSimpleName());
        sb.append("{id='").append(id).append('\'');
        sb.append(", type=").append(type);
        sb.append(", ts=").append(ts);
        sb.append(", appVersion='").append(appVersion).append('\'');
        sb.append(", sdkVersion='").append(sdkVersion).append('\'');
        sb.append(", data=").append(data);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
