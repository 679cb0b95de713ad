package com.jalteren.sdk.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * The tokens the authentication service hands out, with the user and device they belong to.
 */
public class AuthToken {
    @SerializedName("accessToken")
    public AccessToken accessToken;

    @SerializedName("refreshToken")
    public String refreshToken;

    @SerializedName("userId")
    public String userId;

    @SerializedName("deviceId")
    public String deviceId;

    /** The short-lived token sent with each request. */
    public static class AccessToken {
        @SerializedName("value")
        public String value;

        @SerializedName("expiresIn")
        public long expiresIn;
    }
}
