package com.raltetia.core.model.layout

/**
 * A vertical align setting for a single child element within its container.
 *
 * This interface represents the possible vertical alignment options for each child element.
 */
public sealed interface VerticalAlignSelf {
    /**
     * Align the child element to the top.
     */
    public object Top : VerticalAlignSelf

    /**
     * Align the child element centered vertically, and equidistant
     * from the top and the bottom of the container.
     */
    public object Center : VerticalAlignSelf

    /**
     * Align the child element to the bottom.
     */
    public object Bottom : VerticalAlignSelf

    /**
     * Stretch the child element to fill the container's vertical space.
     */
    public object Stretch : VerticalAlignSelf
}
