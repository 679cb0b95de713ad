package com.quavivia.paybyphoneparking.app.ui.features.cvp

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/** Written from its callers: opens the My Cars method channel on an engine's messenger and routes its calls to [handler]. */
class MethodChannelPort(private val handler: MethodChannel.MethodCallHandler) {

    /** The error codes the host answers calls with. */
    enum class ChannelError(val value: Int) {
        Unknown(-1),
    }

    fun configureFlutterEngine(binaryMessenger: BinaryMessenger) {
        MethodChannel(binaryMessenger, CHANNEL).setMethodCallHandler(handler)
    }

    companion object {
        const val CHANNEL = "com.quavivia.cvp/methods"
    }
}
