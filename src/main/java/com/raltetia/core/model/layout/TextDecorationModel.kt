/*
 * Three singleton decoration choices; being sealed, a when over them can be exhaustive.
 */
package com.raltetia.core.model.layout

public sealed interface TextDecorationModel {
    public object None : TextDecorationModel
    public object StrikeThrough : TextDecorationModel
    public object Underline : TextDecorationModel
}
