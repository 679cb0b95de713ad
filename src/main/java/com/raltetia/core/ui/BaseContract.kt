/*
 * Defines the sealed set of event values that code in this package can pass around and match on.
 * Each event is either a singleton object with no data or a small class with value equality. Some
 * of those classes are data classes, and others write equals, hashCode and toString by hand in the
 * same pattern. A consumer can switch over Event in an exhaustive when, because every subtype is
 * declared inside this one interface.
 */
package com.raltetia.core.ui

/**
 * Holds no members of its own and only serves as the namespace for Event.
 */
interface BaseContract {

    /**
     * Sealed, so every subtype lives here and a when over Event needs no else branch. Adding a
     * subtype makes each exhaustive when fail to compile until it handles the new case.
     */
    sealed interface Event {

        /**
         * Data class, so equality, hashing and copy cover all three properties, and
         * moveToNextOffer is false unless the caller sets it.
         */
        data class ResponseButtonSelected(
            val response: ResponseOptionProvider,
            val linkTarget: LinkTarget,
            val moveToNextOffer: Boolean = false
        ) : Event

        /**
         * Objects carry no data and have exactly one instance, so equality is identity and any two
         * references to the same event compare equal.
         */
        object CloseSelection : Event

        object DismissSelection : Event

        /**
         * This event is fired when first user interaction is detected.
         * */
        object FirstUserInteraction : Event

        /**
         * Not a data class, so equals, hashCode and toString are hand-written and the compiler
         * will not update them. Any new property must be added to all three, or equal events could
         * hash differently. Here the hash is 1 for true and 0 for false, which matches equals.
         */
        class CustomTabClosed(val moveToNextOffer: Boolean = false) : Event {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is CustomTabClosed) return false
                return moveToNextOffer == other.moveToNextOffer
            }

            override fun hashCode(): Int = if (moveToNextOffer) 1 else 0

