package com.quavivia.paybyphoneparking.app.ui.activities;

import android.app.Activity;
import android.app.Application;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Test host for screens that need no service, until the app's own Hilt component is in the build:
 * it hands the activity base chain an activity component whose injectors set nothing.
 */
public class BaseChainTestApplication extends Application implements GeneratedComponentManager<Object> {
  static final class Activities implements ActivityComponent, GeneratedComponent,
      PbpModalContainerActivity_GeneratedInjector, PbpBaseActivity_GeneratedInjector {
    @Override public void injectPbpModalContainerActivity(PbpModalContainerActivity activity) {}
    @Override public void injectPbpBaseActivity(PbpBaseActivity activity) {}
  }

  static final class Retained implements ActivityRetainedComponent, GeneratedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    private final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

    @Override public ActivityRetainedLifecycle getActivityRetainedLifecycle() { return lifecycle; }

    @Override public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentBuilder() {
        @Override public ActivityComponentBuilder activity(Activity activity) { return this; }
        @Override public ActivityComponent build() { return new Activities(); }
      };
    }
  }

  static final class Singleton implements GeneratedComponent,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
    @Override public ActivityRetainedComponentBuilder retainedComponentBuilder() { return Retained::new; }
  }

  private final Singleton component = new Singleton();

  @Override public Object generatedComponent() { return component; }
}
