/*
 * Turns a layout WhenModel into a WhenUiModel, then decides at render time whether that block's
 * children should show. toWhenUiModel converts predicates, breakpoints, children and transitions
 * into UI types once. evaluate is then called with the current size, offer position and counts,
 * dark mode flag, custom state and copy. For each predicate it derives an actual value and a
 * target value and passes them to the condition evaluator for that condition type; the block
 * matches only when every predicate passes.
 */
package com.raltetia.core.uimodel

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import com.raltetia.core.model.layout.BooleanCondition
import com.raltetia.core.model.layout.EqualityCondition
import com.raltetia.core.model.layout.ExistenceCondition
import com.raltetia.core.model.layout.InTransition
import com.raltetia.core.model.layout.OrderableCondition
import com.raltetia.core.model.layout.OutTransition
import com.raltetia.core.model.layout.PredicateModel
import com.raltetia.core.model.layout.WhenHidden
import com.raltetia.core.model.layout.WhenModel

/**
 * A block shown only while all its predicates hold; hideIfNotMatched keeps it laid out but invisible
 * otherwise.
 */
data class WhenUiModel internal constructor(
    override val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?,
    internal val predicates: List<PredicateUiModel>,
    val breakpoints: Map<BreakPointUiModel, Int>,
    val children: List<UiModel>,
    val isDarkModeEnabled: Boolean,
    val enterTransitions: EnterTransition,
    val exitTransitions: ExitTransition,
    val hideIfNotMatched: Boolean
) : BlockStateUiModel

/**
 * Each properties entry becomes a BasicStateBlockUiModel with null fields and a bare Modifier, so
 * only the list's length carries over and a null list stays null. Children are converted
 * recursively with the same dark mode flag, and hideIfNotMatched is true only for
 * WhenHidden.Functionally.
 */
internal fun WhenModel.toWhenUiModel(
    isDarkModeEnabled: Boolean
): UiModel = WhenUiModel(
    properties = properties?.map { BasicStateBlockUiModel(GeneralPropertiesUiModel(null, Modifier, null, null)) },
    predicates = predicates.map { it.toPredicateUiModel() },
    breakpoints = breakpoints.transformBreakpoints(),
    children = children.map { it.toUiModel(isDarkModeEnabled) },
    isDarkModeEnabled = isDarkModeEnabled,
    enterTransitions = transition?.inTransition.toEnterTransitionUiModel(),
    exitTransitions = transition?.outTransition.toExitTransitionUiModel(),
    hideIfNotMatched = hide == WhenHidden.Functionally
)

/**
 * Returns true only if every predicate passes. An empty predicate list gives true, because all is
 * true on an empty list.
 */
