package com.jalteren.sdk;

import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;

/**
 * Entry point for routes.
 */
@KeepName
@KeepPublicMembers
public class RouteManager {
    RouteManager() {
    }
}
