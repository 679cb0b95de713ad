/*
 * Describes the conditions under which a layout variant applies, with each case wrapping exactly
 * one predicate of its own kind. Serialization tells the cases apart by their SerialName, so
 * renaming one would stop existing encoded data from decoding.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because the class is sealed, every case is known at compile time, so a when expression over it
 * can be exhaustive and must be updated whenever a case is added.
 */
@Serializable
sealed class LayoutVariantWhenPredicate {
    /**
     * This is the only case whose predicate is generic, and it fixes the key type to
     * LayoutVariantDomainStateKey.
     */
    @Serializable
    @SerialName("DomainState")
    data class DomainState(
        val predicate: DomainStatePredicate<LayoutVariantDomainStateKey>,
    ) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName("DarkMode")
    data class DarkMode(
        val predicate: DarkModePredicate,
    ) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName("StaticBoolean")
    data class StaticBoolean(
        val predicate: StaticBooleanPredicate,
    ) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName("StaticString")
    data class StaticString(
        val predicate: StaticStringPredicate,
    ) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName("CreativeCopy")
    data class CreativeCopy(
        val predicate: CreativeCopyPredicate,
    ) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName("Progression")
    data class Progression(
        val predicate: ProgressionPredicate,
    ) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName("Position")
    data class Position(
        val predicate: PositionPredicate,
    ) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName("Breakpoint")
    data class Breakpoint(
        val predicate: BreakpointPredicate,
    ) : LayoutVariantWhenPredicate()

    @Serializable
    @SerialName("CustomState")
    data class CustomState(
        val predicate: CustomStatePredicate,
    ) : LayoutVariantWhenPredicate()
}
