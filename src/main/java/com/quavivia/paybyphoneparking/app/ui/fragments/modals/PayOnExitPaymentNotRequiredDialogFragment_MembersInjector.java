/*
 * Dagger members injector for PayOnExitPaymentNotRequiredDialogFragment: injectMembers takes a
 * dispatcher from its provider and assigns it to the fragment's ioDispatcher field.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.modals;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayOnExitPaymentNotRequiredDialogFragment_MembersInjector implements MembersInjector<PayOnExitPaymentNotRequiredDialogFragment> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public PayOnExitPaymentNotRequiredDialogFragment_MembersInjector(Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public void injectMembers(PayOnExitPaymentNotRequiredDialogFragment instance) {
    // Asks the provider on each call, so each injected instance gets whatever the provider returns
    // at that moment.
    injectIoDispatcher(instance, ioDispatcherProvider.get());
  }

  /**
   * Static, so the same assignment can be made without going through a provider.
   */
  public static void injectIoDispatcher(PayOnExitPaymentNotRequiredDialogFragment instance, CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }
}
