/*
 * Wraps every observer in an ObserverWrapper that carries a pending flag, and tracks the wrappers
 * per LifecycleOwner in a concurrent map. setValue raises the flag of every tracked wrapper before
 * passing the value to MediatorLiveData, and a wrapper forwards a change only if it can clear that
 * flag. A wrapper registered after a value was set starts with its flag clear, so it does not
 * receive that earlier value.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * LiveData that delivers each newly set value at most once to every registered observer.
 */
public class SingleLiveEvent<T> extends MediatorLiveData<T> {

  private static class ObserverWrapper<T> implements Observer<T> {
    @NonNull
    private final Observer<T> observer;

    private final AtomicBoolean pending = new AtomicBoolean(false);

    private ObserverWrapper(@NonNull Observer<T> observer) {
      this.observer = observer;
    }

    @Override
    public void onChanged(@Nullable T t) {
      // Tests and clears in one atomic step: after setValue the flag is true, the first onChanged
      // forwards the value and resets the flag, and a repeated dispatch of the same value is
      // dropped.
      if (pending.compareAndSet(true, false)) {
        observer.onChanged(t);
      }
    }

    void newValue() {
      pending.set(true);
    }
  }

  private final ConcurrentHashMap<LifecycleOwner, Set<ObserverWrapper<T>>> observers =
      new ConcurrentHashMap<>();

  @MainThread
  @Override
  public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
    // Each call makes a new wrapper, so observing the same observer twice registers two wrappers.
    ObserverWrapper<T> wrapper = new ObserverWrapper<>(observer);

    Set<ObserverWrapper<T>> owners = observers.get(owner);
    if (owners != null) {
      owners.add(wrapper);
    } else {
      owners = Collections.newSetFromMap(new ConcurrentHashMap<ObserverWrapper<T>, Boolean>());
      owners.add(wrapper);
      observers.put(owner, owners);
    }

    super.observe(owner, wrapper);
  }

  @Override
  public void removeObservers(@NonNull LifecycleOwner owner) {
    observers.remove(owner);
    super.removeObservers(owner);
  }

  @Override
  public void removeObserver(@NonNull Observer<T> observer) {
    Iterator<Map.Entry<LifecycleOwner, Set<ObserverWrapper<T>>>> observerOwnersIterator = observers.entrySet().iterator();
    while (observerOwnersIterator.hasNext()) {
      Set<ObserverWrapper<T>> observerWrappers = observerOwnersIterator.next().getValue();

      Iterator<ObserverWrapper<T>> wrapperIterator = observerWrappers.iterator();
      while (wrapperIterator.hasNext()) {
        ObserverWrapper<T> wrapper = wrapperIterator.next();
        // Also matches on the wrapped observer using equals, so callers can pass the observer they
        // gave to observe.
        if (wrapper == observer || wrapper.observer.equals(observer)) {
          wrapperIterator.remove();
          super.removeObserver(wrapper);
        }
      }

      // Owners left with no wrappers are dropped so the map does not keep them.
      if (observerWrappers.isEmpty()) {
        observerOwnersIterator.remove();
      }
    }

    super.removeObserver(observer);
  }

  @MainThread
  @Override
  public void setValue(@Nullable T value) {
    for (Map.Entry<LifecycleOwner, Set<ObserverWrapper<T>>> wrapper : observers.entrySet()) {
      for (ObserverWrapper<T> observer : wrapper.getValue()) {
        // Wrappers of inactive owners are flagged too, and they receive the value once their owner
        // becomes active.
        observer.newValue();
      }
    }

    super.setValue(value);
  }

  @MainThread
  public void call() {
    setValue(null);
  }
}
