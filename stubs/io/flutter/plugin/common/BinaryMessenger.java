// Stand-in for the Flutter engine and embedding (io.flutter, not served by the registry): only the members this project calls.
package io.flutter.plugin.common;

/** What channels are opened on; channel handlers are kept per messenger and channel name. */
public interface BinaryMessenger {
}
