package app.livedata

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A one-shot event: each value set reaches one observer once, and a new observer does not receive
 * an event that was already delivered. Events without payload are EventLiveData<Unit> fired by
 * setting null; their observers receive Unit.
 */
internal class EventLiveData<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            @Suppress("UNCHECKED_CAST")
            if (pending.compareAndSet(true, false)) observer.onChanged((value ?: Unit) as T)
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
