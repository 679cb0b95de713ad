/*
 * Returns a callback forwarding attribute maps to the view model's sendAttributes.
 */
package com.raltetia.roktsdk

import com.raltetia.roktsdk.ui.RoktViewModel

@Suppress("FunctionName")
private fun RoktEventHandler(receiver: RoktViewModel) = { attributes: Map<String, String> ->
    receiver.sendAttributes(attributes)
}
