package com.jalteren.sdk.model;

/**
 * A parsed server answer: its status and whether it holds anything.
 */
public interface IEntity {
    int getStatusId();

    String getStatusText();

    boolean isValid();
}
