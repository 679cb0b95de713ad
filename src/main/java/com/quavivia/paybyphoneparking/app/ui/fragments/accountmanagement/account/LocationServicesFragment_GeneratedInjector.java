/*
 * Contract for a Dagger component that injects a LocationServicesFragment instance.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account;

public interface LocationServicesFragment_GeneratedInjector {
  void injectLocationServicesFragment(LocationServicesFragment locationServicesFragment);
}
