package com.quavivia.paybyphoneparking.app.ui.account

import android.os.Looper
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.paybyphoneparking.appservices.dto.app.CurrentLocationDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import java.lang.reflect.Proxy
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds (the account view models post their results to Main). */
internal fun awaitMain(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    assertTrue(done())
}

/** An analytics service that keeps the events the view models send or queue. */
internal class Events {
    val names = mutableListOf<MetricsEventEnum>()
    val service = Proxy.newProxyInstance(IAnalyticsService::class.java.classLoader, arrayOf(IAnalyticsService::class.java)) { _, method, args ->
        if (method.name == "sendAnalytics" || method.name == "queueAnalytics") names += args[0] as MetricsEventEnum
        null
    } as IAnalyticsService
}

/** The device is in Canada, where the test phone numbers are. */
internal object InCanada : ILocationService {
    override val currentLocationDetails = CurrentLocationDetails("CA")
    override val currentLocationDTO: CurrentLocationDTO? = null
}
