package com.quavivia.parking.appservices.extensions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Whether the app holds [permission]. */
fun Context.isGranted(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/** The fragments of this activity's fragment manager that are visible now; null for a context that is no activity. */
fun Context.getVisibleFragments(): List<androidx.fragment.app.Fragment>? =
    (this as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.fragments?.filter { it.isVisible }

/** Whether this object's class carries [annotation]. */
fun Any.isAnnotatedWith(annotation: kotlin.reflect.KClass<out Annotation>): Boolean =
    this::class.java.isAnnotationPresent(annotation.java)
