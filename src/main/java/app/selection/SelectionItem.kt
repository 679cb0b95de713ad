package app.selection

/**
 * Describes a single item in the selection list.
 */
internal open class SelectionItem(val selectionAction: () -> Unit)
