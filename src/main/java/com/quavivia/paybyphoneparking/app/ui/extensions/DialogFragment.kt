package com.quavivia.paybyphoneparking.app.ui.extensions

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.fragments.dialogs.GenericAlertDialog
import com.quavivia.paybyphoneparking.app.ui.fragments.dialogs.GenericProgressDialog
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel

/**
 * Shows [dialog] under [tag]. With [allowStateLoss] the dialog is added even after the activity
 * saved its state (the dialog is then not restored).
 */
fun FragmentActivity.showDialog(dialog: DialogFragment, tag: String? = null, allowStateLoss: Boolean = false) {
    if (allowStateLoss) {
        supportFragmentManager.beginTransaction().add(dialog, tag).commitAllowingStateLoss()
    } else {
        dialog.show(supportFragmentManager, tag)
    }
}

@JvmName("showDialogIn")
fun showDialog(activity: FragmentActivity, dialog: DialogFragment, tag: String?, allowStateLoss: Boolean) =
    activity.showDialog(dialog, tag, allowStateLoss)

fun FragmentActivity.findDialog(tag: String): DialogFragment? =
    supportFragmentManager.findFragmentByTag(tag) as? DialogFragment

@JvmName("findDialogIn")
fun findDialog(activity: FragmentActivity, tag: String): DialogFragment? = activity.findDialog(tag)

fun DialogFragment.closeDialog(allowStateLoss: Boolean = false) {
    if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
}

@JvmName("closeDialogOf")
fun closeDialog(dialog: DialogFragment, allowStateLoss: Boolean) = dialog.closeDialog(allowStateLoss)

/**
 * A null dialog counts as not visible. A dialog shown under a tag counts as visible from its show on,
 * while its add is still pending (the add sets the tag; it is cleared once the dialog is gone).
 */
fun DialogFragment?.isVisible(): Boolean = this != null && (isVisible || tag != null && !isRemoving)

/** Reads the model that newInstance put into the arguments; an empty model when there is none. */
@Suppress("DEPRECATION")
fun dialogModelFromParcel(fragment: Fragment): DialogModel =
    fragment.arguments?.getParcelable("ARGS_DIALOG_MODEL") as? DialogModel ?: DialogModel()

fun DialogFragment.setBgTransparent() {
    dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
}

fun DialogFragment.setFullScreenDialogStyle() {
    setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}

fun FragmentActivity.showGenericAlertDialog(dialogModel: DialogModel): GenericAlertDialog =
    GenericAlertDialog.newInstance(dialogModel).also { showDialog(it, dialogModel.tag.ifEmpty { null }, true) }

fun FragmentActivity.showGenericProgressDialog(): GenericProgressDialog =
    GenericProgressDialog.newInstance(DialogModel().setModal(true)).also {
        showDialog(it, GenericProgressDialog::class.java.simpleName, true)
    }

@JvmName("showGenericProgressDialogIn")
fun showGenericProgressDialog(activity: FragmentActivity): GenericProgressDialog = activity.showGenericProgressDialog()

fun Fragment.showGenericProgressDialog(): GenericProgressDialog = requireActivity().showGenericProgressDialog()

/** An alert with one OK button; [onClick] runs when it is tapped. */
fun showError(activity: FragmentActivity, title: String, content: String, onClick: (() -> Unit)? = null): GenericAlertDialog =
    activity.showGenericAlertDialog(
        DialogModel()
            .setTitle(title)
            .setContent(content)
            .setPrimaryButton(activity.getString(R.string.pbp_ok_button_title_text))
            .setPrimaryButtonClick { onClick?.invoke() }
    )

fun showError(activity: FragmentActivity, message: String): GenericAlertDialog =
    showError(activity, activity.getString(R.string.PBP_Error), message)

/** The exception's message is the text shown; without one, the text for unknown errors. */
@JvmName("showErrorIn")
fun showError(activity: FragmentActivity, exception: Exception, onClick: (() -> Unit)? = null): GenericAlertDialog =
    showError(
        activity,
        activity.getString(R.string.PBP_Error),
        exception.message.takeUnless { it.isNullOrEmpty() } ?: activity.getString(R.string.pbp_ExceptionMessageForUnknownErrors),
        onClick
    )

fun FragmentActivity.showError(exception: Exception, onClick: (() -> Unit)? = null): GenericAlertDialog =
    showError(this, exception, onClick)

fun Fragment.showError(exception: Exception): GenericAlertDialog = showError(requireActivity(), exception)
