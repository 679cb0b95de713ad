// Stand-in for the Flutter engine and embedding (io.flutter, not served by the registry): only the members this project calls.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A named stream from the host to the Dart side. The host registers a stream handler; listen
 * (what the Dart side would do when it subscribes) gives the handler the sink that receives events.
 * Any EventChannel object with the same messenger and name reaches the same handler.
 */
public final class EventChannel {
    private static final Map<BinaryMessenger, Map<String, StreamHandler>> HANDLERS = new WeakHashMap<>();
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        synchronized (HANDLERS) {
            Map<String, StreamHandler> byName = HANDLERS.computeIfAbsent(messenger, m -> new HashMap<>());
            if (handler == null) {
                byName.remove(name);
            } else {
                byName.put(name, handler);
            }
        }
    }

    /** Subscribes as the Dart side would: the registered handler gets [sink]. */
    public void listen(Object arguments, EventSink sink) {
        StreamHandler handler;
        synchronized (HANDLERS) {
            Map<String, StreamHandler> byName = HANDLERS.get(messenger);
            handler = byName == null ? null : byName.get(name);
        }
        if (handler != null) handler.onListen(arguments, sink);
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);
        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);
        void error(String errorCode, String errorMessage, Object errorDetails);
        void endOfStream();
    }
}
