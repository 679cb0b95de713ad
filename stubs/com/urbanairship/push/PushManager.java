// Stand-in for Airship (Urban Airship SDK, not served by the registry): only the members this project calls.
package com.urbanairship.push;

import com.urbanairship.channel.TagEditor;

import java.util.LinkedHashSet;
import java.util.Set;

/** Push settings and the channel's tags, held in memory. */
public class PushManager {
    private final Set<String> tags;
    private volatile boolean userNotificationsEnabled;

    public PushManager(Set<String> tags) {
        this.tags = tags;
    }

    /** A copy of the current tags. */
    public Set<String> getTags() {
        synchronized (tags) {
            return new LinkedHashSet<>(tags);
        }
    }

    public TagEditor editTags() {
        return new TagEditor(tags);
    }

    public boolean getUserNotificationsEnabled() {
        return userNotificationsEnabled;
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        this.userNotificationsEnabled = enabled;
    }
}
