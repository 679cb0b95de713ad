/*
 * Closed set of predicate variants, each pairing a condition with the value it is tested against.
 * The condition's type (equality, orderable, boolean or existence) limits which comparisons each
 * variant can express.
 */
package com.raltetia.core.model.layout

sealed class PredicateModel {
    class StaticString(
        val condition: EqualityCondition,
        val input: String,
        val value: String,
    ): PredicateModel()
    class Breakpoint(
        val condition: OrderableCondition,
        val value: String,
    ): PredicateModel()
    class StaticBoolean(
        val condition: BooleanCondition,
        val value: Boolean,
    ): PredicateModel()
    /**
     * This is the only variant whose value is nullable, so any code reading a position value must
     * handle null.
     */
    class Position(
        val condition: OrderableCondition,
        val value: String?,
    ): PredicateModel()
    class Progression(
        val condition: OrderableCondition,
        val value: String,
    ): PredicateModel()
    class CreativeCopy(
        val condition: ExistenceCondition,
        val value: String,
    ): PredicateModel()
    class CustomState(
        val condition: OrderableCondition,
        val key: String,
        val value: Int
    ): PredicateModel()
    class DarkModel(
        val condition: EqualityCondition,
        val value: Boolean
    ): PredicateModel()
}
