package com.jalteren.sdk.push;

import com.jalteren.sdk.proguard.KeepImplementations;

/**
 * A push service the device is reachable through: its name, the device token and the token type.
 */
@KeepImplementations
public interface IPushChannel {
    String getName();

    String getToken();

    String getType();
}
