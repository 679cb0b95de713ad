package com.quavivia.parking.appservices.thirdparty.airship

import com.urbanairship.UAirship
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Edits the Airship channel's tags on [editorContext], one edit at a time and in order, off the
 * caller's thread; nothing is edited before Airship is flying.
 */
class AirshipTagEditor(
    private val coroutineScope: CoroutineScope,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val editorContext: CoroutineContext
) : TagEditor {

    override fun addTag(tag: String) = edit { addTag(tag) }

    override fun removeTag(tag: String) = edit { removeTag(tag) }

    private fun edit(change: com.urbanairship.channel.TagEditor.() -> Unit) {
        coroutineScope.launch(editorContext) {
            if (UAirship.isFlying()) UAirship.shared().channel.editTags().apply(change).apply()
        }
    }
}
