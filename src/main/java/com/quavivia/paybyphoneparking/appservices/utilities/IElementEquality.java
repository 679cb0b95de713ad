package com.quavivia.paybyphoneparking.appservices.utilities;

/**
 * Common interface for detecting equality between WebService list elements and display list elements
 */
public interface IElementEquality {

    /**
     * Gets a unique identifier for this element
     */
    String getUniqueIdentityString();
}
