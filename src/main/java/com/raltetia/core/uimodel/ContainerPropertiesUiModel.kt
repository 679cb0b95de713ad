package com.raltetia.core.uimodel

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset

/**
 * Data class representing the properties of a container in the UI.
 *
 * @property weight The weight of the container in the layout.
 * @property offset The offset of the container.
 * @property minHeight The minimum height of the container.
 * @property minWidth The minimum width of the container.
 * @property maxHeight The maximum height of the container.
 * @property maxWidth The maximum width of the container.
 * @property fixedHeight The fixed height of the container.
 * @property fixedWidth The fixed width of the container.
 * @property percentHeight The percentage of the parent's height that the container should occupy.
 * @property percentWidth The percentage of the parent's width that the container should occupy.
 * @property width The width of the container.
 * @property height The height of the container.
 * @property shadow The shadow properties of the container.
 * @property border The border properties of the container.
 * @property blurRadius The blur radius for the container.
 * @property backgroundColor The background color of the container.
 * @property padding The padding values for the container.
 * @property margin The margin values for the container.
 * @property matchParentSize Whether the container should match the size of its parent.
 * @property rotateZ The rotation angle of the container on the z-axis.
 * @property arrangementUiModel The arrangement of the container's children.
 * @property alignmentUiModel The alignment of the container's children.
 * @property gap The gap between the container's children.
 */
