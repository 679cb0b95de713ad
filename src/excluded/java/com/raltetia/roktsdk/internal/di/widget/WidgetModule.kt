/*
 * Builds the object graph for one placement execution, keyed by executeId, with every binding
 * registered as module-scoped. The placement state bag is looked up by executeId in
 * ApplicationStateRepository. The view data, view callback and event callback are read from that
 * bag, and the session id and footer data are read from the view data. These values feed the error
 * handler, navigation manager and view models built below. RoktWidgetViewModel sits at the end and
 * takes most of them.
 */
package com.raltetia.roktsdk.internal.di.widget

import android.app.Activity
import com.raltetia.roktsdk.RoktLegacy
import com.raltetia.roktsdk.internal.requestutils.PlacementViewCallBack
import com.raltetia.roktsdk.internal.requestutils.WidgetEventHandler
import com.raltetia.roktsdk.internal.util.NavigationManager
import com.raltetia.roktsdk.internal.util.PreferenceUtil
import com.raltetia.roktsdk.internal.util.ViewErrorHandler
import com.raltetia.roktsdk.internal.util.WidgetAnimator
import com.raltetia.roktsdk.internal.viewdata.FooterViewData
import com.raltetia.roktsdk.internal.viewdata.PlacementViewData
import com.raltetia.roktsdk.internal.viewmodel.FooterViewModel
import com.raltetia.roktsdk.internal.viewmodel.LinkViewModel
import com.raltetia.roktsdk.internal.viewmodel.RoktWidgetViewModel
import com.raltetia.roktsdk.internal.widget.ApplicationStateRepository
import com.raltetia.roktsdk.internal.widget.PlacementStateBag
import dc.Module

/**
 * Each instance is tied to one activity and one executeId, so a different placement needs its own
 * module.
 */
internal class WidgetModule(
    private val activity: Activity,
    private val executeId: String,
) : Module() {
    init {
        provideModuleScoped<Activity>(from = { activity })
        // Both this and the session id are String bindings, so they are told apart only by name,
        // and consumers must ask with the matching name.
        provideModuleScoped<String>("ExecuteId", from = { executeId })
        // The view data and callbacks bound next all come from this bag, so they all describe the
        // placement stored under this executeId.
        provideModuleScoped<PlacementStateBag> {
            get<ApplicationStateRepository>().getPlacementStateBag(executeId)
        }
        provideModuleScoped<PlacementViewData> { get<PlacementStateBag>().placementViewData }
        provideModuleScoped<PlacementViewCallBack> { get<PlacementStateBag>().viewCallback }
        provideModuleScoped<RoktLegacy.RoktLegacyEventCallback> {
            get<PlacementStateBag>().roktEventCallback
        }
        // The timeout is read from preferences under clientTimeoutMilliseconds, with 9000 passed
        // as the default value.
        provideModuleScoped<Long>(name = "RequestTimeoutMillis") {
            get<PreferenceUtil>().getLong("clientTimeoutMilliseconds", 9000L)
        }
        provideModuleScoped<String>(name = "SessionId") {
            get<PlacementViewData>().sessionId
        }
        provideModuleScoped<FooterViewData> {
            get<PlacementViewData>().footerViewData
        }
        provideModuleScoped<ViewErrorHandler> {
            ViewErrorHandler(
                diagnosticsRequestHandler = get(),
                sessionId = get(name = "SessionId"),
            )
        }
        provideModuleScoped<NavigationManager> {
            NavigationManager(
                activity = get(),
                logger = get(),
                executeId = get(name = "ExecuteId"),
            )
        }
        provideModuleScoped<LinkViewModel> {
            LinkViewModel(
                navigationManager = get(),
                diagnosticsRequestHandler = get(),
                sessionId = get(name = "SessionId"),
            )
        }
        provideModuleScoped<FooterViewModel> {
            FooterViewModel(
                footerData = get(),
                navigationManager = get(),
                viewErrorHandler = get()
            )
        }
        provideModuleScoped<WidgetEventHandler> {
            WidgetEventHandler(
                sessionId = get(name = "SessionId"),
                eventRequestHandler = get(),
            )
        }
        // The event callback is fetched with getOrNull, unlike the other dependencies, so the view
        // model can still be built when that binding resolves to null.
        provideModuleScoped<RoktWidgetViewModel> {
            RoktWidgetViewModel(
                viewData = get(),
                repository = get(),
                footerViewModel = get(),
                viewErrorHandler = get(),
                widgetEventHandler = get(),
                diagnosticsRequestHandler = get(),
                viewCallBack = get(),
                navigationManager = get(),
                roktEventCallback = getOrNull(),
            )
        }
        provideModuleScoped<WidgetAnimator> {
            WidgetAnimator()
        }
    }
}
