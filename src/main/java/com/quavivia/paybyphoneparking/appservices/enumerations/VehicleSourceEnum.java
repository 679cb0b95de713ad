/*
 * Converts vehicle source text to constants and back, each constant holding its lowercase text;
 * both toString forms return that text.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum VehicleSourceEnum {

    NotSet("notset"),
    QuaviVia("quavivia"),
    WePark("wepark");

    private final String name;

    VehicleSourceEnum(String name) {
        this.name = name;
    }

    /**
     * Matching is exact and case-sensitive: "wepark" gives WePark, but "WePark", null, empty or
     * unknown text give NotSet, so callers never get null.
     */
    public static VehicleSourceEnum fromString(String vse) {
        if (vse == null || vse.isEmpty()) {
            return VehicleSourceEnum.NotSet;
        }

        if (VehicleSourceEnum.NotSet.name.equals(vse)) {
            return VehicleSourceEnum.NotSet;
        } else if (VehicleSourceEnum.QuaviVia.name.equals(vse)) {
            return VehicleSourceEnum.QuaviVia;
        } else if (VehicleSourceEnum.WePark.name.equals(vse)) {
            return VehicleSourceEnum.WePark;
        }

        return VehicleSourceEnum.NotSet;
    }

    /**
     * Same result as the instance toString; a null argument throws NullPointerException.
     */
    public static String toString(VehicleSourceEnum vse) {
        return vse.name;
    }

    /**
     * Overridden so that concatenation and logging produce the wire text, for example
     * "quavivia", instead of the constant name.
     */
    @Override
    public String toString() {
        return (name);
    }
}
