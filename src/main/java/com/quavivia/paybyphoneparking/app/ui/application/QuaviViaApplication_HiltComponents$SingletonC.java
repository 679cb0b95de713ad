package com.quavivia.paybyphoneparking.app.ui.application;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * This is the application-wide root component. It injects QuaviViaApplication, builds the
 * activity-retained component, and supplies the FragmentGetContextFix flag through its entry
 * point.
 */
public abstract class QuaviViaApplication_HiltComponents$SingletonC implements QuaviViaApplication_GeneratedInjector,
    ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    GeneratedComponent {
}
