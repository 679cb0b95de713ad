package com.jalteren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * Represents bounding box (rectangle) region on map defined by two {@link GeoPoint} corners (GeoPoints)
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class BoundingBox implements Parcelable {

    // Transient, so Gson and Java serialization skip the corners; only the Parcel methods carry
    // them.
    private transient GeoPoint corner1;
    private transient GeoPoint corner2;

    /**
     * Constructs BoundingBox with corner1 and corner2 specified
     *
     * @param corner1 - {@link GeoPoint} corner of the rectangle
     * @param corner2 - {@link GeoPoint} corner of the rectangle
     */
    public BoundingBox(@NonNull GeoPoint corner1, @NonNull GeoPoint corner2) {
        // The corners are stored as given, with no ordering or validation; use isValid to check
        // them.
        this.corner1 = corner1;
        this.corner2 = corner2;
    }

    protected BoundingBox(Parcel in) {
        // Reads corner1 and then corner2, the same order writeToParcel uses; a null corner comes
        // back as null.
        corner1 = in.readParcelable(GeoPoint.class.getClassLoader());
        corner2 = in.readParcelable(GeoPoint.class.getClassLoader());
    }

    /**
     * Get's corner1 GeoPoint of BoundingBox
     *
     * @return - GeoPoint corner1 of this box
     */
    public GeoPoint getCorner1() {
        return corner1;
    }

    /**
     * Get's corner2 GeoPoint of BoundingBox
     *
     * @return - GeoPoint corner2 of this box
     */
    public GeoPoint getCorner2() {
        return corner2;
    }


    /**
     * Validates BoundingBox containing two GeoPoint
     *
     * @param boundingBox - {@link com.jalteren.sdk.model.BoundingBox} containing two {@link com.jalteren.sdk.model.GeoPoint}
     * @return true if two GeoPoint are valid
     */
    public static boolean isValid(BoundingBox boundingBox) {
        // The null checks come first, so the isValid calls never run on a missing box or corner.
        return boundingBox != null
                && boundingBox.getCorner1() != null && boundingBox.getCorner2() != null
                &&
                boundingBox.getCorner1().isValid()
                        && boundingBox.getCorner2().isValid();
    }

    /**
     * Validates BoundingBox containing two GeoPoint
     *
     * @return true if two GeoPoint inside this BoundingBox are valid
     */
    public final boolean isValid() {
        return isValid(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is not passed on; the corners are always written with flags 0.
        dest.writeParcelable(corner1, 0);
        dest.writeParcelable(corner2, 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof, so a subclass instance can equal a plain BoundingBox. Corner order
        // counts: (a, b) does not equal (b, a).
        if (o == null || !(o instanceof BoundingBox)) return false;

        BoundingBox that = (BoundingBox) o;

        if (getCorner1() != null ? !getCorner1().equals(that.getCorner1()) : that.getCorner1() != null) return false;
        if (getCorner2() != null ? !getCorner2().equals(that.getCorner2()) : that.getCorner2() != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = getCorner1() != null ? getCorner1().hashCode() : 0;
        result = 31 * result + (getCorner2() != null ? getCorner2().hashCode() : 0);
        return result;
    }

    public final String toString() {
        // Prints as "corner1,corner2". A null corner leaves its side empty, for example
        // ",<corner2>".
        return (getCorner1() != null ? getCorner1().toString() : "") +
                "," +
                (getCorner2() != null ? getCorner2().toString() : "");
    }

    public static final Creator<BoundingBox> CREATOR = new Creator<BoundingBox>() {
        @Override
        public BoundingBox createFromParcel(Parcel in) {
            return new BoundingBox(in);
        }

        @Override
        public BoundingBox[] newArray(int size) {
            return new BoundingBox[size];
        }
    };
}
