// Stand-in for CameraX (androidx.camera, not served by the registry): only the members this project calls.
package androidx.camera.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks code that reads the android.media.Image behind an ImageProxy. */
@kotlin.RequiresOptIn
@Retention(RetentionPolicy.CLASS)
public @interface ExperimentalGetImage {
}
