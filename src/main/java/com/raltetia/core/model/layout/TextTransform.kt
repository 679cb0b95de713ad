/*
 * Four singleton transform choices; being sealed, a when over them can be exhaustive.
 */
package com.raltetia.core.model.layout

public sealed interface TextTransform {
    public object None : TextTransform
    public object Capitalize : TextTransform
    public object UpperCase : TextTransform
    public object Lowercase : TextTransform
}
