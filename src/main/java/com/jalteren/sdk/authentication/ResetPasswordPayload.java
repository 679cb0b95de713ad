package com.jalteren.sdk.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a password reset request.
 */
public final class ResetPasswordPayload {
    @SerializedName("email")
    public final String email;

    public ResetPasswordPayload(String email) {
        this.email = email;
    }
}
