package com.jalteren.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the running parts of the SDK so that one call stops them all.
 */
public final class AlertRegistry {
    private static final List<Object> registered = new ArrayList<>();

    private AlertRegistry() {
    }

    public static synchronized void register(Object item) {
        if (item != null && !registered.contains(item)) {
            registered.add(item);
        }
    }

    /** Stops and forgets every registered part, the last registered first. */
    public static void clear() {
        List<Object> items;
        synchronized (AlertRegistry.class) {
            items = new ArrayList<>(registered);
            registered.clear();
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            Object item = items.get(i);
            if (item instanceof ICancellable) {
                ((ICancellable) item).cancel();
            } else if (item instanceof Shutdownable) {
                ((Shutdownable) item).shutdown();
            }
        }
    }
}