            override fun toString(): String = "CustomTabClosed(moveToNextOffer=$moveToNextOffer)"
        }

        class UrlOpenedSuccessfully(val moveToNextOffer: Boolean = false) : Event {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is UrlOpenedSuccessfully) return false
                return moveToNextOffer == other.moveToNextOffer
            }

            override fun hashCode(): Int = if (moveToNextOffer) 1 else 0

            override fun toString(): String = "UrlOpenedSuccessfully(moveToNextOffer=$moveToNextOffer)"
        }

        /**
         * Equality includes throwable. Throwable keeps identity equality, so two UrlError events
         * wrapping distinct exceptions with the same message are not equal.
         */
        data class UrlError(
            val throwable: Throwable,
            val moveToNextOffer: Boolean = false,
            val incrementOffer: Boolean = false
        ) : Event

        object LayoutLoaded : Event

        /** The appearance (dark or light) the placement is drawn in changed. */
        data class SystemAppearance(val isDarkModeEnabled: Boolean) : Event

        object LayoutUnLoaded : Event

        /**
         * Two events are equal only when both offerId and visible match. The hash combines them,
         * so offerId 5 with visible true gives 5 * 31 + 1 = 156, and with visible false gives 155.
         */
        class OfferVisibilityChanged(val offerId: Int, val visible: Boolean) : Event {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is OfferVisibilityChanged) return false

                if (offerId != other.offerId) return false
                return visible == other.visible
            }

            override fun hashCode(): Int = offerId.hashCode() * 31 + (if (visible) 1 else 0)

            override fun toString(): String = "OfferVisibilityChanged(offerId=$offerId, visible=$visible)"
        }

        /**
         * viewableItems defaults to 1, so FirstOfferLoaded() equals FirstOfferLoaded(1) and both
         * hash to 1.
         */
        class FirstOfferLoaded(val viewableItems: Int = 1) : Event {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is FirstOfferLoaded) return false

                return viewableItems == other.viewableItems
            }

            override fun hashCode(): Int = viewableItems.hashCode()

            override fun toString(): String = "FirstOfferLoaded(viewableItems=$viewableItems)"
        }

        /**
         * Same equality and hash scheme as NextOfferProgressed, but viewableItems defaults to 1
         * here. For example, offerId 2 gives a hash of 2 * 31 + 1 = 63.
         */
        class NextOfferLoaded(val offerId: Int, val viewableItems: Int = 1) : Event {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is NextOfferLoaded) return false

                if (offerId != other.offerId) return false
                return viewableItems == other.viewableItems
            }

            override fun hashCode(): Int = offerId.hashCode() * 31 + viewableItems.hashCode()

            override fun toString(): String = "NextOfferLoaded(offerId=$offerId, viewableItems=$viewableItems)"
        }

        /**
         * Unlike NextOfferLoaded, viewableItems has no default, so every caller must pass it
         * explicitly.
         */
        class NextOfferProgressed(val offerId: Int, val viewableItems: Int) : Event {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is NextOfferProgressed) return false

                if (offerId != other.offerId) return false
                return viewableItems == other.viewableItems
            }

            override fun hashCode(): Int = offerId.hashCode() * 31 + viewableItems.hashCode()

            override fun toString(): String = "NextOfferProgressed(offerId=$offerId, viewableItems=$viewableItems)"
        }

        /**
         * breakpointIndex is nullable but has no default, and a null part counts as 0 in the hash.
         * NavigateToNextOffers(null) and NavigateToNextOffers(0) therefore both hash to 0. They
         * are still unequal, because equals compares null against 0 directly.
         */
        class NavigateToNextOffers(val breakpointIndex: Int?, val offerId: Int? = null) :
            Event {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is NavigateToNextOffers) return false

                if (breakpointIndex != other.breakpointIndex) return false
                if (offerId != other.offerId) return false
                return true
            }

            override fun hashCode(): Int = (breakpointIndex?.hashCode() ?: 0) * 31 + (offerId?.hashCode() ?: 0)

            override fun toString(): String = "NavigateToNextOffers(breakpointIndex=$breakpointIndex, offerId=$offerId)"
        }

        /**
         * A null breakpointIndex hashes to 0, the same as an index of 0, while equals still tells
         * the two apart.
         */
        class NavigateToPreviousOffers(val breakpointIndex: Int?) : Event {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is NavigateToPreviousOffers) return false

                if (breakpointIndex != other.breakpointIndex) return false
                return true
            }

            override fun hashCode(): Int = breakpointIndex?.hashCode() ?: 0

            override fun toString(): String = "NavigateToPreviousOffers(breakpointIndex=$breakpointIndex)"
        }

        /**
         * Equality depends on url text and on whatever equals LinkTarget defines. The hash is the
         * url hash times 31 plus the LinkTarget hash.
         */
        class UrlSelection(val url: String, val linkTarget: LinkTarget) : Event {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is UrlSelection) return false

                if (url != other.url) return false
                return linkTarget == other.linkTarget
            }

            override fun hashCode(): Int = url.hashCode() * 31 + linkTarget.hashCode()

            override fun toString(): String = "UrlSelection(url=$url, linkTarget=$linkTarget)"
        }

        /**
         * Map equality is by content, so two events built from maps with the same entries are
         * equal regardless of insertion order or map implementation.
         */
        class CaptureAttributes(val attributes: Map<String, String>) : Event {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is CaptureAttributes) return false
                if (attributes != other.attributes) return false
                return true
            }

            override fun hashCode(): Int = attributes.hashCode()

            override fun toString(): String = "CaptureAttributes(attributes=$attributes)"
        }

        /**
         * Equal only when both key and value match. For example, key "a" (hash 97) with value 3
         * hashes to 97 * 31 + 3 = 3010.
         */
        class SetCustomState(val key: String, val value: Int) : Event {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is SetCustomState) return false

                if (key != other.key) return false
                return value == other.value
            }

            override fun hashCode(): Int = key.hashCode() * 31 + value.hashCode()

            override fun toString(): String = "SetCustomState(key=$key, value=$value)"
        }

        /**
         * Combines the location string hash with 1 or 0 for the dark-mode flag, following the same
         * pattern as OfferVisibilityChanged.
         */
        class LoadLayoutExperience(val currentLocation: String, val isDarkModeEnabled: Boolean) :
            Event {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is LoadLayoutExperience) return false

                if (currentLocation != other.currentLocation) return false
                return isDarkModeEnabled == other.isDarkModeEnabled
            }

            override fun hashCode(): Int = currentLocation.hashCode() * 31 + (if (isDarkModeEnabled) 1 else 0)

            override fun toString(): String =
                "LoadLayoutExperience(currentLocation=$currentLocation, isDarkModeEnabled=$isDarkModeEnabled)"
        }

        /**
         * Carries only the dark-mode flag, so there are just two distinct values, hashing to 1 and
         * 0.
         */
        class LoadSavedLayout(val isDarkModeEnabled: Boolean) : Event {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is LoadSavedLayout) return false

                return isDarkModeEnabled == other.isDarkModeEnabled
            }

            override fun hashCode(): Int = if (isDarkModeEnabled) 1 else 0

            override fun toString(): String = "LoadSavedLayout(isDarkModeEnabled=$isDarkModeEnabled)"
        }

        /**
         * Compares the wrapped throwable with its own equals, which for Throwable is identity.
         * Only events wrapping the very same exception instance are equal.
         */
        class UiException(val throwable: Throwable) : Event {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is UiException) return false
                if (throwable != other.throwable) return false
                return true
            }

            override fun hashCode(): Int = throwable.hashCode()

            override fun toString(): String = "UiException(throwable=$throwable)"
        }

        /**
         * Singletons with no payload, so they compare by identity like the other objects.
         */
        object PlacementReady : Event
        object PlacementInteractive : Event

        /**
         * Equality and hash come solely from type, so two warnings of the same
         * BoundingBoxWarningType are interchangeable.
         */
        class BoundingBoxWarning(val type: BoundingBoxWarningType) : Event {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is BoundingBoxWarning) return false
                return type == other.type
            }

            override fun hashCode(): Int = type.hashCode()

            override fun toString(): String = "BoundingBoxWarning(type=$type)"
        }
    }
}