internal fun WhenUiModel.evaluate(
    dpSize: DpSize,
    offerPosition: Int,
    totalOffer: Int,
    viewableItems: Int,
    isDarkModeEnabled: Boolean,
    customStateMap: Map<String, Int?>,
    creativeCopy: Map<String, String>
): Boolean {
    // The actual value is what the predicate is measured against: width truncated to whole dp, or
    // the page index. For example, offerPosition 5 with viewableItems 2 gives 2.5, truncated to 2.
    // If viewableItems is 0, the double division gives Infinity or NaN, which toInt turns into
    // Int.MAX_VALUE or 0. For dark mode this value is just predicate.value encoded as 1 or 0; it
    // is not read from the device.
    val result = predicates.map { predicate ->
        val actualValue = when (predicate) {
            is PredicateUiModel.BreakpointUiModel -> dpSize.width.value.toInt()
            is PredicateUiModel.ProgressionUiModel -> (offerPosition / viewableItems.toDouble()).toInt()
            is PredicateUiModel.PositionUiModel -> offerPosition
            is PredicateUiModel.CustomStateUiModel -> customStateMap[predicate.key]
            is PredicateUiModel.DarkModelUiModel -> if (predicate.value) 1 else 0
            else -> null
        }

        val predicateValue = when (predicate) {
            is PredicateUiModel.BreakpointUiModel -> BreakPointUiModel.from(predicate.value)?.let {
                // An unknown breakpoint name, or a breakpoint with no entry in the map, leaves the
                // target null, and the orderable evaluator then returns false.
                breakpoints[it]
            }
            is PredicateUiModel.ProgressionUiModel -> {
                val predicateValue = predicate.value.toInt()
                // Total pages are also truncated. For example, 7 offers with 3 visible gives 2.33,
                // so 2. A predicate of -1 then targets page 2 - 1 = 1.
                val normalisedTotalPages = (totalOffer / viewableItems.toDouble()).toInt()
                getNormalisedProgression(normalisedTotalPages, predicateValue)
            }
            is PredicateUiModel.PositionUiModel -> {
                val predicateValue = predicate.value
                // A null position value leaves the target null, so this predicate fails whatever
                // its condition.
                predicateValue?.let {
                    // A negative value counts back from the total. With 4 offers, -1 becomes 3 and
                    // is compared directly with offerPosition.
                    getNormalisedPosition(totalOffer, predicateValue.toInt())
                }
            }

            is PredicateUiModel.CustomStateUiModel -> predicate.value
            else -> null
        }

        // This when is the lambda's result, so it must cover every PredicateUiModel subtype. The
        // condition's type picks which evaluate overload runs.
        when (predicate) {
            is PredicateUiModel.BreakpointUiModel -> {
                predicate.condition.evaluate(actualValue, predicateValue)
            }
            is PredicateUiModel.ProgressionUiModel -> {
                // The cast holds because the first when always yields an Int for progression
                // predicates.
                predicate.condition.evaluate(actualValue as Int, predicateValue)
            }
            is PredicateUiModel.StaticBooleanUiModel -> {
                predicate.condition.evaluate(predicate.value)
            }

            is PredicateUiModel.CreativeCopyUiModel -> {
                // A key missing from creativeCopy yields null, which the existence check treats
                // like an empty string.
                predicate.condition.evaluate(creativeCopy[predicate.value])
            }

            is PredicateUiModel.DarkModelUiModel -> predicate.condition.evaluate(
                actualValue == 1,
                isDarkModeEnabled
            )

            is PredicateUiModel.StaticStringUiModel -> {
                // Compares two values held by the predicate itself, so no runtime input affects
                // the result.
                predicate.condition.evaluate(predicate.input, predicate.value)
            }

            is PredicateUiModel.PositionUiModel -> {
                predicate.condition.evaluate(actualValue, predicateValue)
            }

            is PredicateUiModel.CustomStateUiModel -> {
                // Shadows the outer predicateValue with the same predicate.value, so the outer one
                // is not used here.
                val predicateValue = predicate.value
                predicate.condition.evaluate(actualValue, predicateValue)
            }
        }
    }
    return result.all { it }
}

/**
 * A null on either side returns false for every condition, including IsNot. For example, IsAbove
 * with width 600 and breakpoint 480 returns true.
 */
private fun OrderableWhenUiCondition.evaluate(
    actualValue: Int?,
    predicateValue: Int?
): Boolean {
    if (actualValue == null || predicateValue == null) return false

    return when (this) {
        OrderableWhenUiCondition.IsAbove -> actualValue > predicateValue
        OrderableWhenUiCondition.IsBelow -> actualValue < predicateValue
        OrderableWhenUiCondition.Is -> actualValue == predicateValue
        OrderableWhenUiCondition.IsNot -> actualValue != predicateValue
    }
}

private fun EqualityWhenUiCondition.evaluate(
    actualValue: Boolean,
    predicateValue: Boolean
): Boolean = when (this) {
    EqualityWhenUiCondition.Is -> actualValue == predicateValue
    EqualityWhenUiCondition.IsNot -> actualValue != predicateValue
}

private fun EqualityWhenUiCondition.evaluate(
    actualValue: String?,
    predicateValue: String?
): Boolean = when (this) {
    EqualityWhenUiCondition.Is -> actualValue == predicateValue
    EqualityWhenUiCondition.IsNot -> actualValue != predicateValue
}

/**
 * Checks whether the value is present, treating null and empty strings as absent.
 */
private fun ExistenceWhenUiCondition.evaluate(actualValue: String?): Boolean = when (this) {
    ExistenceWhenUiCondition.Exists -> !actualValue.isNullOrEmpty()
    ExistenceWhenUiCondition.NotExists -> actualValue.isNullOrEmpty()
}

private fun BooleanWhenUiCondition.evaluate(actualValue: Boolean): Boolean = when (this) {
    BooleanWhenUiCondition.IsTrue -> actualValue
    BooleanWhenUiCondition.IsFalse -> !actualValue
}

/**
 * Maps each domain predicate one-to-one to its UI counterpart, copying its fields. The condition
 * is converted by whichever toWhenUiCondition overload matches its static type.
 */
