/*
 * Request body with the current and new password, set once by the constructor; Gson writes the two
 * private final fields under the names in their annotations.
 */
package com.jalteren.sdk.authentication;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a password change.
 */
public final class ChangePasswordPayload {
    @SerializedName("currentPassword")
    private final String currentPassword;

    @SerializedName("newPassword")
    private final String newPassword;

    public ChangePasswordPayload(String currentPassword, String newPassword) {
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
    }
}
