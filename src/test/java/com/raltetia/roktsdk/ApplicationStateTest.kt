/*
 * Exercises ApplicationStateRepository through the lifecycle observers that feed it. The first
 * test checks that a resumed activity becomes current. It then ties a view's V2 listeners to a
 * LifecycleRegistry that the test drives, so that moving the registry to DESTROYED removes them.
 * The other tests check that listeners are found by view-name prefix and that closeOverlays closes
 * each registered handler only once across calls.
 */
package com.raltetia.roktsdk

import android.app.Activity
import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import com.raltetia.roktsdk.ui.LayoutCloseHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The SDK's application state: current activity, V2 listeners per view, closing overlays. */
@RunWith(RobolectricTestRunner::class)
class ApplicationStateTest {

    /**
     * JUnit creates a new test instance for each test, so every test starts with an empty
     * repository and no leftover listeners or handlers.
     */
    private val repository = ApplicationStateRepository(emptyMap())

    @Test
    fun resumedActivityBecomesCurrentAndExecuteListenersGoOnDestroy() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        ActivityLifeCycleObserver(repository).startObserving(application)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertSame(activity, repository.currentActivity.get())

        repository.addEventListener("ParkingConfirmation_1", RoktEventListener { })
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.registry.currentState = Lifecycle.State.RESUMED
        val info = PartnerDataInfo("ParkingConfirmation", "e1", emptyMap(), timeStampedViewName = "ParkingConfirmation_1")
        ExecuteLifeCycleObserver(application, repository, info, owner.lifecycle, owner.lifecycle).observe()
        // Runs any main-looper work that observe() queued before the owner moves to DESTROYED.
        ShadowLooper.idleMainLooper()
        owner.registry.currentState = Lifecycle.State.DESTROYED
        // The lookup uses the page name without the _1 suffix, which relies on the prefix matching
        // shown in the next test.
        assertTrue(repository.getAllEventListener("ParkingConfirmation").isEmpty())
    }

    @Test
    fun eventListenersAreFoundByViewNamePrefix() {
        val received = mutableListOf<RoktEvent>()
        repository.addEventListener("ParkingConfirmation_1", RoktEventListener { received += it })
        // The Home_2 listener throws if it is called, so a lookup that wrongly matched it would
        // fail the test.
        repository.addEventListener("Home_2", RoktEventListener { error("other view") })
        repository.getAllEventListener("ParkingConfirmation").forEach { it.onEvent(RoktEvent.PlacementReady("p1")) }
        assertEquals(listOf<RoktEvent>(RoktEvent.PlacementReady("p1")), received)
    }

    @Test
    fun closeOverlaysClosesEachRegisteredLayoutOnce() {
        var closed = 0
        val handler = object : LayoutCloseHandler {
            override fun closeLayout() { closed++ }
        }
        repository.addClosableReference(handler)
        repository.closeOverlays()
        // The second call must not close the same handler again, so closed stays at 1.
        repository.closeOverlays()
        assertEquals(1, closed)
    }
}
