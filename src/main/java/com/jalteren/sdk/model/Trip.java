package com.jalteren.sdk.model;

import android.os.Parcelable;

/**
 * A trip a user keeps, the SDK has learned or a calendar names.
 */
public abstract class Trip implements Parcelable {
}
