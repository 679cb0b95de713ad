// Stand-in for the Flutter engine and embedding (io.flutter, not served by the registry): only the members this project calls.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A named channel on a messenger. The host registers a handler with setMethodCallHandler; a call
 * passed in with handleIncomingCall (what the Dart side would send) runs that handler, or answers
 * notImplemented when none is registered. Any MethodChannel object with the same messenger and
 * name reaches the same handler.
 */
public class MethodChannel {
    private static final Map<BinaryMessenger, Map<String, MethodCallHandler>> HANDLERS = new WeakHashMap<>();

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        synchronized (HANDLERS) {
            Map<String, MethodCallHandler> byName = HANDLERS.computeIfAbsent(messenger, m -> new HashMap<>());
            if (handler == null) {
                byName.remove(name);
            } else {
                byName.put(name, handler);
            }
        }
    }

    /** Delivers a call as the Dart side would, to the handler registered for this channel. */
    public void handleIncomingCall(MethodCall call, Result result) {
        MethodCallHandler handler;
        synchronized (HANDLERS) {
            Map<String, MethodCallHandler> byName = HANDLERS.get(messenger);
            handler = byName == null ? null : byName.get(name);
        }
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }

    /** Handles calls arriving on a channel. */
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** The answer to one call: exactly one of these is called. */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
