/*
 * Models a serializable choice among six predicate kinds, each case wrapping one predicate object
 * in a field named predicate.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Being sealed, kotlinx.serialization encodes each case with its SerialName as the type
 * discriminator, so changing a SerialName breaks decoding of data written with the old name.
 */
@Serializable
sealed class OuterLayoutWhenPredicate {
    @SerialName("DarkMode")
    @Serializable data class DarkMode(val predicate: DarkModePredicate) : OuterLayoutWhenPredicate()
    @SerialName("Breakpoint")
    @Serializable data class Breakpoint(val predicate: BreakpointPredicate) : OuterLayoutWhenPredicate()
    @SerialName("StaticBoolean")
    @Serializable data class StaticBoolean(val predicate: StaticBooleanPredicate) : OuterLayoutWhenPredicate()
    @SerialName("StaticString")
    @Serializable data class StaticString(val predicate: StaticStringPredicate) : OuterLayoutWhenPredicate()
    @SerialName("Progression")
    @Serializable data class Progression(val predicate: ProgressionPredicate) : OuterLayoutWhenPredicate()
    @SerialName("CustomState")
    @Serializable data class CustomState(val predicate: CustomStatePredicate) : OuterLayoutWhenPredicate()
}
