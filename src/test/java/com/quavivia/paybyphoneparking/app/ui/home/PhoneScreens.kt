package com.quavivia.paybyphoneparking.app.ui.home

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The windows [screen] shows now, its own and the dialogs and popups over it, the last on top. */
@Suppress("UNCHECKED_CAST")
fun shownWindows(screen: Activity): List<View> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    val instance = global.getMethod("getInstance").invoke(null)
    val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
    val own = views.indexOf(screen.window.decorView)
    return views.drop(maxOf(own, 0)).filterIndexed { i, view ->
        view.isShown && (i == 0 || (view.layoutParams as WindowManager.LayoutParams).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION)
    }
}

private fun View.idName(): String =
    if (id == View.NO_ID) "" else runCatching { resources.getResourceEntryName(id) }.getOrDefault("#$id")

/** A list with nothing in it yet takes no room. */
private fun View.isEmptyList() = this is AdapterView<*> && (adapter?.count ?: 0) == 0

private fun View.isControl() = isClickable || this is EditText || this is Button || this is ImageButton

private fun View.scrolls(): Boolean = generateSequence(parent as? View) { it.parent as? View }
    .any { it is ScrollView || it is NestedScrollView || it is RecyclerView || it is android.widget.AbsListView || it.canScrollVertically(1) || it.canScrollVertically(-1) }

/** The solid colour drawn behind this view: of the nearest view with a background, where that is one colour. */
private fun View.background(): Int? = generateSequence(this) { it.parent as? View }.firstOrNull { it.background != null }
    ?.let { (it.background as? ColorDrawable)?.color?.takeIf { c -> c ushr 24 == 0xFF } }

private fun View.inWindow(): Rect {
    val at = IntArray(2).also { getLocationInWindow(it) }
    return Rect(at[0], at[1], at[0] + width, at[1] + height)
}

/** What is wrong with [view] as a user sees it in [window]: nothing when it can be seen and touched. */
fun faultOf(view: View, window: View): String? {
    val r = view.inWindow()
    val text = (view as? TextView)?.text?.toString().orEmpty()
    return when {
        view.width <= 0 || view.height <= 0 -> "0 px"
        r.left < 0 || r.right > window.width -> "off the screen's sides $r"
        r.top >= window.height && !view.scrolls() -> "below the screen $r"
        r.bottom <= 0 && !view.scrolls() -> "above the screen $r"
        view is TextView && view !is EditText && text.isNotBlank() && view.background() == view.currentTextColor -> "text in its background's colour"
        (view is Button || view is ImageButton) && text.isBlank() && (view as? ImageView)?.drawable == null && view.background == null -> "a button without word or shape"
        else -> coverOf(view, window)?.let { "covered by ${it.javaClass.simpleName} ${it.idName()}" }
    }
}

/** The view drawn over [view]'s middle that would take its touch, if any. */
private fun coverOf(view: View, window: View): View? {
    val r = view.inWindow()
    val x = r.centerX(); val y = r.centerY()
    var hit: View? = null
    fun find(v: View) {
        if (v.visibility != View.VISIBLE) return
        val b = v.inWindow()
        if (!b.contains(x, y)) return
        if (v.isClickable || (v is TextView && v.text.isNotEmpty()) || (v is ImageView && v.drawable != null) || v.background != null) hit = v
        if (v is ViewGroup) (0 until v.childCount).forEach { find(v.getChildAt(it)) }
    }
    find(window)
    val top = hit ?: return null
    val related = generateSequence(top) { it.parent as? View }.any { it === view } || generateSequence(view) { it.parent as? View }.any { it === top }
    return if (related || top === window) null else top
}

/**
 * Lets [screen] settle, saves a picture of each of its windows under target/phone/[name]-N.png and prints
 * each shown view's place and size; gives the faults of the controls and texts shown.
 */
fun examine(name: String, screen: Activity): List<String> {
    repeat(3) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
    val faults = mutableListOf<String>()
    shownWindows(screen).forEachIndexed { i, window ->
        println("SCREEN $name window $i ${window.width}x${window.height}")
        fun walk(v: View, depth: Int) {
            if (v.visibility != View.VISIBLE) return
            val text = (v as? TextView)?.text?.toString().orEmpty()
            val fault = if ((v.isControl() || text.isNotBlank()) && v.isShown && !v.isEmptyList()) faultOf(v, window) else null
            if (fault != null) faults += "$name: ${v.javaClass.simpleName} ${v.idName()} '${text.take(30)}': $fault"
            println("  ".repeat(depth + 1) + "${v.javaClass.simpleName} ${v.idName()} ${v.inWindow()} '${text.take(40).replace('\n', ' ')}'" + (fault?.let { "  <<< $it" } ?: ""))
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it), depth + 1) }
        }
        walk(window, 0)
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        File("target/phone/$name-$i.png").also { it.parentFile!!.mkdirs() }.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    return faults
}

/** Touches [view]'s middle as a finger would, once the screen is drawn: the touch reaches whatever is drawn there. */
fun touch(view: View) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    val window = view.rootView
    val fault = faultOf(view, window)
    check(fault == null) { "${view.javaClass.simpleName} ${view.idName()} can't be touched: $fault" }
    val r = view.inWindow()
    val now = SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
        val event = MotionEvent.obtain(now, SystemClock.uptimeMillis(), action, r.exactCenterX(), r.exactCenterY(), 0)
        window.dispatchTouchEvent(event)
        event.recycle()
        shadowOf(Looper.getMainLooper()).idle()
    }
    // A list takes a tap once its row has shown pressed.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}
