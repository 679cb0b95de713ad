/*
 * A Gson-mapped account record with fluent setters, each returning this so calls chain. Every
 * field is serialized under the key in its SerializedName annotation, so renaming a Java field
 * leaves the JSON unchanged, but editing an annotation changes it.
 */
package com.jalteren.sdk.authentication;

import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;

/**
 * A user account as sent to and received from the authentication service.
 */
@KeepName
@KeepPublicMembers
public class Account {
    /**
     * No setter exists for userId; it gets a value only when Gson fills the object from JSON.
     */
    @SerializedName("userId")
    private String userId;
    /**
     * Fields that were never set stay null, and Gson by default leaves null fields out of its
     * output, so an account built for a request sends only what was set.
     */
    @SerializedName("signInName")
    private String signInName;
    @SerializedName("password")
    private String password;
    @SerializedName("givenName")
    private String givenName;
    @SerializedName("surname")
    private String surname;
    @SerializedName("gender")
    private String gender;
    @SerializedName("profileName")
    private String profileName;
    @SerializedName("avatarId")
    private String avatarId;
    /**
     * hashToken, oAuthUserName, oAuthUserId and oAuthProvider can be set but have no getter here,
     * so they are read only through serialization.
     */
    @SerializedName("hashToken")
    private String hashToken;
    @SerializedName("oAuthUserName")
    private String oAuthUserName;
    @SerializedName("oAuthUserId")
    private String oAuthUserId;
    @SerializedName("oAuthToken")
    private String oAuthToken;
    @SerializedName("oAuthProvider")
    private String oAuthProvider;
    /**
     * A single device, not a list.
     */
    @SerializedName("device")
    private DeviceInformation device;

    public String getUserId() {
        return userId;
    }

    public String getSignInName() {
        return signInName;
    }

    public Account setSignInName(String signInName) {
        this.signInName = signInName;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public Account setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getGivenName() {
        return givenName;
    }

    public Account setGivenName(String givenName) {
        this.givenName = givenName;
        return this;
    }

    public String getSurname() {
        return surname;
    }

    public Account setSurname(String surname) {
        this.surname = surname;
        return this;
    }

    public String getGender() {
        return gender;
    }

    public Account setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public String getProfileName() {
        return profileName;
    }

    public Account setProfileName(String profileName) {
        this.profileName = profileName;
        return this;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public Account setAvatarId(String avatarId) {
        this.avatarId = avatarId;
        return this;
    }

    public Account setHashToken(String hashToken) {
        this.hashToken = hashToken;
        return this;
    }

    public Account setOAuthUserName(String oAuthUserName) {
        this.oAuthUserName = oAuthUserName;
        return this;
    }

    public Account setOAuthUserId(String oAuthUserId) {
        this.oAuthUserId = oAuthUserId;
        return this;
    }

    public String getOAuthToken() {
        return oAuthToken;
    }

    public Account setOAuthToken(String oAuthToken) {
        this.oAuthToken = oAuthToken;
        return this;
    }

    public Account setOAuthProvider(String oAuthProvider) {
        this.oAuthProvider = oAuthProvider;
        return this;
    }

    /**
     * Replaces any earlier device, since it only delegates to setDevice.
     */
    public Account addDevice(DeviceInformation device) {
        return setDevice(device);
    }

    public Account setDevice(DeviceInformation device) {
        this.device = device;
        return this;
    }
}
