package com.raltetia.core.ui

/**
 * Where an offer link opens: in a custom tab inside the app, in the external browser, or handed
 * back to the partner.
 */
enum class LinkTarget {
    Internal,
    External,
    Passthrough,
}
