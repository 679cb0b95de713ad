/*
 * Converts a layout ButtonModel into one of four button UI models (static link, close, response or
 * progress control), with helpers that map response options, signal types, actions and progression
 * directions to their UI counterparts. The extension first builds what all four variants share:
 * horizontal arrangements, vertical alignments, converted children and the per-state column
 * properties. The `when` then picks the variant and adds that variant's own fields. If the first
 * property set's default state has a background image, backgrounds are stripped from the button
 * states and the finished model is passed through toBoxUiModel with that background, so the
 * wrapper draws the image. Otherwise the variant model is returned unwrapped.
 */
package com.raltetia.core.uimodel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment

import com.raltetia.core.model.layout.ButtonModel
import com.raltetia.core.model.layout.ConditionalStyleTransitionModel
import com.raltetia.core.model.layout.ProgressionDirectionModel
import com.raltetia.core.model.placement.Action
import com.raltetia.core.model.placement.ResponseOption
import com.raltetia.core.model.placement.SignalType

/**
 * isDarkModeEnabled is never read here directly; it is only passed on to child conversion, to
 * transformBlockStateContainerProperties and to toBoxUiModel.
 */
@Suppress("COMPLEX_METHOD")
fun ButtonModel.toButtonUiModel(isDarkModeEnabled: Boolean): UiModel =
    run {
        // Entries of containerProperties are paired with entries of properties by position.
        // getOrNull means a properties list longer than containerProperties gets null shadows,
        // borders and blurs for the unmatched tail, and does not throw.
        val containerProperties = this.containerProperties
        // One arrangement entry is built per container state. Only a null containerProperties
        // falls back to a single Arrangement.Start entry; an empty list maps to an empty list.
        val horizontalArrangements = containerProperties?.map { state ->
            transformBlockStateHorizontalArrangements(state.arrangements, state.gaps)
        } ?: listOf(BasicStateBlockUiModel(Arrangement.Start))
        // Built the same way as the arrangements: null containerProperties gives a single
        // Alignment.Top entry, and an empty list stays empty.
        val verticalAlignments = containerProperties?.map { state ->
            transformBlockStateVerticalAlignments(state.alignments)
        } ?: listOf(BasicStateBlockUiModel(Alignment.Top))
        // Children are converted before the variant is known, so every branch below receives the
        // same child list built with the same dark-mode flag.
        val childModels = children.map {
            it.toUiModel(isDarkModeEnabled)
        }

        // Only the default state of the first property set is checked. A background image set only
        // on pressed, hovered, focussed or disabled, or only in a later set, does not select the
        // boxed path.
        val defaultBlockStates = this.properties?.firstOrNull()?.default
        val background = defaultBlockStates?.background
        // The result has one entry per properties entry and is null only when properties is null.
        // On the boxed path, background being non-null proves properties exists with at least one
        // entry, so this list is non-null and non-empty there.
        val buttonColumnUiModel = if (background?.backgroundImage != null) {
            // The background is drawn by the wrapping box, so it is dropped from the button states
            this.properties?.mapIndexed { index, stateModel ->
                transformBlockStateContainerProperties(
                    stateModel.copy(
                        default = stateModel.default?.copy(background = null),
                        pressed = stateModel.pressed?.copy(background = null),
                        hovered = stateModel.hovered?.copy(background = null),
                        focussed = stateModel.focussed?.copy(background = null),
                        disabled = stateModel.disabled?.copy(background = null)
                    ),
                    containerProperties?.getOrNull(index)?.shadows,
                    containerProperties?.getOrNull(index)?.borderPropertiesModels,
                    containerProperties?.getOrNull(index)?.blurs,
                    isDarkModeEnabled
                )
            } ?: this.properties?.mapIndexed { index, stateModel ->
                transformBlockStateContainerProperties(
                    stateModel,
                    containerProperties?.getOrNull(index)?.shadows,
                    containerProperties?.getOrNull(index)?.borderPropertiesModels,
                    containerProperties?.getOrNull(
                        index
                    )?.blurs,
                    isDarkModeEnabled
                )
            }
        } else {
            // No background image in the default state, so every state keeps its own background
            // and the button draws it itself.
            this.properties?.mapIndexed { index, stateModel ->
                transformBlockStateContainerProperties(
                    stateModel,
                    containerProperties?.getOrNull(index)?.shadows,
                    containerProperties?.getOrNull(index)?.borderPropertiesModels,
                    containerProperties?.getOrNull(
                        index
                    )?.blurs,
                    isDarkModeEnabled
                )
            }
        }

        // The `when` is the value returned by run, so it must cover every ButtonModel subtype. A
        // new subtype needs its own branch here before this compiles.
        when (this) {
            is ButtonModel.StaticLink -> {
                // The boxed and unboxed branches build the same StaticLinkUiModel. They differ
                // only in whether it is then wrapped by toBoxUiModel.
                val buttonUiModel = if (background?.backgroundImage != null) {
                    val src = src
                    val target = getLinkTarget(target = openTarget)
                    // Unlike buttonColumnUiModel, these per-state column properties are built from
                    // the original states, so they are not stripped of their background.
                    val blockStates = this.properties?.mapIndexed { index, stateModel ->
                        transformBlockStateColumnPropertiesNew(
                            stateModel,
                            containerProperties?.getOrNull(index)
                        )
                    }
                    // Only a ConditionalStyleTransitionModel contributes a transition. Any other
                    // transition type, or none, leaves the transition property null.
                    val transition = this.propertiesTransition as? ConditionalStyleTransitionModel
                    // When the conditional transition has no style, the property is null even
                    // though its duration may still be non-zero.
                    val columnPropertiesNew = transition?.style?.let {
                        transformColumnPropertiesNew(
                            it.property,
                            containerProperty = it.containerProperty
                        )
                    }
                    // The duration falls back to 0 when there is no conditional transition; for
                    // example, a null propertiesTransition gives transitionDuration 0.
                    val duration = (this.propertiesTransition
                        as? ConditionalStyleTransitionModel)?.duration ?: 0
                    // The full link model is built first so that toBoxUiModel can take it as the
                    // content it wraps.
                    val staticLinkUiModel = StaticLinkUiModel(
                        properties = buttonColumnUiModel,
                        horizontalArrangements = horizontalArrangements,
                        verticalAlignments = verticalAlignments,
                        buttonProperties = blockStates,
                        transitionProperty = columnPropertiesNew,
                        transitionDuration = duration,
                        children = childModels,
                        src = src,
                        openTarget = target
                    )
                    // Both `!!` operators hold on this path. The background was read from
                    // properties.firstOrNull().default and found non-null, so element 0 of
                    // buttonColumnUiModel exists and the same chain yields that background again.
                    staticLinkUiModel.toBoxUiModel(
                        generalPropertiesUiModel = buttonColumnUiModel!![0].default
                            as GeneralPropertiesUiModel,
                        backgroundPropertiesModel = this.properties?.firstOrNull()?.default?.background!!,
                        isDarkModeEnabled = isDarkModeEnabled
                    )
                } else {
                    // Unboxed path: the link is returned directly, with backgrounds left inside
                    // its states.
                    val src = src
                    // The link target is converted the same way as on the boxed path, here with a
                    // positional argument.
                    val target = getLinkTarget(openTarget)
                    val blockStates =
                        properties?.mapIndexed { index, stateModel ->
                            transformBlockStateColumnPropertiesNew(
                                stateModel,
                                containerProperties?.getOrNull(index)
                            )
                        }
                    // Same rule as the boxed path: only a conditional transition yields a style
                    // and a duration.
                    val transition = this.propertiesTransition as? ConditionalStyleTransitionModel
                    val columnPropertiesNew = transition?.style?.let {
                        transformColumnPropertiesNew(
                            property = it.property,
                            containerProperty = it.containerProperty
                        )
                    }
                    val duration = (this.propertiesTransition
                        as? ConditionalStyleTransitionModel)?.duration ?: 0

                    // Same fields as the boxed link model, but this one is the result itself and
                    // is not wrapped.
                    StaticLinkUiModel(
                        properties = buttonColumnUiModel,
                        horizontalArrangements = horizontalArrangements,
                        verticalAlignments = verticalAlignments,
                        buttonProperties = blockStates,
                        transitionProperty = columnPropertiesNew,
                        transitionDuration = duration,
                        children = childModels,
                        src = src,
                        openTarget = target
                    )
                }
                // The if expression already chose between the wrapped and the plain model, so this
                // is the branch result.
                buttonUiModel
            }

            is ButtonModel.Close -> {
                // Same structure as the static link branch, without src or open target.
                val closeButtonUiModel = if (background?.backgroundImage != null) {
                    // Per-state column properties come from the unmodified states, backgrounds
                    // included, paired by index with container properties.
                    val states = this.properties?.mapIndexed { index, stateModel ->
                        transformBlockStateColumnPropertiesNew(
                            stateModel,
                            containerProperties?.getOrNull(index)
                        )
                    }
                    // A non-conditional transition gives a null transition property and duration
                    // 0.
                    val transition = this.propertiesTransition as? ConditionalStyleTransitionModel
                    val transitionProperties = transition?.style?.let {
                        transformColumnPropertiesNew(it.property, it.containerProperty)
                    }
                    val transitionDuration = (this.propertiesTransition
                        as? ConditionalStyleTransitionModel)?.duration ?: 0
                    // Built before wrapping so the box receives the complete close button as its
                    // content.
                    val closeUiModel = CloseButtonUiModel(
                        properties = buttonColumnUiModel,
                        verticalAlignments = verticalAlignments,
                        horizontalArrangements = horizontalArrangements,
                        buttonProperties = states,
                        transitionProperty = transitionProperties,
                        transitionDuration = transitionDuration,
                        children = childModels
                    )
                    // The `!!` operators are safe for the same reason as in the link branch: a
                    // non-null default background implies a first properties entry.
                    closeUiModel.toBoxUiModel(
                        generalPropertiesUiModel = buttonColumnUiModel!![0].default
                            as GeneralPropertiesUiModel,
                        backgroundPropertiesModel = this.properties?.firstOrNull()?.default?.background!!,
                        isDarkModeEnabled = isDarkModeEnabled
                    )
                } else {
                    // Unboxed close button: identical inputs, returned without a wrapper.
                    val states = this.properties?.mapIndexed { index, stateModel ->
                        transformBlockStateColumnPropertiesNew(
                            stateModel,
                            containerProperties?.getOrNull(index)
                        )
                    }
                    // Same conditional-transition handling as the boxed close path.
                    val transition =
                        this.propertiesTransition as? ConditionalStyleTransitionModel
                    val transitionProperties = transition?.style?.let {
                        transformColumnPropertiesNew(it.property, it.containerProperty)
                    }
                    val transitionDuration = (this.propertiesTransition
                        as? ConditionalStyleTransitionModel)?.duration ?: 0
                    // This model is the branch result with backgrounds still inside its states.
                    CloseButtonUiModel(
                        properties = buttonColumnUiModel,
                        verticalAlignments = verticalAlignments,
                        horizontalArrangements = horizontalArrangements,
                        buttonProperties = states,
                        transitionProperty = transitionProperties,
                        transitionDuration = transitionDuration,
                        children = childModels
                    )
                }
                // Holds either the box wrapper or the plain close model, depending on the
                // background image.
                closeButtonUiModel
            }

            is ButtonModel.Response -> {
                // Adds a response option and an open target to the shared fields.
                val responseButtonUiModel = if (background?.backgroundImage != null) {
                    // A null responseOption gives a null response UI model rather than failing.
                    val response = transformResponseOption(responseOption)
                    val states = this.properties?.mapIndexed { index, stateModel ->
                        transformBlockStateColumnPropertiesNew(
                            stateModel,
                            containerProperties?.getOrNull(index)
                        )
                    }
                    // Only a conditional transition supplies a transition style and a duration.
                    val transition = this.propertiesTransition as? ConditionalStyleTransitionModel
                    val transitionProperties = transition?.style?.let {
                        transformColumnPropertiesNew(it.property, it.containerProperty)
                    }
                    val transitionDuration = (this.propertiesTransition
                        as? ConditionalStyleTransitionModel)?.duration ?: 0
                    // The right-hand side reads the button's own openTarget; the new local then
                    // shadows it for the constructor call below.
                    val openTarget = getLinkTarget(openTarget)
                    // Built first so that toBoxUiModel can wrap the complete response button.
                    val responseUiModel = ResponseButtonUiModel(
                        properties = buttonColumnUiModel,
                        verticalAlignments = verticalAlignments,
                        horizontalArrangements = horizontalArrangements,
                        children = childModels,
                        buttonProperties = states,
                        transitionProperty = transitionProperties,
                        transitionDuration = transitionDuration,
                        responseOption = response,
                        openTarget = openTarget
                    )
                    // Wrapped with the first default background, which is known to be non-null on
                    // this path.
                    responseUiModel.toBoxUiModel(
                        generalPropertiesUiModel = buttonColumnUiModel!![0].default
                            as GeneralPropertiesUiModel,
                        backgroundPropertiesModel = this.properties?.firstOrNull()?.default?.background!!,
                        isDarkModeEnabled = isDarkModeEnabled
                    )
                } else {
                    // Unboxed response button: the same conversions, without the wrapper.
                    val response = transformResponseOption(responseOption)
                    val states = this.properties?.mapIndexed { index, stateModel ->
                        transformBlockStateColumnPropertiesNew(
                            stateModel,
                            containerProperties?.getOrNull(index)
                        )
                    }
                    // A non-conditional transition yields no style and duration 0.
                    val transition =
                        this.propertiesTransition as? ConditionalStyleTransitionModel
                    val transitionProperties = transition?.style?.let {
                        transformColumnPropertiesNew(it.property, it.containerProperty)
                    }
                    val transitionDuration = (this.propertiesTransition
                        as? ConditionalStyleTransitionModel)?.duration ?: 0
                    // Converted the same way as on the boxed path.
                    val openTarget = getLinkTarget(openTarget)
                    // This model is returned directly, with backgrounds left in its states.
                    ResponseButtonUiModel(
                        properties = buttonColumnUiModel,
                        verticalAlignments = verticalAlignments,
                        horizontalArrangements = horizontalArrangements,
                        children = childModels,
                        buttonProperties = states,
                        transitionProperty = transitionProperties,
                        transitionDuration = transitionDuration,
                        responseOption = response,
                        openTarget = openTarget
                    )
                }
                // Either the boxed or the plain response model, chosen by the default background
                // image.
                responseButtonUiModel
            }

            is ButtonModel.ProgressControl -> {
                // Adds only a progression direction to the shared fields.
                val progressControlUiModel = if (background?.backgroundImage != null) {
                    // The local converts and shadows the button's direction property; the
                    // right-hand side still reads the property.
                    val direction = getProgressControlDirection(direction)
                    // States are taken unmodified, backgrounds included, and paired by index with
                    // container properties.
                    val states = this.properties?.mapIndexed { index, stateModel ->
                        transformBlockStateColumnPropertiesNew(
                            stateModel,
                            containerProperties?.getOrNull(index)
                        )
                    }
                    // Only a conditional transition contributes; anything else gives null and 0.
                    val transition =
                        this.propertiesTransition as? ConditionalStyleTransitionModel
                    val transitionProperties = transition?.style?.let {
                        transformColumnPropertiesNew(it.property, it.containerProperty)
                    }
                    val transitionDuration = (this.propertiesTransition
                        as? ConditionalStyleTransitionModel)?.duration ?: 0
                    // Built before wrapping so the box gets the complete progress control as its
                    // content.
                    val progressUiModel = ProgressControlUiModel(
                        properties = buttonColumnUiModel,
                        verticalAlignments = verticalAlignments,
                        horizontalArrangements = horizontalArrangements,
                        buttonProperties = states,
                        transitionProperty = transitionProperties,
                        transitionDuration = transitionDuration,
                        direction = direction,
                        children = childModels
                    )
                    // The `!!` operators are backed by the non-null first default background that
                    // selected this path.
                    progressUiModel.toBoxUiModel(
                        generalPropertiesUiModel = buttonColumnUiModel!![0].default
                            as GeneralPropertiesUiModel,
                        backgroundPropertiesModel = this.properties?.firstOrNull()?.default?.background!!,
                        isDarkModeEnabled = isDarkModeEnabled
                    )
                } else {
                    // Unboxed progress control: same conversions, no wrapper.
                    val direction = getProgressControlDirection(direction)
                    val states = this.properties?.mapIndexed { index, stateModel ->
                        transformBlockStateColumnPropertiesNew(
                            stateModel,
                            containerProperties?.getOrNull(index)
                        )
                    }
                    // Same conditional-transition handling as the boxed path.
                    val transition =
                        this.propertiesTransition as? ConditionalStyleTransitionModel
                    val transitionProperties = transition?.style?.let {
                        transformColumnPropertiesNew(it.property, it.containerProperty)
                    }
                    val transitionDuration = (this.propertiesTransition
                        as? ConditionalStyleTransitionModel)?.duration ?: 0
                    // Returned directly, with each state keeping its own background.
                    ProgressControlUiModel(
                        properties = buttonColumnUiModel,
                        verticalAlignments = verticalAlignments,
                        horizontalArrangements = horizontalArrangements,
                        buttonProperties = states,
                        transitionProperty = transitionProperties,
                        transitionDuration = transitionDuration,
                        direction = direction,
                        children = childModels
                    )
                }
                // Either the box wrapper or the plain progress control model.
                progressControlUiModel
            }
        }
    }

