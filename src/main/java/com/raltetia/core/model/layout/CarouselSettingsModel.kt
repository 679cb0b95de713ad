/*
 * Holds the two carousel sizing lists and compares them by content, so equal lists give equal
 * settings and equal hashes.
 */
package com.raltetia.core.model.layout

public class CarouselSettingsModel(
    public val viewableItems: List<Int>,
    public val peekThroughSize: List<PeekThroughSizeModel>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarouselSettingsModel) return false

        if (viewableItems != other.viewableItems) return false
        if (peekThroughSize != other.peekThroughSize) return false

        return true
    }

    /**
     * Returns 31 times the viewableItems hash plus the peekThroughSize hash.
     */
    override fun hashCode(): Int {
        var result = viewableItems.hashCode()
        result = 31 * result + peekThroughSize.hashCode()
        return result
    }

    override fun toString(): String {
        return "CarouselSettingsModel(" +
            "viewableItems=$viewableItems, " +
            "peekThroughSize=$peekThroughSize" +
            ")"
    }
}
