/*
 * Turns a column layout model into a Compose-ready column UI model whose settings are kept per
 * interaction state (default, pressed, hovered, focussed, disabled). toColumnUiModel pairs each
 * entry of properties with the containerProperties entry at the same index, and converts the
 * children recursively. When the first properties block has a default background image, every
 * state's background is cleared and the column is handed to toBoxUiModel, so the image is drawn
 * around it. The getVerticalArrangement and getHorizontalAlignment helpers map flex justification,
 * alignment and gap values to Compose Arrangement and Alignment values, and the
 * transformBlockState helpers apply them to each state.
 */
package com.raltetia.core.uimodel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import com.raltetia.core.model.layout.BackgroundPropertiesModel
import com.raltetia.core.model.layout.BasicStateBlockModel
import com.raltetia.core.model.layout.ColumnModel
import com.raltetia.core.model.layout.ConditionalStyleTransitionModel
import com.raltetia.core.model.layout.FlexAlignmentModel
import com.raltetia.core.model.layout.FlexJustificationModel

/**
 * Data class representing a column view in the user interface.
 *
 * @property properties A list of state blocks for the column's overall properties (e.g., visibility, opacity)
 * (General Properties of a block).
 * @property verticalArrangements A list of state blocks for defining how child elements are arranged vertically
 * within the column.
 * @property horizontalAlignments A list of state blocks for specifying how child elements are aligned
 * horizontally within the column.
 * @property overflow A list of mode blocks for handling content overflow within the column's bounds.
 * @property groupDescendants Indicates whether the column group all of its descendants.
 * This property can be overridden by group descendants property from the parent view.
 * @property children The list of UI model subcomponents of the column.
 * @property columnProperties A list of state blocks for additional column properties (e.g., background color, padding).
 * @property transitionProperty on Property changes.
 * @property transitionDuration on Property changes.
 */
class ColumnUiModel(
    override val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?,
    private val verticalArrangements: List<BasicStateBlockUiModel<Arrangement.Vertical>>,
    private val horizontalAlignments: List<BasicStateBlockUiModel<Alignment.Horizontal>>,
    private val overflow: List<OverflowUiModel>,
    private val groupDescendants: Boolean,
    private val children: List<UiModel>,
    private val columnProperties: List<BasicStateBlockUiModel<ContainerPropertiesUiModel>>?,
    private val transitionProperty: ContainerPropertiesUiModel?,
    private val transitionDuration: Int
) : BlockStateUiModel {

    fun getChildren() = children

    fun getColumnProperties() = columnProperties
    fun getGroupDescendants() = groupDescendants
    fun getOverflow() = overflow
    fun getTransitionDuration() = transitionDuration

    fun getTransitionProperty() = transitionProperty

    /**
     * Compares all nine constructor values, including the private arrangement and alignment lists
     * that have no getter, so two columns are equal only if every state block matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColumnUiModel) return false

        if (properties != other.properties) return false
        if (verticalArrangements != other.verticalArrangements) return false
        if (horizontalAlignments != other.horizontalAlignments) return false
        if (overflow != other.overflow) return false
        if (groupDescendants != other.groupDescendants) return false
        if (children != other.children) return false
        if (columnProperties != other.columnProperties) return false
        if (transitionProperty != other.transitionProperty) return false
        return transitionDuration == other.transitionDuration
    }

    /**
     * Uses the same nine values as equals, in the same order; for the nullable lists and
     * transition property, Kotlin's nullable hashCode gives 0 for null.
     */
    override fun hashCode(): Int {
        var result = properties.hashCode()
        result = 31 * result + verticalArrangements.hashCode()
        result = 31 * result + horizontalAlignments.hashCode()
        result = 31 * result + overflow.hashCode()
        result = 31 * result + (if (groupDescendants) 1 else 0)
        result = 31 * result + children.hashCode()
        result = 31 * result + (columnProperties.hashCode())
        result = 31 * result + (transitionProperty.hashCode())
        result = 31 * result + transitionDuration.hashCode()
        return result
    }

    override fun toString(): String {
        return "ColumnUiModel(" +
                "properties=$properties, " +
                "verticalArrangements=$verticalArrangements, " +
                "horizontalAlignments=$horizontalAlignments, " +
                "overflow=$overflow, " +
                "groupDescendants=$groupDescendants, " +
                "children=$children, " +
                "columnProperties=$columnProperties, " +
                "transitionProperty=$transitionProperty, " +
                "transitionDuration=$transitionDuration" +
                ")"
    }
}

