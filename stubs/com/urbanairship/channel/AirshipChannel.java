// Stand-in for Airship (Urban Airship SDK, not served by the registry): only the members this project calls.
package com.urbanairship.channel;

import java.util.LinkedHashSet;
import java.util.Set;

/** The channel's tags, held in memory. */
public class AirshipChannel {
    private final Set<String> tags;

    public AirshipChannel(Set<String> tags) {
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
}
