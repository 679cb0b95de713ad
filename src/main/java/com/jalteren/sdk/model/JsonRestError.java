/*
 * Error status and user-facing message read by Gson from a server answer's error part. Neither can
 * be changed after parsing.
 */
package com.jalteren.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "error" part of a server answer.
 */
public class JsonRestError {
    @SerializedName("statusId")
    private int statusId;

    @SerializedName("userMessage")
    private String userMessage;

    public int getStatusId() {
        return statusId;
    }

    public String getUserMessage() {
        return userMessage;
    }
}
