/*
 * Supplies the RoktViewModel factory binding and objects tied to one execute id: the state bag is
 * looked up in the application repository, and the event callback is read from that bag.
 */
package com.raltetia.roktsdk.di

import com.raltetia.core.di.ViewModelAssistedFactory
import com.raltetia.roktsdk.ApplicationStateRepository
import com.raltetia.roktsdk.ExecuteStateBag
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.ui.RoktViewModel

internal abstract class SdkModule {
    public abstract fun bindsRoktViewModelFactory(factory: RoktViewModel.Factory): ViewModelAssistedFactory<*>

    public companion object {
        // Throws IllegalArgumentException when the repository has no bag for executeId, so a null
        // bag never reaches callers.
        public fun provideExecuteStateBag(
            applicationStateRepository: ApplicationStateRepository,
            executeId: String,
        ): ExecuteStateBag =
            requireNotNull(
                applicationStateRepository.getExecuteStateBag(
                    id = executeId,
                ),
            )

        // The result may be null; it is whatever callback the bag holds.
        public fun provideRoktEventCallback(
            placementStateBag: ExecuteStateBag,
        ): Rokt.RoktEventCallback? = placementStateBag.roktEventCallback
    }
}