/**
 * Copies every field one to one, converting only action and signalType. A null option gives null
 * instead of an empty model.
 */
internal fun transformResponseOption(
    responseOption: ResponseOption?
) = responseOption?.let {
    ResponseOptionUiModel(
        id = it.id,
        action = toActionUiModel(it.action),
        instanceGuid = it.instanceGuid,
        token = it.token,
        signalType = toSignalUiModel(it.signalType),
        shortLabel = it.shortLabel,
        longLabel = it.longLabel,
        shortSuccessLabel = it.shortSuccessLabel,
        isPositive = it.isPositive,
        url = it.url,
        ignoreBranch = it.ignoreBranch
    )
}

/**
 * Keep it in step with toSignalTypeModel below so the round trip stays lossless.
 */
private fun toSignalUiModel(signalType: SignalType) = when (signalType) {
    // Only the two response signal types have their own UI value.
    SignalType.SignalResponse -> SignalTypeUiModel.SignalResponse
    SignalType.SignalGatedResponse -> SignalTypeUiModel.SignalGatedResponse
    // The other signal types name events, never a response option.
    else -> SignalTypeUiModel.SignalResponse
}

/**
 * The explicit null branch makes this `when` exhaustive over the nullable Action, so a missing
 * action stays null.
 */
private fun toActionUiModel(action: Action?) = when (action) {
    Action.Url -> ActionUiModel.Url
    Action.CaptureOnly -> ActionUiModel.CaptureOnly
    null -> null
}

/**
 * No else branch is needed because the UI type has exactly these two values. Each maps back to the
 * SignalType it was built from in toSignalUiModel.
 */
fun SignalTypeUiModel.toSignalTypeModel(): SignalType = when (this) {
    SignalTypeUiModel.SignalResponse -> SignalType.SignalResponse
    SignalTypeUiModel.SignalGatedResponse -> SignalType.SignalGatedResponse
}

/**
 * A one-to-one mapping. A new ProgressionDirectionModel value stops this exhaustive `when` from
 * compiling until a branch is added.
 */
private fun getProgressControlDirection(direction: ProgressionDirectionModel) = when (direction) {
    ProgressionDirectionModel.Forward -> ProgressionDirectionUiModel.Forward
    ProgressionDirectionModel.Backward -> ProgressionDirectionUiModel.Backward
}
