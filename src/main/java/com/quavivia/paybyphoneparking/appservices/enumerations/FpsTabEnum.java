/*
 * Two constants: FpsTabSearchFine is ordinal 0 and FpsTabHistory ordinal 1.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum FpsTabEnum {
    FpsTabSearchFine, FpsTabHistory
}
