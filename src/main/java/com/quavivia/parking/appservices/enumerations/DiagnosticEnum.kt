package com.quavivia.parking.appservices.enumerations

/**
 * The DiagnosticEnum enumeration identifies at runtime which error occurred by a short, unique code.
 */
enum class DiagnosticEnum(val code: String) {
    /**
     * Every network code starts with NET, so the prefix alone separates network failures from
     * NONE.
     */
    NONE("NONE"),
    NET_EXCEPTION("NET"),
    NET_CONNECT_EXCEPTION("NET-CON"),
    NET_SSL_HANDSHAKE_EXCEPTION("NET-HAN"),
    NET_SSL_EXCEPTION("NET-SSL"),
    NET_IO_EXCEPTION("NET-IOE"),
    NET_EOF_EXCEPTION("NET-EOF"),
    NET_UNKNOWN_HOST_EXCEPTION("NET-HOS"),
    NET_SOCKET_TIMEOUT_EXCEPTION("NET-TIM")
}
