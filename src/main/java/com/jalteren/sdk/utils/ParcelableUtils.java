/*
 * Each write method emits a presence byte (1 or 0) and, only when present, the value after it;
 * each read method reads that byte and then either the value or null. Parcel has no field names,
 * so writers and readers must be called in the same order with matching types. For example,
 * writeInteger(null) writes just the byte 0, while writeInteger(5) writes the byte 1 and then the
 * int 5.
 */
package com.jalteren.sdk.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcel reads and writes for values that may be null: each value is preceded by a presence flag.
 */
public final class ParcelableUtils {
    private ParcelableUtils() {
    }

    /**
     * Writes the flag and returns whether the caller should write the value after it.
     */
    private static boolean writePresence(Parcel dest, Object value) {
        dest.writeByte((byte) (value == null ? 0 : 1));
        return value != null;
    }

    private static boolean readPresence(Parcel in) {
        return in.readByte() != 0;
    }

    public static void writeString(Parcel dest, String value) {
        if (writePresence(dest, value)) {
            dest.writeString(value);
        }
    }

    public static String readString(Parcel in) {
        return readPresence(in) ? in.readString() : null;
    }

    /**
     * A present Boolean takes two bytes: the flag, then 1 or 0 for the value.
     */
    public static void writeBoolean(Parcel dest, Boolean value) {
        if (writePresence(dest, value)) {
            dest.writeByte((byte) (value ? 1 : 0));
        }
    }

    public static Boolean readBoolean(Parcel in) {
        return readPresence(in) ? in.readByte() != 0 : null;
    }

    public static void writeInteger(Parcel dest, Integer value) {
        if (writePresence(dest, value)) {
            dest.writeInt(value);
        }
    }

    public static Integer readInteger(Parcel in) {
        return readPresence(in) ? in.readInt() : null;
    }

    /**
     * The flags are passed straight to Parcel.writeParcelable; reading back needs a class loader
     * that can find the concrete class.
     */
    public static void writeParcelable(Parcel dest, int flags, Parcelable value) {
        if (writePresence(dest, value)) {
            dest.writeParcelable(value, flags);
        }
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    public static <T extends Parcelable> T readParcelable(Parcel in, ClassLoader loader) {
        return readPresence(in) ? (T) in.readParcelable(loader) : null;
    }

    public static void writeList(Parcel dest, List<?> value) {
        if (writePresence(dest, value)) {
            dest.writeList(value);
        }
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    public static <T> ArrayList<T> readListIntoArrayList(Parcel in, ClassLoader loader) {
        if (!readPresence(in)) {
            return null;
        }
        ArrayList<T> list = new ArrayList<>();
        in.readList(list, loader);
        return list;
    }

    /**
     * Must be read back with readTypedListIntoArrayList and the element type's Creator, not with
     * the untyped list reader, because the two kinds of list are written differently.
     */
    public static <T extends Parcelable> void writeTypedList(Parcel dest, List<T> value) {
        if (writePresence(dest, value)) {
            dest.writeTypedList(value);
        }
    }

    public static <T> ArrayList<T> readTypedListIntoArrayList(Parcel in, Parcelable.Creator<T> creator) {
        return readPresence(in) ? in.createTypedArrayList(creator) : null;
    }
}
