/*
 * Each merge builds a new instance of the top-level class, field by field. A nested value such as
 * a shadow or background image is taken whole from one side, never merged. A null field in the
 * receiver therefore cannot clear a value from other. With two non-null inputs the result can mix
 * fields from both sides. Example: receiver spacing (padding "8", margin null) merged with other
 * (margin "4", offset "2") gives padding "8", margin "4", offset "2".
 */
package com.raltetia.network.model

/*
 * Field-by-field merges of nullable styling properties: the receiver's values win, [other] fills
 * the gaps, and the result is null only when both are null.
 */

fun ContainerStylingProperties?.additiveDeepCopy(other: ContainerStylingProperties?): ContainerStylingProperties? =
    if (this == null && other == null) null else ContainerStylingProperties(
        justifyContent = this?.justifyContent ?: other?.justifyContent,
        alignItems = this?.alignItems ?: other?.alignItems,
        shadow = this?.shadow ?: other?.shadow,
        overflow = this?.overflow ?: other?.overflow,
        gap = this?.gap ?: other?.gap,
        blur = this?.blur ?: other?.blur,
    )

/**
 * Colour and image are chosen independently, so the result may take a colour from the receiver and
 * an image from other.
 */
fun BackgroundStylingProperties?.additiveDeepCopy(other: BackgroundStylingProperties?): BackgroundStylingProperties? =
    if (this == null && other == null) null else BackgroundStylingProperties(
        backgroundColor = this?.backgroundColor ?: other?.backgroundColor,
        backgroundImage = this?.backgroundImage ?: other?.backgroundImage,
    )

/**
 * Each bound is picked on its own. For example, a receiver with only width "100" and an other with
 * minWidth "50" yields both values together.
 */
fun DimensionStylingProperties?.additiveDeepCopy(other: DimensionStylingProperties?): DimensionStylingProperties? =
    if (this == null && other == null) null else DimensionStylingProperties(
        minWidth = this?.minWidth ?: other?.minWidth,
        maxWidth = this?.maxWidth ?: other?.maxWidth,
        width = this?.width ?: other?.width,
        minHeight = this?.minHeight ?: other?.minHeight,
        maxHeight = this?.maxHeight ?: other?.maxHeight,
        height = this?.height ?: other?.height,
        rotateZ = this?.rotateZ ?: other?.rotateZ,
    )

/**
 * Weight, order and alignSelf are resolved separately; an order of 0 in the receiver still wins,
 * since only null falls through.
 */
fun FlexChildStylingProperties?.additiveDeepCopy(other: FlexChildStylingProperties?): FlexChildStylingProperties? =
    if (this == null && other == null) null else FlexChildStylingProperties(
        weight = this?.weight ?: other?.weight,
        order = this?.order ?: other?.order,
        alignSelf = this?.alignSelf ?: other?.alignSelf,
    )

/**
 * A null receiver with non-null other yields a new instance equal to other; both null yields null,
 * not an empty instance.
 */
fun SpacingStylingProperties?.additiveDeepCopy(other: SpacingStylingProperties?): SpacingStylingProperties? =
    if (this == null && other == null) null else SpacingStylingProperties(
        padding = this?.padding ?: other?.padding,
        margin = this?.margin ?: other?.margin,
        offset = this?.offset ?: other?.offset,
    )
