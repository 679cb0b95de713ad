package com.quavivia.paybyphoneparking.app.ui.model.ui

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * What an alert shows: texts, colours and the button callbacks. Empty button texts hide their
 * buttons. The setters return the model so calls can be chained. The callbacks are not parcelled:
 * a dialog re-created from saved state shows its texts but its buttons only dismiss it.
 */
@Parcelize
class DialogModel(
    @set:JvmSynthetic var title: String = "",
    @set:JvmSynthetic var content: String = "",
    @set:JvmSynthetic var primaryButton: String = "",
    @set:JvmSynthetic var secondaryButton: String = "",
    @set:JvmSynthetic var alternativeButton: String = "",
    var actionText: String = "",
    @set:JvmSynthetic var modal: Boolean = false,
    var contentTextColor: Int = 0,
    var contentBgColor: Int = 0,
    @set:JvmSynthetic var dialogType: DialogType = DialogType.Generic,
    @set:JvmSynthetic var type: Serializable? = null,
    var tag: String = "",
    var styledContent: DialogContent? = null,
) : Parcelable {
    // The property setters are hidden from Java, where the chaining setters below take their names.
    @IgnoredOnParcel
    var onPrimaryButtonClick: ((Boolean) -> Unit)? = null

    @IgnoredOnParcel
    var onSecondaryButtonClick: ((Boolean) -> Unit)? = null

    @IgnoredOnParcel
    var onAlternativeButtonClick: ((Boolean) -> Unit)? = null

    @IgnoredOnParcel
    var onActionButtonClick: (() -> Unit)? = null

    @IgnoredOnParcel
    var onContentClick: (() -> Unit)? = null

    var alternativeButtonClick: ((Boolean) -> Unit)?
        get() = onAlternativeButtonClick
        set(value) { onAlternativeButtonClick = value }

    fun setTitle(title: String) = apply { this.title = title }

    fun setContent(content: String) = apply { this.content = content }

    /** The content with a styled range; [content] keeps its plain text. */
    fun setContent(content: DialogContent) = apply { this.content = content.content; styledContent = content }

    fun setType(type: Serializable?) = apply { this.type = type }

    fun setDialogType(dialogType: DialogType) = apply { this.dialogType = dialogType }

    fun setModal(modal: Boolean) = apply { this.modal = modal }

    fun setPrimaryButton(text: String) = apply { primaryButton = text }

    @JvmOverloads
    fun setSecondaryButton(text: String, uppercase: Boolean = false) =
        apply { secondaryButton = if (uppercase) text.uppercase() else text }

    fun setAlternativeButton(text: String) = apply { alternativeButton = text }

    fun setPrimaryButtonClick(onClick: (Boolean) -> Unit) = apply { onPrimaryButtonClick = onClick }

    fun setSecondaryButtonClick(onClick: (Boolean) -> Unit) = apply { onSecondaryButtonClick = onClick }

    fun setAlternativeButtonClick(onClick: (Boolean) -> Unit) = apply { onAlternativeButtonClick = onClick }

    fun setActionButtonClick(onClick: () -> Unit) = apply { onActionButtonClick = onClick }

    /** [closeOnClick] tells whether the button also closes the dialog; the alert's buttons always do. */
    fun setSecondaryButtonClick(closeOnClick: Boolean, onClick: () -> Unit) = setSecondaryButtonClick { _: Boolean -> onClick() }
}
