/*
 * Small helpers shared by the payment UI: nullable readers for org.json and Gson objects, view
 * utilities for text, accessibility, enabling and density conversion, and fragment navigation.
 * replaceFragment and popFragmentOrFinish work as a pair. Replacing adds a back-stack entry only
 * when a fragment is already present, so the first screen has none. Popping first asks the last
 * fragment's child manager, then pops this manager's stack, and calls finish only when neither had
 * an entry to pop.
 */
package app.payment.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView

import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import app.dialog.ErrorSheetTags
import app.text.TextValue
import app.transaction.network.XmlBuilder

import ch.datatrans.payment.R
import ch.datatrans.payment.paymentmethods.PaymentMethodType

import com.google.gson.JsonObject

import org.json.JSONObject

/**
 * Returns null only when the key is absent; a present key is passed to getString, which throws
 * JSONException if its value cannot be read as a string.
 */
internal fun JSONObject.optStringOrNull(name: String): String? {
    return if (has(name)) {
        getString(name)
    } else {
        null
    }
}

/**
 * As with optStringOrNull, a present key whose value is not convertible to an int makes getInt
 * throw.
 */
internal fun JSONObject.optIntOrNull(name: String): Int? {
    return if (has(name)) {
        getInt(name)
    } else {
        null
    }
}

internal fun JSONObject.optBooleanOrNull(name: String): Boolean? {
    return if (has(name)) {
        getBoolean(name)
    } else {
        null
    }
}

/**
 * Names are joined with ", ", so missingFieldMessage("a", "b") ends with "field: a, b".
 */
internal fun missingFieldMessage(vararg names: String): String {
    return "JSON string does not contain required field: ${names.joinToString()}"
}

/**
 * The comparison ignores case, so "HTTPS" matches; a Uri with no scheme gives a null receiver,
 * which equals neither string, so the result is false.
 */
internal fun Uri.isHttpUri() = scheme.equals("http", true)
        || scheme.equals("https", true)

/**
 * A null TextValue skips resolve and assigns null, which clears the text.
 */
internal fun TextView.setUiText(uiString: TextValue?) {
    text = uiString?.resolve(context)
}

/**
 * The delay is in milliseconds, and the focus event is sent from the view's message queue on the
 * UI thread.
 */
internal fun View.sendFocusedAccessibilityEventDelayed(delay: Long) {
    postDelayed({ sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED) }, delay)
}

internal fun Context.resolve(uiString: TextValue): String = uiString.resolve(this)

internal fun JsonObject.getJsonStringOrNull(memberName: String): String? {
    return if (has(memberName)) {
        get(memberName).asString
    } else {
        null
    }
}

/**
 * Uses the override mapped for this type in PaymentDefaults if there is one, otherwise the type's
 * own title.
 */
internal fun PaymentMethodType.getDisplayTitle(): TextValue {
    return PaymentDefaults.paymentMethodTitleOverrides[this] ?: title
}

/**
 * Uses the system display density, not a window's; for example, 10 dp at density 2.625 gives
 * 26.25, which the cast truncates to 26.
 */
internal fun dpToPx(dp: Int): Int {
    return (dp * Resources.getSystem().displayMetrics.density).toInt()
}

internal fun <T : Any> MutableMap<String, T>.putIfNotNull(key: String, value: T?) {
    if (value != null) {
        put(key, value)
    }
}

/**
 * Sets the parent before its children and walks the tree depth-first, so every descendant ends
 * with the same enabled state.
 */
internal fun View.setEnabledRecursively(enabled: Boolean) {
    isEnabled = enabled
    if (this is ViewGroup && childCount > 0) {
        children.forEach {
            it.setEnabledRecursively(enabled)
        }
    }
}

/**
 * Animations and a back-stack entry are added only when the manager already holds a fragment, so
 * the first screen appears without a slide and is not itself poppable.
 */
@SuppressLint("CommitTransaction")
internal fun FragmentManager.replaceFragment(fragment: Fragment, tag: String? = null) {
    val transaction = beginTransaction()
    if (fragments.any()) {
        transaction.setCustomAnimations(
            R.anim.dtpl_slide_left_in,
            R.anim.dtpl_slide_left_out,
            R.anim.dtpl_slide_right_in,
            R.anim.dtpl_slide_right_out
        )
        transaction.addToBackStack("bottom_sheet")
    }
    // Replaces whatever fragment sits in R.id.container; commit runs asynchronously and throws
    // IllegalStateException if the host state was already saved.
    transaction.replace(R.id.container, fragment, tag)
    transaction.commit()
}

/**
 * Non-extension form that always passes a null tag.
 */
internal fun replaceFragment(fragmentManager: FragmentManager, fragment: Fragment) =
    fragmentManager.replaceFragment(fragment)

/**
 * Runs the block on a new XmlBuilder and returns the text accumulated in its builder.
 */
internal fun buildXml(elements: XmlBuilder.() -> Unit): String {
    return XmlBuilder().apply(elements).builder.toString()
}

/**
 * Returns true when an entry was popped at some level. It returns false when no fragment exists or
 * when finish was called. The child manager is tried first with ErrorSheetTags::defaultAction as
 * its finish callback. A child with fragments but no back stack runs that callback, returns false,
 * and lets this manager continue.
 */
internal fun FragmentManager.popFragmentOrFinish(finish: () -> Unit): Boolean {
    if (fragments.any()) {
        val childManager = fragments.last().childFragmentManager
        if (childManager.popFragmentOrFinish(ErrorSheetTags::defaultAction)) {
            return true
        }
        if (backStackEntryCount > 0) {
            popBackStack()
            return true
        }
        // Reached only when fragments exist but neither level had an entry to pop; the method
        // still returns false.
        finish()
    }
    return false
}
