/*
 * Subclass-only marker that the adapter shows as a Google Pay row.
 */
package app.selection

internal class OtherMethodMarker protected constructor() : SelectionItem({})
