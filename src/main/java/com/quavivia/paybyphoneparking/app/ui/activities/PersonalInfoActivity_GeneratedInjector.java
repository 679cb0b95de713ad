package com.quavivia.paybyphoneparking.app.ui.activities;

/**
 * The Hilt component implements this; Hilt_PersonalInfoActivity calls it once per instance.
 */
public interface PersonalInfoActivity_GeneratedInjector {
  void injectPersonalInfoActivity(PersonalInfoActivity personalInfoActivity);
}
