/*
 * Severity levels without serial names, so the constant names INFO, WARNING and ERROR go on the
 * wire.
 */
package com.raltetia.network.model.diagnostic

import kotlinx.serialization.Serializable

@Serializable
enum class NetworkSeverity {
    INFO,
    WARNING,
    ERROR,
}
