/*
 * Builds an indented XML string after a UTF-8 declaration. Each element call writes an opening tag
 * with escaped attributes, then its text, then an optional nested block one tab deeper, then the
 * closing tag.
 */
package app.transaction.network

import android.text.Html

internal class XmlBuilder {
    @JvmField
    val builder: StringBuilder = StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n")

    @JvmField
    var indentLevel: Int = 0

    @SuppressWarnings("LongParameterList")
    fun element(
        name: String,
        attributes: Map<String, Any>? = null,
        text: String = "",
        escapeHtml: Boolean = true,
        block: (XmlBuilder.() -> Unit)? = null
    ) {
        builder.append("\t".repeat(indentLevel))
        builder.append("<$name")
        attributes?.forEach { (key, value) ->
            val parsedValue: String = Html.escapeHtml(value.toString())
            builder.append(" $key=\"$parsedValue\"")
        }
        builder.append(">")

        // Attributes are always escaped, but with escapeHtml false the text is written raw, so it
        // must already be valid markup.
        val parsedContent = if (escapeHtml) Html.escapeHtml(text) else text
        builder.append(parsedContent)

        // With a block, children begin on a new line and the closing tag is indented to match;
        // without one, the element stays on one line.
        if (block != null) {
            builder.append('\n')
            indentLevel += 1
            block.invoke(this)
            indentLevel -= 1
            builder.append("\t".repeat(indentLevel))
        }

        builder.append("</$name>")
        builder.append('\n')
    }

    fun intElement(name: String, value: Int) = element(name, text = value.toString())
}
