/*
 * Entry point Hilt_AuthorizationActivity.inject calls to fill an AuthorizationActivity's
 * dependencies.
 */
package com.quavivia.paybyphoneparking.app.ui.activities;

public interface AuthorizationActivity_GeneratedInjector {
  void injectAuthorizationActivity(AuthorizationActivity authorizationActivity);
}
