/*
 * Component method that supplies a LoginActivity's injected dependencies.
 */
package com.quavivia.paybyphoneparking.app.ui.activities;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
