package com.quavivia.parking.appservices.extensions

import android.content.res.Resources

/** The string [id] of [resources], formatted with [formatArgs]. */
fun stringFrom(id: Int, resources: Resources, vararg formatArgs: Any?): String =
    if (formatArgs.isEmpty()) resources.getString(id) else resources.getString(id, *formatArgs)
