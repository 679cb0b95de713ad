/*
 * Immutable pairing of a URL with a flag for moving to the next offer, compared, hashed and
 * printed by both fields as a data class would be.
 */
package com.raltetia.core.compose

class InternalUrl(
    val url: String,
    val moveToNextOffer: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InternalUrl) return false

        if (url != other.url) return false
        if (moveToNextOffer != other.moveToNextOffer) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        // The same url hashes one higher with true than with false, because the url hash is
        // multiplied by 31 before the flag's 1 or 0 is added.
        result = 31 * result + (if (moveToNextOffer) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "InternalUrl(url=$url, moveToNextOffer=$moveToNextOffer)"
    }
}
