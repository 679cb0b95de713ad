/*
 * A contact of name, email and phone that Gson can read or write. It has no setters, so values are
 * fixed once constructed, and equality and hash cover all three fields.
 */
package com.jalteren.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * A person to notify about a saved place or trip.
 */
public class ContactInfo {
    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    @SerializedName("phone")
    private String phone;

    public ContactInfo(String name, String email, String phone) {
        this.name = name;
        this.email = email;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof lets subclass instances compare equal too. Objects.equals treats two nulls as
        // equal, so contacts missing the same fields still match, and hashCode agrees because
        // Objects.hash accepts nulls.
        if (!(o instanceof ContactInfo)) return false;
        ContactInfo that = (ContactInfo) o;
        return java.util.Objects.equals(name, that.name) && java.util.Objects.equals(email, that.email)
                && java.util.Objects.equals(phone, that.phone);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(name, email, phone);
    }
}
