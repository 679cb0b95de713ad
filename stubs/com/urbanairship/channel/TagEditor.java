// Stand-in for Airship (Urban Airship SDK, not served by the registry): only the members this project calls.
package com.urbanairship.channel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/** Collects tag additions and removals; apply() writes them to the shared tag set in order. */
public class TagEditor {
    private final Set<String> target;
    private final List<Runnable> edits = new ArrayList<>();

    public TagEditor(Set<String> target) {
        this.target = target;
    }

    public TagEditor addTag(String tag) {
        edits.add(() -> { synchronized (target) { target.add(tag); } });
        return this;
    }

    public TagEditor addTags(Collection<String> tags) {
        List<String> copy = new ArrayList<>(tags);
        edits.add(() -> { synchronized (target) { target.addAll(copy); } });
        return this;
    }

    public TagEditor removeTag(String tag) {
        edits.add(() -> { synchronized (target) { target.remove(tag); } });
        return this;
    }

    public void apply() {
        for (Runnable edit : edits) {
            edit.run();
        }
        edits.clear();
    }
}
