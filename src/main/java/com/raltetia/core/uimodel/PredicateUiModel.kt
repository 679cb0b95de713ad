/*
 * Defines a closed family of predicate models, each pairing one kind of when-condition with the
 * value it is tested against, so a `when` over PredicateUiModel can cover every case without an
 * else branch.
 */
package com.raltetia.core.uimodel

/**
 * The subclasses are plain classes without equals overrides, so two instances holding the same
 * fields still compare unequal.
 */
internal sealed class PredicateUiModel {
    class BreakpointUiModel(val condition: OrderableWhenUiCondition, val value: String) : PredicateUiModel()

    class CreativeCopyUiModel(
        val condition: ExistenceWhenUiCondition,
        val value: String
    ) : PredicateUiModel()

    class CustomStateUiModel(val condition: OrderableWhenUiCondition, val key: String, val value: Int) :
        PredicateUiModel()

    class DarkModelUiModel(val condition: EqualityWhenUiCondition, val value: Boolean) : PredicateUiModel()

    class PositionUiModel(val condition: OrderableWhenUiCondition, val value: String?) : PredicateUiModel()

    class ProgressionUiModel(val condition: OrderableWhenUiCondition, val value: String) : PredicateUiModel()

    class StaticBooleanUiModel(val condition: BooleanWhenUiCondition, val value: Boolean) : PredicateUiModel()

    class StaticStringUiModel(
        val condition: EqualityWhenUiCondition,
        val input: String,
        val value: String
    ) : PredicateUiModel()
}
