package com.quavivia.parking.appservices.extensions

import android.content.res.Resources
import java.util.Locale

/** The string [id] from [resources], formatted with [args] when there are any. */
fun stringFrom(id: Int, resources: Resources, vararg args: Any?): String =
    if (args.isEmpty()) resources.getString(id) else resources.getString(id, *args)

/** [stringFrom] with its first letter in upper case. */
fun capitalizedStringFrom(id: Int, resources: Resources, vararg args: Any?): String =
    stringFrom(id, resources, *args).replaceFirstChar { it.titlecase(Locale.getDefault()) }

/** [stringFrom] in upper case. */
fun uppercaseStringFrom(id: Int, resources: Resources, vararg args: Any?): String =
    stringFrom(id, resources, *args).uppercase(Locale.getDefault())
