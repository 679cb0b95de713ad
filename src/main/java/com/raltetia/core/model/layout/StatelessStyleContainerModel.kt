/*
 * Holds optional styling blocks and breakpoints, container properties and child layouts; equality
 * stays by reference.
 */
package com.raltetia.core.model.layout

public class StatelessStyleContainerModel(
    public val properties: List<StatelessStylingBlock<GeneralPropertiesModel>>?,
    public val breakpoints: Map<BreakPointModel, Int>?,
    public val containerProperties: List<ContainerPropertiesStateless>,
    public val children: List<LayoutModel>,
)
