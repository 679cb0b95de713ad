package com.raltetia.roktsdk

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.raltetia.core.ui.BaseContract
import com.raltetia.roktsdk.ui.RoktViewModel
import com.raltetia.roktsdk.ui.bottomsheet.BottomSheetActivity
import com.raltetia.roktsdk.ui.overlay.OverlayActivity
import coil.ImageLoader
import com.raltetia.common.api.FontItem
import com.raltetia.core.di.CommonProvider
import com.raltetia.core.di.DaggerCommonComponent
import com.raltetia.core.model.init.FontItemModel
import com.raltetia.core.utilities.AssetUtil
import com.raltetia.core.utilities.transformFontStyle
import com.raltetia.core.utilities.transformFontWeight
import com.raltetia.data.api.DataProvider
import com.raltetia.core.models.InitState
import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.data.api.RoktTimingsRepository
import com.raltetia.data.impl.repository.di.DaggerDataComponent
import com.raltetia.legacy.roktsdk.BuildConfig
import com.raltetia.roktsdk.di.application.AppProvider
import com.raltetia.roktsdk.di.application.ApplicationComponent
import com.raltetia.roktsdk.di.application.DaggerApplicationComponent
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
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
    fun init(roktTagId: String, appVersion: String, activity: Activity, fontFilePathMap: Map<String, String>, onInitComplete: ((Boolean) -> Unit)?) {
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
                .catch {
                    config.initState = InitState.INIT_FAILED
                    onInitComplete?.invoke(false)
                }
                .collect { init ->
                    timingsRepository.setInitEndTime()
                    if (init == null) {
                        config.initState = InitState.INIT_FAILED
                        onInitComplete?.invoke(false)
                        return@collect
                    }
                    config.defaultLaunchDelayMilliseconds = init.defaultLaunchDelayMilliseconds
                    config.clientTimeoutMilliseconds = init.clientTimeoutMilliseconds
                    init.clientSessionTimeoutMilliseconds?.let { config.clientSessionTimeoutMilliseconds = it }
                    config.remoteFeatureFlags.putAll(init.featureFlags)
                    init.fonts?.let { downloadFonts(it, common, data) }
                    config.initState = InitState.INITIALZED
                    onInitComplete?.invoke(true)
                }
        }
    }

    /**
     * Saves each font of the init response in the SDK's private files, named by its PostScript
     * name (or its font name), and tells the font store which files make up each family. A font
     * that fails to download is left out: text of its family falls back to the default font.
     * Runs before the SDK counts as initialized, so no text resolves a family before its files are
     * there (the store keeps the first answer for a family).
     */
    private suspend fun downloadFonts(fonts: List<FontItemModel>, common: CommonProvider, data: DataProvider) {
        val assetUtil = AssetUtil(common.context)
        val saved = withContext(common.coroutineIODispatcher) {
            fonts.filter { font ->
                runCatching {
                    assetUtil.saveFilePrivate(font.fontPostScriptName ?: font.fontName, data.fontRepository.getCustomFont(font.fontUrl).byteStream())
                }.getOrDefault(false)
            }
        }
        val withPostScriptName = saved.filter { it.fontPostScriptName != null }
        common.fontFamilyStore.fontNameToFontPostScriptNameMap = withPostScriptName.associate { it.fontName to it.fontPostScriptName!! }
        common.fontFamilyStore.fontFamilyToFonts = withPostScriptName.groupBy({ it.fontName }) {
            FontItem(it.fontPostScriptName!!, transformFontWeight(it.fontWeight), transformFontStyle(it.fontStyle.name))
        }
    }

    /**
     * Without a built SDK the callback hears INIT_FAILED at once; otherwise each placeholder gets
     * the execute's view model, which reports the rest (from hiding the loading indicator on).
     */
    fun execute(
        viewName: String,
        attributes: Map<String, String>,
        callback: Rokt.RoktCallback?,
        placeholders: Map<String, WeakReference<Widget>>?,
        roktEventCallback: Rokt.RoktEventCallback?,
        roktEventListener: RoktEventListener? = null,
    ) {
        if (!::appComponent.isInitialized) {
            callback?.onUnload(Rokt.UnloadReasons.INIT_FAILED)
            return
        }
        val executeId = UUID.randomUUID().toString()
        // The execute's V2 listener is kept under its time-stamped view name, until the execute's lifecycle ends.
        val timeStampedViewName = "${viewName}_${System.currentTimeMillis()}"
        roktEventListener?.let { applicationStateRepository.addEventListener(timeStampedViewName, it) }
        applicationStateRepository.addExecuteStateBag(executeId, viewName, attributes, callback, placeholders, roktEventCallback)
        // As the placements' experience is about to be asked for (only once the SDK is initialized):
        // the partner's loading indicator shows until the experience arrives.
        if (appProvider.roktSdkConfig.initState == InitState.INITIALZED) {
            appProvider.roktCoroutineApplicationScope.launch(start = CoroutineStart.UNDISPATCHED) {
                showLoadingIndicatorBlock(FlowCollector {}, callback, viewName)
            }
        }
        val partnerInfo = PartnerDataInfo(viewName, executeId, attributes, timeStampedViewName)
        placeholders.orEmpty().forEach { (location, widget) ->
            widget.get()?.showPlacement(
                DaggerRoktSdkComponent.factory().create(appComponent, partnerInfo, "", executeId, null),
                location,
            ) { reason -> callback?.onUnload(reason) }
        }
        if (placeholders.isNullOrEmpty()) executeWithoutPlaceholder(partnerInfo, executeId, callback)
    }

    /**
     * An execute without placeholders (overlay and bottom-sheet pages): a view model of its own
     * loads the experience and starts each overlay or bottom-sheet plugin as its own activity;
     * no offers or no SDK end the execute with their unload reason.
     */
    private fun executeWithoutPlaceholder(partnerInfo: PartnerDataInfo, executeId: String, callback: Rokt.RoktCallback?) {
        val viewModel = DaggerRoktSdkComponent.factory().create(appComponent, partnerInfo, "", executeId, null)
            .viewModelFactory.create(RoktViewModel::class.java, SavedStateHandle())
        viewModel.viewModelScope.launch {
            viewModel.setEvent(BaseContract.Event.LoadLayoutExperience("", false))
            viewModel.effect.collect { effect ->
                when (effect) {
                    is RoktSdkContract.Effect.OpenOverlayLayout -> effect.activity.get()
                        ?.let { OverlayActivity.startActivity(it, effect.partnerDataInfo, effect.pluginId, executeId) }
                    is RoktSdkContract.Effect.OpenBottomSheetLayout -> effect.activity.get()
                        ?.let { BottomSheetActivity.startActivity(it, effect.partnerDataInfo, effect.pluginId, executeId) }
                    RoktSdkContract.Effect.NotInitialized -> callback?.onUnload(Rokt.UnloadReasons.INIT_FAILED)
                    RoktSdkContract.Effect.NoPlugins -> callback?.onUnload(Rokt.UnloadReasons.NO_OFFERS)
                    is RoktSdkContract.Effect.Unload -> callback?.onUnload(effect.reason)
                    else -> Unit
                }
            }
        }
    }

    fun isExecuteSuccess(executeId: String): Boolean = applicationStateRepository.getExecuteStateBag(executeId) != null

    companion object {
        const val BASE_URL_SETTING = "raltetia.baseUrl"
        private const val FRAMEWORK = "Android"
    }
}
