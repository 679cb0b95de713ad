// Stand-in for the Flutter engine and embedding (io.flutter, not served by the registry): only the members this project calls.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

/** The engine's side of the messaging: its messenger is itself. */
public class DartExecutor implements BinaryMessenger {

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }
}