class ContainerPropertiesUiModel(
    private val weight: Float?,
    private val offset: DpOffset?,
    private val minHeight: Dp?,
    private val minWidth: Dp?,
    private val maxHeight: Dp?,
    private val maxWidth: Dp?,
    private val fixedHeight: Dp?,
    private val fixedWidth: Dp?,
    private val percentHeight: Float?,
    private val percentWidth: Float?,
    private val width: Float?,
    private val height: Float?,
    private val shadow: ShadowUiModel?,
    private val border: BorderUiModel?,
    private val blurRadius: Float?,
    private val backgroundColor: ThemeColorUiModel?,
    private val padding: PaddingValues?,
    private val margin: PaddingValues?,
    private val matchParentSize: Boolean,
    private val rotateZ: Float?,
    private val arrangementUiModel: ArrangementUiModel,
    private val alignmentUiModel: AlignmentUiModel,
    private val gap: Float?,
) {

    fun getAlignmentUiModel() = alignmentUiModel

    fun getArrangementUiModel() = arrangementUiModel

    fun getBackgroundColor() = backgroundColor

    fun getBlurRadius() = blurRadius

    fun getBorder() = border

    fun getFixedHeight() = fixedHeight

    fun getFixedWidth() = fixedWidth

    fun getGap() = gap

    fun getHeight() = height

    fun getMargin() = margin

    fun getMaxHeight() = maxHeight

    fun getMaxWidth() = maxWidth

    fun getMinHeight() = minHeight

    fun getMinWidth() = minWidth

    fun getOffset() = offset

    fun getPadding() = padding

    fun getPercentHeight() = percentHeight

    fun getPercentWidth() = percentWidth

    fun getRotateZ() = rotateZ

    fun getShadow() = shadow

    fun getWidth() = width

    /**
     * All 23 constructor fields take part, including weight and matchParentSize, which have no
     * getters. A field added to the constructor must be added here, in hashCode and in toString to
     * keep them consistent.
     */
    override fun equals(other: Any?): Boolean {
        // The identity check skips the field-by-field walk when an instance is compared with
        // itself.
        if (this === other) return true
        if (other !is ContainerPropertiesUiModel) return false

        // Nullable fields compare with Kotlin's ==, so two nulls are equal and null never equals a
        // set value.
        if (weight != other.weight) return false
        if (offset != other.offset) return false
        if (minHeight != other.minHeight) return false
        if (minWidth != other.minWidth) return false
        if (maxHeight != other.maxHeight) return false
        if (maxWidth != other.maxWidth) return false
        if (fixedHeight != other.fixedHeight) return false
        if (fixedWidth != other.fixedWidth) return false
        if (percentHeight != other.percentHeight) return false
        if (percentWidth != other.percentWidth) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (shadow != other.shadow) return false
        if (border != other.border) return false
        if (blurRadius != other.blurRadius) return false
        if (backgroundColor != other.backgroundColor) return false
        if (padding != other.padding) return false
        if (margin != other.margin) return false
        if (matchParentSize != other.matchParentSize) return false
        if (rotateZ != other.rotateZ) return false
        if (arrangementUiModel != other.arrangementUiModel) return false
        if (alignmentUiModel != other.alignmentUiModel) return false
        if (gap != other.gap) return false

        return true
    }

    /**
     * Fields fold in a fixed order with multiplier 31. If every nullable field is null and
     * matchParentSize is false, only the last three steps add anything, giving 961·A + 31·B, where
     * A and B are the hashes of arrangementUiModel and alignmentUiModel.
     */
    override fun hashCode(): Int {
        // A null field adds 0, the same as a value whose hash is 0. For example, weight null and
        // weight 0f collide here, though equals still tells them apart.
        var result = weight?.hashCode() ?: 0
        result = 31 * result + (offset?.hashCode() ?: 0)
        result = 31 * result + (minHeight?.hashCode() ?: 0)
        result = 31 * result + (minWidth?.hashCode() ?: 0)
        result = 31 * result + (maxHeight?.hashCode() ?: 0)
        result = 31 * result + (maxWidth?.hashCode() ?: 0)
        result = 31 * result + (fixedHeight?.hashCode() ?: 0)
        result = 31 * result + (fixedWidth?.hashCode() ?: 0)
        result = 31 * result + (percentHeight?.hashCode() ?: 0)
        result = 31 * result + (percentWidth?.hashCode() ?: 0)
        result = 31 * result + (width?.hashCode() ?: 0)
        result = 31 * result + (height?.hashCode() ?: 0)
        result = 31 * result + (shadow?.hashCode() ?: 0)
        result = 31 * result + (border?.hashCode() ?: 0)
        result = 31 * result + (blurRadius?.hashCode() ?: 0)
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        result = 31 * result + (padding?.hashCode() ?: 0)
        result = 31 * result + (margin?.hashCode() ?: 0)
        // The Boolean folds in as 1 or 0.
        result = 31 * result + (if (matchParentSize) 1 else 0)
        result = 31 * result + (rotateZ?.hashCode() ?: 0)
        // arrangementUiModel and alignmentUiModel are non-null, so they are hashed directly rather
        // than through ?: 0.
        result = 31 * result + (arrangementUiModel.hashCode())
        result = 31 * result + (alignmentUiModel.hashCode())
        result = 31 * result + (gap?.hashCode() ?: 0)

        return result
    }

    /**
     * Every field is printed, null ones as the text null, so the string shows which settings were
     * left unset.
     */
    override fun toString(): String {
        return "ContainerPropertiesUiModel(" +
                "weight=$weight, " +
                "offset=$offset, " +
                "minHeight=$minHeight, " +
                "minWidth=$minWidth, " +
                "maxHeight=$maxHeight, " +
                "maxWidth=$maxWidth, " +
                "fixedHeight=$fixedHeight, " +
                "fixedWidth=$fixedWidth, " +
                "percentHeight=$percentHeight, " +
                "percentWidth=$percentWidth, " +
                "width=$width, " +
                "height=$height, " +
                "shadow=$shadow, " +
                "border=$border, " +
                "blurRadius=$blurRadius, " +
                "backgroundColor=$backgroundColor, " +
                "padding=$padding, " +
                "margin=$margin, " +
                "matchParentSize=$matchParentSize, " +
                "rotateZ=$rotateZ, " +
                "arrangementUiModel=$arrangementUiModel, " +
                "alignmentUiModel=$alignmentUiModel, " +
                "gap=$gap" +
                ")"
    }
}
