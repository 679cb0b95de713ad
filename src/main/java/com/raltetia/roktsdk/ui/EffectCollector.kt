/*
 * Collects the view model's effect stream and passes each effect, in arrival order, to
 * effectHandler with the callbacks, launcher, close flag and execute id given here.
 */
package com.raltetia.roktsdk.ui

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.raltetia.core.compose.InternalUrl
import com.raltetia.roktsdk.Rokt
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal suspend fun effectCollector(
    viewModel: RoktViewModel,
    onShouldHideLoadingIndicator: () -> Unit,
    onUnload: (Rokt.UnloadReasons) -> Unit,
    context: Context,
    customTabLauncher: ManagedActivityResultLauncher<InternalUrl, Boolean>,
    closePlacementDelegate: MutableState<Boolean>,
    executeId: String?
) {
    // collect() suspends until the flow completes or the calling coroutine is cancelled, so
    // effects are handled only while that coroutine is alive.
    viewModel.effect
        .onEach { effect ->
            effectHandler(
                effect,
                viewModel,
                onShouldHideLoadingIndicator,
                onUnload,
                context,
                customTabLauncher,
                closePlacementDelegate,
                executeId
            )
        }
        .collect()
}