fun ColumnModel.toColumnUiModel(isDarkModeEnabled: Boolean): UiModel {
    // Only the first block's default state is checked for a background image; an image set in a
    // later block or in a non-default state takes the plain branch below.
    return this.properties?.firstOrNull()?.default?.background?.backgroundImage?.let {
        // The background is drawn by the wrapping box, so it is removed from the column's own properties
        val generalProperties = this.properties?.mapIndexed { index, blockState ->
            transformBlockStateContainerProperties(
                properties = blockState.copy(
                    default = blockState.default?.copy(background = null),
                    pressed = blockState.pressed?.copy(background = null),
                    hovered = blockState.hovered?.copy(background = null),
                    focussed = blockState.focussed?.copy(background = null),
                    disabled = blockState.disabled?.copy(background = null)
                ),
                shadows = containerProperties?.getOrNull(index)?.shadows,
                borderPropertiesModel = containerProperties?.getOrNull(index)?.borderPropertiesModels,
                blurs = containerProperties?.getOrNull(index)?.blurs,
                isDarkModeEnabled = isDarkModeEnabled
            )
        }
        // Here properties had at least one block, so generalProperties is non-null and has an
        // entry at index 0 for toBoxUiModel. The background given to toBoxUiModel is read from the
        // receiver's properties, so it is the original value rather than the cleared copy.
        ColumnUiModel(
            properties = generalProperties,
            verticalArrangements = containerProperties?.map {
                // Builds one arrangement per container block. A null containerProperties falls
                // back to a single Top block, but an empty list stays empty because there is no
                // isNotEmpty check here.
                transformBlockStateVerticalArrangements(arrangements = it.arrangements, gap = it.gaps)
            } ?: listOf(BasicStateBlockUiModel(Arrangement.Top)),
            horizontalAlignments = containerProperties?.map {
                // Same rule as the arrangements: null gives a single Start block, and an empty
                // list gives an empty list.
                transformBlockStateHorizontalAlignments(alignments = it.alignments)
            } ?: listOf(BasicStateBlockUiModel(Alignment.Start)),
            overflow = containerProperties?.map {
                // Reads only the default overflow of each block. A null or empty result becomes a
                // single Auto entry.
                transformOverflow(it.overflow?.default)
            }?.takeIf { it.isNotEmpty() } ?: listOf(OverflowUiModel.Auto),
            groupDescendants = groupDescendants,
            children = children.map { it.toUiModel(isDarkModeEnabled) },
            columnProperties = properties?.mapIndexed { index, columnProperties ->
                transformBlockStateColumnPropertiesNew(properties = columnProperties, containerProperties = containerProperties?.getOrNull(index))
            },
            transitionProperty = (propertiesTransition as? ConditionalStyleTransitionModel)?.style?.let {
                // A transition style is kept only when propertiesTransition is a
                // ConditionalStyleTransitionModel. Any other value gives a null property and a
                // duration of 0.
                transformColumnPropertiesNew(property = it.property, containerProperty = it.containerProperty)
            },
            transitionDuration = (propertiesTransition as? ConditionalStyleTransitionModel)?.duration ?: 0
        ).toBoxUiModel(
            generalPropertiesUiModel = generalProperties!![0].default!!,
            backgroundPropertiesModel = properties?.firstOrNull()?.default?.background as BackgroundPropertiesModel,
            isDarkModeEnabled = isDarkModeEnabled
        )
    } ?: ColumnUiModel(
        properties = this.properties?.mapIndexed { index, blockState ->
            transformBlockStateContainerProperties(
                properties = blockState,
                shadows = containerProperties?.getOrNull(index)?.shadows,
                borderPropertiesModel = containerProperties?.getOrNull(index)?.borderPropertiesModels,
                blurs = containerProperties?.getOrNull(index)?.blurs,
                isDarkModeEnabled = isDarkModeEnabled
            )
        },
        verticalArrangements = containerProperties?.map {
            // Builds the same lists with the same defaults as the background-image branch; only
            // properties differ, since backgrounds are kept here. A change to a default in one
            // branch needs the same change in the other.
            transformBlockStateVerticalArrangements(arrangements = it.arrangements, gap = it.gaps)
        } ?: listOf(BasicStateBlockUiModel(Arrangement.Top)),
        horizontalAlignments = containerProperties?.map {
            transformBlockStateHorizontalAlignments(alignments = it.alignments)
        } ?: listOf(BasicStateBlockUiModel(Alignment.Start)),
        overflow = containerProperties?.map {
            transformOverflow(it.overflow?.default)
        }?.takeIf { it.isNotEmpty() } ?: listOf(OverflowUiModel.Auto),
        groupDescendants = groupDescendants,
        children = children.map { it.toUiModel(isDarkModeEnabled) },
        columnProperties = properties?.mapIndexed { index, columnProperties ->
            transformBlockStateColumnPropertiesNew(properties = columnProperties, containerProperties = containerProperties?.getOrNull(index))
        },
        transitionProperty = (propertiesTransition as? ConditionalStyleTransitionModel)?.style?.let {
            transformColumnPropertiesNew(property = it.property, containerProperty = it.containerProperty)
        },
        transitionDuration = (propertiesTransition as? ConditionalStyleTransitionModel)?.duration ?: 0
    )
}

