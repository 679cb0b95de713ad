/*
 * Declares one method that receives the application instance for injection.
 */
package com.quavivia.paybyphoneparking.app.ui.application;

public interface QuaviViaApplication_GeneratedInjector {
  void injectQuaviViaApplication(QuaviViaApplication quaviViaApplication);
}
