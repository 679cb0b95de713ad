/*
 * Registers the application-wide services that share one ApplicationStateRepository built from the
 * listener map. The activity lifecycle observer and the device configuration provider both take
 * that repository. The init request handler combines the init and session repositories, the API
 * client and the font manager. The font manager in turn takes a font cache, a font repository and
 * a font file store, along with other dependencies.
 */
package com.raltetia.roktsdk.di.application

import kotlinx.coroutines.CoroutineDispatcher
import com.raltetia.roktsdk.ActivityLifeCycleObserver
import com.raltetia.roktsdk.ApplicationStateRepository
import com.raltetia.roktsdk.DeviceConfigurationProvider
import com.raltetia.roktsdk.FontManager
import com.raltetia.roktsdk.InitRequestHandler
import com.raltetia.roktsdk.RoktEventListener
import dc.Module
import ic.ApiClient
import jc.FontCache
import jc.FontFileStore
import jc.FontRepository
import kc.InitRepository
import kc.SessionRepository

public class ApplicationModule(
    roktEventListenerMap: Map<String, RoktEventListener>,
) : Module() {
    init {
        // The module's listener map is used only in this entry; the two entries below receive the
        // repository rather than the map.
        provideModuleScoped<ApplicationStateRepository> {
            ApplicationStateRepository(roktEventListenerMap)
        }

        provideModuleScoped<ActivityLifeCycleObserver> {
            ActivityLifeCycleObserver(
                applicationStateRepository = get<ApplicationStateRepository>(),
            )
        }

        provideModuleScoped<DeviceConfigurationProvider> {
            DeviceConfigurationProvider(
                applicationStateRepository = get<ApplicationStateRepository>(),
            )
        }

        // The handler asks for FontManager, whose entry is registered after this one.
        provideModuleScoped<InitRequestHandler> {
            InitRequestHandler(
                initRepository = get<InitRepository>(),
                sessionRepository = get<SessionRepository>(),
                fontManager = get<FontManager>(),
                apiClient = get<ApiClient>(),
            )
        }

        // Takes the CoroutineDispatcher qualified "IO", the same lookup RoktViewModelFactory uses. The
        // last four dependencies are resolved from the parameter types alone.
        provideModuleScoped<FontManager> {
            FontManager(
                ioDispatcher = get(CoroutineDispatcher::class.java, "IO"),
                fontCache = get<FontCache>(),
                fontRepository = get<FontRepository>(),
                fontFileStore = get<FontFileStore>(),
                apiClient = get(),
                configRepository = get(),
                imageLoader = get(),
                sessionRepository = get(),
            )
        }
    }
}
