/*
 * Hooks an AddEditDeleteVehicleFragment into a Hilt fragment component, so its Context, inflater
 * and default ViewModel factory all resolve through that component. Injection happens during
 * attach. Either onAttach overload wraps the host context once, then inject casts the component
 * from componentManager to the injector type and passes the fragment in. The manager is built
 * lazily behind a lock, and the injected flag limits injection to one pass per instance. The
 * package-private constructor confines subclasses to this package.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.shared;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt root of AddEditDeleteVehicleFragment. The fragment component is built from the host
 * activity's component when the fragment is attached, and the fragment is injected there, before
 * onCreate.
 */
public abstract class Hilt_AddEditDeleteVehicleFragment extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_AddEditDeleteVehicleFragment() {
    super();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Placed after super.onAttach because initializeComponentContext reads super.getContext(),
    // which is only set once the host attaches the fragment.
    initializeComponentContext();
    inject();
  }

  @SuppressWarnings("deprecation")
  @Override
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A fragment re-attached to another activity would keep the old activity's component.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // Both onAttach overloads can fire for one attach. The componentContext null check and the
    // injected flag make the second run do nothing.
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      // Created only on first attach and never replaced, so a later attach keeps this wrapper and
      // its activity.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // A detached fragment has no context, unless the fix is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    // With the fix disabled, the wrapper from first attach is still returned after detach instead
    // of null.
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Re-wrapping the inflater's context ties views inflated here to this fragment's component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // The lock is taken only while the volatile field is still null. The inner check ensures a
      // single manager even if two threads race here.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Marked before injecting, so neither a reentrant call nor a throwing injector causes a
      // retry on the next attach.
      injected = true;
      ((AddEditDeleteVehicleFragment_GeneratedInjector) this.generatedComponent()).injectAddEditDeleteVehicleFragment(UnsafeCasts.<AddEditDeleteVehicleFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's fragment factory wraps the superclass factory, which stays as the delegate.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
