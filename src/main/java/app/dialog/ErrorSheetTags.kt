package app.dialog

/** Actions of the bottom sheet's nested screens. */
internal object ErrorSheetTags {
    /** A nested screen with nothing left to pop closes nothing itself; its parent decides. */
    fun defaultAction() = Unit
}