private fun PredicateModel.toPredicateUiModel(): PredicateUiModel = when (this) {
    is PredicateModel.Breakpoint -> {
        PredicateUiModel.BreakpointUiModel(condition.toWhenUiCondition(), value)
    }

    is PredicateModel.Position -> {
        PredicateUiModel.PositionUiModel(condition.toWhenUiCondition(), value)
    }

    is PredicateModel.StaticString -> {
        PredicateUiModel.StaticStringUiModel(
            condition = condition.toWhenUiCondition(),
            input = input,
            value = value
        )
    }

    is PredicateModel.StaticBoolean -> {
        PredicateUiModel.StaticBooleanUiModel(condition.toWhenUiCondition(), value)
    }

    is PredicateModel.CustomState -> {
        PredicateUiModel.CustomStateUiModel(condition.toWhenUiCondition(), key, value)
    }

    is PredicateModel.Progression -> {
        PredicateUiModel.ProgressionUiModel(condition.toWhenUiCondition(), value)
    }

    is PredicateModel.CreativeCopy -> {
        PredicateUiModel.CreativeCopyUiModel(condition.toWhenUiCondition(), value)
    }

    is PredicateModel.DarkModel -> {
        PredicateUiModel.DarkModelUiModel(condition.toWhenUiCondition(), value)
    }
}

/**
 * Each domain condition maps to the UI condition of the same name, which keeps domain enums out of
 * evaluate.
 */
private fun OrderableCondition.toWhenUiCondition(): OrderableWhenUiCondition = when (this) {
    OrderableCondition.IsAbove -> OrderableWhenUiCondition.IsAbove
    OrderableCondition.IsBelow -> OrderableWhenUiCondition.IsBelow
    OrderableCondition.Is -> OrderableWhenUiCondition.Is
    OrderableCondition.IsNot -> OrderableWhenUiCondition.IsNot
}

private fun EqualityCondition.toWhenUiCondition(): EqualityWhenUiCondition = when (this) {
    EqualityCondition.Is -> EqualityWhenUiCondition.Is
    EqualityCondition.IsNot -> EqualityWhenUiCondition.IsNot
}

private fun ExistenceCondition.toWhenUiCondition(): ExistenceWhenUiCondition = when (this) {
    ExistenceCondition.Exists -> ExistenceWhenUiCondition.Exists
    ExistenceCondition.NotExists -> ExistenceWhenUiCondition.NotExists
}

private fun BooleanCondition.toWhenUiCondition(): BooleanWhenUiCondition = when (this) {
    BooleanCondition.IsTrue -> BooleanWhenUiCondition.IsTrue
    BooleanCondition.IsFalse -> BooleanWhenUiCondition.IsFalse
}

/**
 * Only fade-in entries contribute; they are combined with + onto EnterTransition.None, and other
 * kinds are skipped. A null list, or one with no fades, gives EnterTransition.None.
 */
private fun List<InTransition>?.toEnterTransitionUiModel(): EnterTransition {
    return this?.fold(EnterTransition.None) { acc, inTransition ->
        if (inTransition is InTransition.FadeInTransition) {
            acc + fadeIn(animationSpec = tween(durationMillis = inTransition.duration))
        } else {
            acc
        }
    } ?: EnterTransition.None
}

/**
 * Mirrors the enter conversion: only fade-out entries are combined, and a null list or one with no
 * fades gives ExitTransition.None.
 */
private fun List<OutTransition>?.toExitTransitionUiModel(): ExitTransition {
    return this?.fold(ExitTransition.None) { acc, outTransition ->
        if (outTransition is OutTransition.FadeOutTransition) {
            acc + fadeOut(animationSpec = tween(durationMillis = outTransition.duration))
        } else {
            acc
        }
    } ?: ExitTransition.None
}

/**
 * When the predicateValue is non-negative, it returns value
 * When the predicateValue is negative, we get total count + predicateValue.
 * For example, if the total count is 4, +3 will count from front of the list and return 3, while -1 will result in 4 - 1 = 3
 */
private fun getNormalisedPosition(
    totalOffers: Int,
    predicateValue: Int
): Int = if (predicateValue < 0) {
    // Values below -totalOffers stay negative. For example, 4 offers with -6 gives -2.
    totalOffers + predicateValue
} else {
    predicateValue
}

/**
 * When the predicateValue is non-negative, it returns value
 * When the predicateValue is negative, we get total count + predicateValue.
 * For example, if the total count is 4, +3 will count from front of the list and return 3, while -1 will result in 4 - 1 = 3
 */
private fun getNormalisedProgression(
    totalPages: Int,
    predicateValue: Int
): Int = if (predicateValue < 0) {
    // As with positions, a value below -totalPages stays negative. For example, 2 pages with -3
    // gives -1.
    totalPages + predicateValue
} else {
    predicateValue
}
