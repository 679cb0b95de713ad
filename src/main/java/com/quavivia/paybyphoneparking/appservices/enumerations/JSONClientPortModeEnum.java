/*
 * Two modes with no fields or methods: UrlFormEncoded is ordinal 0 and JSON ordinal 1.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum JSONClientPortModeEnum {
    JSONClientPort_Mode_UrlFormEncoded,
    JSONClientPort_Mode_JSON;
}
