/*
 * Points Rokt.init at a RoktServer through the BASE_URL_SETTING property and waits for the SDK
 * config to reach INITIALZED. It then checks that the launch delay and the feature flag came from
 * the server and that the activity passed to init was recorded as the current one.
 */
package com.raltetia.roktsdk

import android.os.Looper
import androidx.activity.ComponentActivity
import com.raltetia.core.models.InitState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import roktserver.RoktServer

/** Rokt.init builds the SDK against the server the setting names and takes its configuration from it. */
@RunWith(RobolectricTestRunner::class)
class RoktInitTest {

    @Test
    fun initReadsTheConfigurationFromTheServer() = RoktServer.start(0).use { server ->
        System.setProperty(RoktInternalImplementation.BASE_URL_SETTING, server.baseUrl())
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        Rokt.init("tag-1", "1.0", activity)

        val config = Rokt.roktImplementation.appProvider.roktSdkConfig
        // Up to 200 rounds of idling the main looper and sleeping 20 ms, which is about 4 s; once
        // the state is INITIALZED, the remaining rounds do nothing.
        repeat(200) {
            if (config.initState != InitState.INITIALZED) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
        assertEquals(InitState.INITIALZED, config.initState)
        assertEquals(1000, config.defaultLaunchDelayMilliseconds)
        assertTrue(config.isFeatureFlagEnabled("mobile-sdk-use-timings-api"))
        assertSame(activity, Rokt.roktImplementation.applicationStateRepository.currentActivity.get())
    }
}
