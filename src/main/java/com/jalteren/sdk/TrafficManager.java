package com.jalteren.sdk;

import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;

/**
 * Entry point for traffic. This SDK version offers no calls on it.
 */
@KeepName
@KeepPublicMembers
public class TrafficManager {
    TrafficManager() {
    }
}
