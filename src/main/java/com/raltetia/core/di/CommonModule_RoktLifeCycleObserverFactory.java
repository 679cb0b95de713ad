/*
 * Dagger factory for the lifecycle observer. Each get() reads a Lifecycle and a Context from its
 * two providers and passes them to the CommonModule object's provides method. Generated components
 * may either keep a factory made by create or call the static method directly, and both paths go
 * through the same null check.
 */
package com.raltetia.core.di;

import android.content.Context;
import androidx.lifecycle.Lifecycle;
import com.raltetia.common.api.RoktLifeCycleObserver;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CommonModule_RoktLifeCycleObserverFactory implements Factory<RoktLifeCycleObserver> {
  private final Provider<Lifecycle> lifeCycleProvider;

  private final Provider<Context> contextProvider;

  public CommonModule_RoktLifeCycleObserverFactory(Provider<Lifecycle> lifeCycleProvider,
      Provider<Context> contextProvider) {
    this.lifeCycleProvider = lifeCycleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RoktLifeCycleObserver get() {
    return roktLifeCycleObserver(lifeCycleProvider.get(), contextProvider.get());
  }

  public static CommonModule_RoktLifeCycleObserverFactory create(
      Provider<Lifecycle> lifeCycleProvider, Provider<Context> contextProvider) {
    return new CommonModule_RoktLifeCycleObserverFactory(lifeCycleProvider, contextProvider);
  }

  public static RoktLifeCycleObserver roktLifeCycleObserver(Lifecycle lifeCycle, Context context) {
    // checkNotNullFromProvides throws if the module method returns null, because this binding is
    // non-nullable.
    return Preconditions.checkNotNullFromProvides(CommonModule.INSTANCE.roktLifeCycleObserver(lifeCycle, context));
  }
}
