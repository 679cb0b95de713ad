/*
 * Builds the objects for one execute from a plugin id and its PartnerDataInfo. The partner data is
 * returned as given. Its executeId picks an ExecuteStateBag from the ApplicationStateRepository,
 * and that bag supplies the event callback. The lifecycle observer and the view-model factory are
 * then assembled from these entries plus repositories, an API client and a dispatcher that are not
 * registered here.
 */
package com.raltetia.roktsdk.di

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import com.raltetia.data.impl.repository.DataRepository
import com.raltetia.roktsdk.ApplicationStateRepository
import com.raltetia.roktsdk.DeviceConfigurationProvider
import com.raltetia.roktsdk.ExecuteLifeCycleObserver
import com.raltetia.roktsdk.ExecuteStateBag
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.Rokt.RoktEventCallback
import com.raltetia.roktsdk.RoktViewModel.RoktViewModelFactory
import dc.Module
import ic.ApiClient
import kc.ProfileRepository
import kc.SessionRepository
import kc.TimingsRepository
import kc.ViewRepository
import kotlinx.coroutines.CoroutineDispatcher

internal class RoktSdkModule(
    pluginId: String,
    partnerDataInfo: PartnerDataInfo,
) : Module() {
    init {
        provideModuleScoped<PartnerDataInfo> {
            partnerDataInfo
        }
        // The bag is looked up by executeId, so this entry depends on the PartnerDataInfo
        // registered above and on the application-level state repository.
        provideModuleScoped<ExecuteStateBag> {
            get<ApplicationStateRepository>().getExecuteStateBag(
                get<PartnerDataInfo>().executeId,
            )
        }
        provideModuleScoped<RoktEventCallback> {
            get<ExecuteStateBag>().roktEventCallback
        }
        // The observer is given two lifecycles: the process-wide one from ProcessLifecycleOwner
        // and a temporary one that the state repository returns for the partner's view name.
        provideModuleScoped<ExecuteLifeCycleObserver> {
            ExecuteLifeCycleObserver(
                context = get<Context>(),
                applicationStateRepository = get<ApplicationStateRepository>(),
                partnerDataInfo = get<PartnerDataInfo>(),
                rootLifecycle = ProcessLifecycleOwner.get().lifecycle,
                lifecycle =
                    get<ApplicationStateRepository>().getTempExecuteLifecycle(
                        get<PartnerDataInfo>().viewName,
                    ),
            )
        }
        provideModuleScoped<RoktViewModelFactory> {
            // pluginId is passed through as config. The event callback is the only dependency
            // fetched with getOrNull, and the dispatcher is looked up by type with the qualifier
            // "IO".
            RoktViewModelFactory(
                profileRepository = get<ProfileRepository>(),
                viewRepository = get<ViewRepository>(),
                sessionRepository = get<SessionRepository>(),
                timingsRepository = get<TimingsRepository>(),
                apiClient = get<ApiClient>(),
                deviceConfigurationProvider = get<DeviceConfigurationProvider>(),
                applicationStateRepository = get<ApplicationStateRepository>(),
                partnerDataInfo = get<PartnerDataInfo>(),
                config = pluginId,
                dataRepository = get<DataRepository>(),
                roktEventCallback = getOrNull<RoktEventCallback>(),
                lifecycleObserver = get<ExecuteLifeCycleObserver>(),
                ioDispatcher = get(CoroutineDispatcher::class.java, "IO"),
            )
        }
    }
}
