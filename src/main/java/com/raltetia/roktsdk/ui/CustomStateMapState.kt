/*
 * Each call creates a new Compose state holding an empty mutable string-to-int map.
 */
package com.raltetia.roktsdk.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object CustomStateMapState : () -> MutableState<Map<String, Int>> {
    override fun invoke(): MutableState<Map<String, Int>> = mutableStateOf(mutableMapOf())
}
