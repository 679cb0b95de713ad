package testsupport

import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Compose's main-thread dispatcher lives as long as the Robolectric sandbox, across test classes. When a
 * test ends with one of its dispatches still queued, Robolectric clears the main looper and the dispatcher
 * keeps believing a dispatch is scheduled: no Compose work runs again in that sandbox. A test class that
 * renders Compose calls [unstick] first, which schedules the dispatcher's queue afresh.
 */
object ComposeUiDispatcher {
    fun unstick() {
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
        synchronized(field("lock").get(main)) {
            field("scheduledTrampolineDispatch").setBoolean(main, false)
            field("scheduledFrameDispatch").setBoolean(main, false)
        }
        main.dispatch(EmptyCoroutineContext, Runnable {})
    }
}
