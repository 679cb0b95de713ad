/*
 * Declares the single injection entry point for a CvpFlutterActivity instance.
 */
package com.quavivia.paybyphoneparking.app.ui.features.cvp;

public interface CvpFlutterActivity_GeneratedInjector {
  void injectCvpFlutterActivity(CvpFlutterActivity cvpFlutterActivity);
}
