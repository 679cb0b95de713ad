package com.raltetia.roktsdk

import android.app.Activity
import android.view.ViewGroup
import coil.ImageLoader
import com.raltetia.core.di.DaggerCommonComponent
import com.raltetia.core.models.InitState
import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.data.api.RoktTimingsRepository
import com.raltetia.data.impl.repository.di.DaggerDataComponent
import com.raltetia.legacy.roktsdk.BuildConfig
import com.raltetia.roktsdk.di.application.AppProvider
import com.raltetia.roktsdk.di.application.ApplicationComponent
import com.raltetia.roktsdk.di.application.DaggerApplicationComponent
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import com.raltetia.roktsdk.di.DaggerRoktSdkComponent
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * What [Rokt] delegates to: builds the SDK's components, asks the server for its configuration and
 * keeps the state of the executes.
 */
internal class RoktInternalImplementation {

    lateinit var appProvider: AppProvider
    lateinit var applicationStateRepository: ApplicationStateRepository
    lateinit var timingsRepository: RoktTimingsRepository
    private lateinit var appComponent: ApplicationComponent

    /** Loads the offers' images; built with the SDK. */
    lateinit var imageLoader: ImageLoader

    fun getAppComponent(): ApplicationComponent = appComponent

    /**
     * The server is the setting `raltetia.baseUrl` when set, otherwise the production host.
     */
    fun init(roktTagId: String, appVersion: String, activity: Activity, fontFilePathMap: Map<String, String>) {
        val common = DaggerCommonComponent.factory().create(activity.applicationContext, fontFilePathMap)
        val data = DaggerDataComponent.factory().create(
            common,
            PartnerAppConfig(activity.packageName, appVersion, roktTagId, FRAMEWORK),
            System.getProperty(BASE_URL_SETTING) ?: BuildConfig.ENVIRONMENTS[0],
            ""
        )
        appComponent = DaggerApplicationComponent.factory().create(common, data, emptyMap())
        appComponent.inject(this)
        imageLoader = ImageLoader(activity.applicationContext)
        applicationStateRepository.currentActivity = WeakReference(activity)
        ActivityLifeCycleObserver(applicationStateRepository).startObserving(activity.application)

        val config = common.roktSdkConfig
        timingsRepository.setInitStartTime()
        data.roktCoroutineApplicationScope.launch {
            data.initRepository.init()
                .catch { config.initState = InitState.INIT_FAILED }
                .collect { init ->
                    timingsRepository.setInitEndTime()
                    if (init == null) {
                        config.initState = InitState.INIT_FAILED
                        return@collect
                    }
                    config.defaultLaunchDelayMilliseconds = init.defaultLaunchDelayMilliseconds
                    config.clientTimeoutMilliseconds = init.clientTimeoutMilliseconds
                    init.clientSessionTimeoutMilliseconds?.let { config.clientSessionTimeoutMilliseconds = it }
                    config.remoteFeatureFlags.putAll(init.featureFlags)
                    config.initState = InitState.INITIALZED
                }
        }
    }

    /**
     * Without a built SDK the callback hears INIT_FAILED at once; otherwise each placeholder gets
     * the execute's view model, which reports the rest.
     */
    fun execute(
        viewName: String,
        attributes: Map<String, String>,
        callback: Rokt.RoktCallback?,
        placeholders: Map<String, WeakReference<Widget>>?,
        roktEventCallback: Rokt.RoktEventCallback?,
    ) {
        if (!::appComponent.isInitialized) {
            callback?.onUnload(Rokt.UnloadReasons.INIT_FAILED)
            return
        }
        val executeId = UUID.randomUUID().toString()
        applicationStateRepository.addExecuteStateBag(executeId, viewName, attributes, callback, placeholders, roktEventCallback)
        val partnerInfo = PartnerDataInfo(viewName, executeId, attributes)
        placeholders.orEmpty().forEach { (location, widget) ->
            widget.get()?.showPlacement(
                DaggerRoktSdkComponent.factory().create(appComponent, partnerInfo, "", executeId, null),
                location,
            ) { reason -> callback?.onUnload(reason) }
        }
        if (placeholders.isNullOrEmpty()) executeWithoutPlaceholder(partnerInfo, executeId, callback)
    }

    /**
     * An execute without placeholders (overlay and bottom-sheet pages): its view model runs in a
     * zero-size widget on the current screen, which starts the plugin's own activity and is removed
     * when the placement unloads.
     */
    private fun executeWithoutPlaceholder(partnerInfo: PartnerDataInfo, executeId: String, callback: Rokt.RoktCallback?) {
        val content = applicationStateRepository.currentActivity.get()?.findViewById<ViewGroup>(android.R.id.content)
        if (content == null) {
            callback?.onUnload(Rokt.UnloadReasons.NO_WIDGET)
            return
        }
        val host = Widget(content.context)
        content.addView(host, ViewGroup.LayoutParams(0, 0))
        host.showPlacement(DaggerRoktSdkComponent.factory().create(appComponent, partnerInfo, "", executeId, null), "") { reason ->
            content.removeView(host)
            callback?.onUnload(reason)
        }
    }

    fun isExecuteSuccess(executeId: String): Boolean = applicationStateRepository.getExecuteStateBag(executeId) != null

    companion object {
        const val BASE_URL_SETTING = "raltetia.baseUrl"
        private const val FRAMEWORK = "Android"
    }
}
