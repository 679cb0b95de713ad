/*
 * Converts network-layer conditional ("when") layout models into the core layout models used by
 * the rest of the app. The public entry point maps breakpoints, predicates, children, the optional
 * transition and the optional hide mode into a core WhenModel. Predicates go through
 * toWhenPredicateModel, which picks a core predicate per subtype and converts its condition with
 * one of the private toModel overloads, chosen by the condition's type. Everything here is a pure
 * mapping with no shared state, so the functions can be called in any order.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.BooleanCondition
import com.raltetia.core.model.layout.EqualityCondition
import com.raltetia.core.model.layout.ExistenceCondition
import com.raltetia.core.model.layout.OrderableCondition
import com.raltetia.core.model.layout.PredicateModel
import com.raltetia.core.model.placement.OfferLayout
import com.raltetia.data.api.RoktDataBinding
import com.raltetia.network.model.BooleanWhenCondition
import com.raltetia.network.model.EqualityWhenCondition
import com.raltetia.network.model.ExistenceWhenCondition
import com.raltetia.network.model.InTransition
import com.raltetia.network.model.LayoutSchemaModel
import com.raltetia.network.model.OrderableWhenCondition
import com.raltetia.network.model.OutTransition
import com.raltetia.network.model.WhenHidden
import com.raltetia.network.model.WhenPredicate
import com.raltetia.network.model.WhenTransition

/**
 * The order comes from the first child, mapped a second time with a null contextKey and used only
 * for its order. With no children the order is 0. Predicates are mapped with the given layoutType,
 * so a Position predicate keeps its index only for INNER layouts.
 */
fun com.raltetia.network.model.WhenModel<LayoutSchemaModel, WhenPredicate>.layoutSchemaChildrenToWhenModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: RoktDataBinding,
    layoutType: LayoutType
) = com.raltetia.core.model.layout.WhenModel(
    breakpoints = getBreakpoint(breakpoints),
    predicates = predicates.map { it.toWhenPredicateModel(layoutType) },
    children = mapLayoutSchemaChildren(
        breakpoints, offer, contextKey, dataBinding, layoutType
    ),
    transition = transition?.toTransitionModel(),
    hide = hide?.toHideModel(),
    order = children.takeIf { it.isNotEmpty() }?.get(0)?.toModel(
        breakpoints = breakpoints,
        offer = offer,
        contextKey = null,
        dataBinding = dataBinding,
        layoutType = layoutType
    )?.order ?: 0
)

/**
 * Maps children in list order and passes contextKey through unchanged, unlike the order lookup
 * above, which passes null. An empty children list gives an empty list.
 */
private fun com.raltetia.network.model.WhenModel<LayoutSchemaModel, WhenPredicate>.mapLayoutSchemaChildren(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String?,
    dataBinding: RoktDataBinding,
    layoutType: LayoutType
) = children.map { child ->
    child.toModel(
        breakpoints = breakpoints,
        offer = offer,
        contextKey = contextKey,
        dataBinding = dataBinding,
        layoutType = layoutType
    )
}

/**
 * Each branch copies the predicate's fields and converts its condition. The Kotlin overload is
 * resolved by the condition's declared type, so the same call can return an OrderableCondition,
 * EqualityCondition, BooleanCondition or ExistenceCondition. For example, a Position predicate
 * with value 2 keeps 2 under an INNER layout but gets null under any other layoutType. DarkMode
 * maps to PredicateModel.DarkModel. Any subtype without a branch throws IllegalArgumentException
 * with no message, and that exception aborts the whole WhenModel mapping.
 */
fun WhenPredicate.toWhenPredicateModel(layoutType: LayoutType) = when (this) {
    is WhenPredicate.Position -> PredicateModel.Position(
        condition = predicate.condition.toModel(),
        value = predicate.value.takeIf {
            // The position index is only kept for inner layouts
            layoutType == LayoutType.INNER
        }
    )

    is WhenPredicate.Progression -> PredicateModel.Progression(
        condition = predicate.condition.toModel(),
        value = predicate.value
    )

    is WhenPredicate.Breakpoint -> PredicateModel.Breakpoint(
        condition = predicate.condition.toModel(),
        value = predicate.value
    )

    is WhenPredicate.StaticBoolean -> PredicateModel.StaticBoolean(
        condition = predicate.condition.toModel(),
        value = predicate.value
    )

    is WhenPredicate.CustomState -> PredicateModel.CustomState(
        condition = predicate.condition.toModel(),
        key = predicate.key,
        value = predicate.value
    )

    is WhenPredicate.StaticString -> PredicateModel.StaticString(
        condition = predicate.condition.toModel(),
        input = predicate.input,
        value = predicate.value
    )

    is WhenPredicate.DarkMode -> PredicateModel.DarkModel(
        condition = predicate.condition.toModel(),
        value = predicate.value
    )

    is WhenPredicate.CreativeCopy -> PredicateModel.CreativeCopy(
        condition = predicate.condition.toModel(),
        value = predicate.value
    )

    else -> throw IllegalArgumentException()
}

/**
 * Maps each orderable condition to the core constant of the same name. Because this when is an
 * expression with no else, it must cover every constant.
 */
private fun OrderableWhenCondition.toModel() = when (this) {
    OrderableWhenCondition.Is -> OrderableCondition.Is
    OrderableWhenCondition.IsNot -> OrderableCondition.IsNot
    OrderableWhenCondition.IsBelow -> OrderableCondition.IsBelow
    OrderableWhenCondition.IsAbove -> OrderableCondition.IsAbove
}

/**
 * Equality conditions map one to one, with no else branch.
 */
private fun EqualityWhenCondition.toModel() = when (this) {
    EqualityWhenCondition.Is -> EqualityCondition.Is
    EqualityWhenCondition.IsNot -> EqualityCondition.IsNot
}

/**
 * Boolean conditions map one to one.
 */
private fun BooleanWhenCondition.toModel() = when (this) {
    BooleanWhenCondition.IsTrue -> BooleanCondition.IsTrue
    BooleanWhenCondition.IsFalse -> BooleanCondition.IsFalse
}

/**
 * Existence conditions map one to one.
 */
private fun ExistenceWhenCondition.toModel() = when (this) {
    ExistenceWhenCondition.Exists -> ExistenceCondition.Exists
    ExistenceWhenCondition.NotExists -> ExistenceCondition.NotExists
}

/**
 * A null transition list stays null and an empty one stays empty. Each entry keeps its duration
 * from its settings.
 */
private fun WhenTransition.toTransitionModel() = com.raltetia.core.model.layout.WhenTransition(
    inTransition = inTransition?.map {
        // FadeIn is the only in-transition handled. This when is used as a value, so it must cover
        // every InTransition subtype.
        when (it) {
            is InTransition.FadeIn -> com.raltetia.core.model.layout.InTransition.FadeInTransition(it.settings.duration)
        }
    },
    outTransition = outTransition?.map {
        // FadeOut is the only out-transition handled, under the same rule as above.
        when (it) {
            is OutTransition.FadeOut -> com.raltetia.core.model.layout.OutTransition.FadeOutTransition(it.settings.duration)
        }
    }
)

/**
 * Both hide modes map by name. This runs only when hide is non-null, so a missing hide leaves the
 * core model's hide null.
 */
private fun WhenHidden.toHideModel() = when (this) {
    WhenHidden.Visually -> com.raltetia.core.model.layout.WhenHidden.Visually
    WhenHidden.Functionally -> com.raltetia.core.model.layout.WhenHidden.Functionally
}
