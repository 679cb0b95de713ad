/*
 * Describes a tree of layout nodes for kotlinx.serialization, where each subclass wraps one node
 * model and its SerialName string is the tag that picks that subclass on decode. Column, Row,
 * ZStack and When take this same sealed type as their child type, so they nest to any depth, while
 * the icon, image and text variants take only the predicate type.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class OuterLayoutNonInteractableChildren {
    /**
     * Renaming a SerialName tag stops serialized data that uses the old tag from decoding to this
     * variant.
     */
    @Serializable
    @SerialName("Column")
    data class Column(val node: ColumnModel<OuterLayoutNonInteractableChildren,
            OuterLayoutWhenPredicate>) : OuterLayoutNonInteractableChildren()

    @Serializable
    @SerialName("Row")
    data class Row(val node: RowModel<OuterLayoutNonInteractableChildren,
            OuterLayoutWhenPredicate>) : OuterLayoutNonInteractableChildren()

    @Serializable
    @SerialName("ZStack")
    data class ZStack(val node: ZStackModel<OuterLayoutNonInteractableChildren,
            OuterLayoutWhenPredicate>) : OuterLayoutNonInteractableChildren()

    /**
     * Uses OuterLayoutWhenPredicate, like every variant here.
     */
    @Serializable
    @SerialName("When")
    data class When(
        val node: WhenModel<OuterLayoutNonInteractableChildren,
                OuterLayoutWhenPredicate>,
    ) : OuterLayoutNonInteractableChildren()

    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(
        val node: StaticIconModel<OuterLayoutWhenPredicate>,
    ) : OuterLayoutNonInteractableChildren()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(
        val node: StaticImageModel<OuterLayoutWhenPredicate>,
    ) : OuterLayoutNonInteractableChildren()

    @Serializable
    @SerialName("BasicText")
    data class BasicText(
        val node: BasicTextModel<OuterLayoutWhenPredicate>,
    ) : OuterLayoutNonInteractableChildren()

    companion object {}
}