/**
 * With a gap, children are spaced by the gap and the justification only sets where the group sits.
 * Without a gap, the plain arrangement is returned. For example, Center with gap 12.7 gives
 * spacedBy(12.dp, CenterVertically), while Center with a null gap gives Arrangement.Center. A null
 * justification acts as FlexStart.
 */
fun getVerticalArrangement(flexJustificationModel: FlexJustificationModel?, gap: Float?): Arrangement.Vertical =
    gap?.let {
        // toInt truncates toward zero, so 12.7 becomes 12.dp and 0.9 becomes 0.dp.
        val spacedBy = it.toInt().dp
        val verticalAlignment = when (flexJustificationModel) {
            FlexJustificationModel.Center -> Alignment.CenterVertically
            FlexJustificationModel.FlexEnd -> Alignment.Bottom
            FlexJustificationModel.FlexStart, null -> Alignment.Top
        }
        Arrangement.spacedBy(space = spacedBy, alignment = verticalAlignment)
    } ?: when (flexJustificationModel) {
        FlexJustificationModel.FlexEnd -> Arrangement.Bottom
        FlexJustificationModel.Center -> Arrangement.Center
        FlexJustificationModel.FlexStart, null -> Arrangement.Top
    }

/**
 * default is always produced, falling back to Top when no arrangement is set. Any other state is
 * produced only when its own arrangement is set, paired with that state's own gap. For example, a
 * pressed gap of 8 with no pressed arrangement gives a null pressed entry. A pressed FlexEnd with
 * no pressed gap gives Arrangement.Bottom, not the default gap.
 */
fun transformBlockStateVerticalArrangements(
    arrangements: BasicStateBlockModel<FlexJustificationModel>?,
    gap: BasicStateBlockModel<Float>?
): BasicStateBlockUiModel<Arrangement.Vertical> {
    return BasicStateBlockUiModel(
        default = getVerticalArrangement(arrangements?.default, gap?.default),
        pressed = arrangements?.pressed?.let { getVerticalArrangement(it, gap?.pressed) },
        hovered = arrangements?.hovered?.let { getVerticalArrangement(it, gap?.hovered) },
        focussed = arrangements?.focussed?.let { getVerticalArrangement(it, gap?.focussed) },
        disabled = arrangements?.disabled?.let { getVerticalArrangement(it, gap?.disabled) }
    )
}

/**
 * A null alignment acts as FlexStart and gives Start.
 */
fun getHorizontalAlignment(flexAlignmentModel: FlexAlignmentModel?): Alignment.Horizontal =
    when (flexAlignmentModel) {
        FlexAlignmentModel.Center -> Alignment.CenterHorizontally
        FlexAlignmentModel.FlexEnd -> Alignment.End
        FlexAlignmentModel.FlexStart, null -> Alignment.Start
        // Stretch returns the same value as Center, so a stretched column lines up like a centered
        // one.
        FlexAlignmentModel.Stretch -> Alignment.CenterHorizontally
    }

/**
 * default is always non-null; pressed, hovered, focussed and disabled stay null unless that state
 * has its own alignment.
 */
fun transformBlockStateHorizontalAlignments(
    alignments: BasicStateBlockModel<FlexAlignmentModel>?
): BasicStateBlockUiModel<Alignment.Horizontal> {
    return BasicStateBlockUiModel(
        default = getHorizontalAlignment(alignments?.default),
        pressed = alignments?.pressed?.let { getHorizontalAlignment(it) },
        hovered = alignments?.hovered?.let { getHorizontalAlignment(it) },
        focussed = alignments?.focussed?.let { getHorizontalAlignment(it) },
        disabled = alignments?.disabled?.let { getHorizontalAlignment(it) }
    )
}
