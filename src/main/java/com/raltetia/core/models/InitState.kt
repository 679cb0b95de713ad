package com.raltetia.core.models

/**
 * Outcome of the last `v1/init` call.
 */
enum class InitState {
    INITIALZED,
    INIT_FAILED,
}
