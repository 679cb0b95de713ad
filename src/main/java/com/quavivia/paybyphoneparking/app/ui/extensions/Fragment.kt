package com.quavivia.paybyphoneparking.app.ui.extensions

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/** Adds [fragment] into [containerViewId] of [activity] under [tag], on the back stack. */
@JvmName("showFragmentIn")
fun showFragment(fragment: Fragment, activity: FragmentActivity, containerViewId: Int, tag: String) {
    activity.supportFragmentManager.beginTransaction()
        .add(containerViewId, fragment, tag)
        .addToBackStack(tag)
        .commit()
}

fun Fragment.showFragment(activity: FragmentActivity, containerViewId: Int, tag: String) =
    showFragment(this, activity, containerViewId, tag)

fun Fragment.putStringExtra(key: String, value: String?) {
    arguments = (arguments ?: Bundle()).apply { putString(key, value) }
}

/** Whether [fragmentManager] holds a fragment under [tag]. */
fun isShown(fragmentManager: FragmentManager, tag: String): Boolean = fragmentManager.findFragmentByTag(tag) != null
