// Stand-in for Klarna Mobile SDK (not served by the registry): only the members this project calls.
package com.klarna.mobile.sdk.api;

/** How much the SDK logs. */
public enum KlarnaLoggingLevel {
    Off
}
