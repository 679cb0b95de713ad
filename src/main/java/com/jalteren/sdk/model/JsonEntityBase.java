package com.jalteren.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * Base of answers that carry their own status next to their data.
 */
public abstract class JsonEntityBase implements IEntity {
    @SerializedName("statusId")
    protected int statusId;

    @SerializedName("statusText")
    protected String statusText;

    public void postParse() {
    }

    @Override
    public int getStatusId() {
        return statusId;
    }

    @Override
    public String getStatusText() {
        return statusText;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
