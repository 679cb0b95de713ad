// Stand-in for Airship (Urban Airship SDK, not served by the registry): only the members this project calls.
package com.urbanairship;

import com.urbanairship.analytics.Analytics;
import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.push.PushManager;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * One in-process Airship: the channel and the push manager share one set of tags, kept in memory.
 * Nothing is sent anywhere. It counts as flying from the start, so the callers' tag logic runs.
 */
public class UAirship {
    private static final UAirship INSTANCE = new UAirship();

    private final Set<String> tags = new LinkedHashSet<>();
    private final AirshipChannel channel = new AirshipChannel(tags);
    private final PushManager pushManager = new PushManager(tags);
    private final Analytics analytics = new Analytics();

    private UAirship() {
    }

    public static boolean isFlying() {
        return true;
    }

    public static UAirship shared() {
        return INSTANCE;
    }

    public AirshipChannel getChannel() {
        return channel;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public Analytics getAnalytics() {
        return analytics;
    }
}
