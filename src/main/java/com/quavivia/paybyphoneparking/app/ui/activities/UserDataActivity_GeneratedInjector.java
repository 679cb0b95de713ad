package com.quavivia.paybyphoneparking.app.ui.activities;

/**
 * The Hilt component implements this; Hilt_UserDataActivity calls it once per instance.
 */
public interface UserDataActivity_GeneratedInjector {
  void injectUserDataActivity(UserDataActivity userDataActivity);
}
