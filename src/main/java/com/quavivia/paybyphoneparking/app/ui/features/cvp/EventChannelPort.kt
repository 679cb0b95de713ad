package com.quavivia.paybyphoneparking.app.ui.features.cvp

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel

/**
 * Written from its callers: the My Cars event stream to the Dart side. Events sent while nothing
 * listens are dropped.
 */
class EventChannelPort : EventChannel.StreamHandler {

    private var sink: EventChannel.EventSink? = null

    fun configureFlutterEngine(binaryMessenger: BinaryMessenger) {
        EventChannel(binaryMessenger, CHANNEL).setStreamHandler(this)
    }

    fun send(event: String) {
        sink?.success(event)
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        sink = events
    }

    override fun onCancel(arguments: Any?) {
        sink = null
    }

    companion object {
        const val CHANNEL = "com.quavivia.cvp/events"
    }
}
