package com.quavivia.paybyphoneparking.app.ui.activities;

import android.app.Activity;
import android.app.Application;

import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository;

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
 * Test host for the launcher, until the app's own Hilt component is in the build: its activity
 * component injects SplashActivity's user defaults (through the splash's members injector) and
 * nothing into the welcome page.
 */
public class LauncherTestApplication extends Application implements GeneratedComponentManager<Object> {
  final class Activities implements ActivityComponent, GeneratedComponent,
      PbpModalContainerActivity_GeneratedInjector, SplashActivity_GeneratedInjector, OnboardingActivity_GeneratedInjector {
    @Override public void injectPbpModalContainerActivity(PbpModalContainerActivity activity) {}
    @Override public void injectSplashActivity(SplashActivity activity) {
      SplashActivity_MembersInjector.injectUserDefaultsRepository(activity, userDefaults);
    }
    @Override public void injectOnboardingActivity(OnboardingActivity activity) {}
  }

  final class Retained implements ActivityRetainedComponent, GeneratedComponent,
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

  final class Singleton implements GeneratedComponent,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
    @Override public ActivityRetainedComponentBuilder retainedComponentBuilder() { return Retained::new; }
  }

  AppUserDefaultsRepository userDefaults;

  private final Singleton component = new Singleton();

  @Override public void onCreate() {
    super.onCreate();
    userDefaults = new AppUserDefaultsRepository(this);
    userDefaults.initialize();
  }

  @Override public Object generatedComponent() { return component; }
}
