// Stand-in for CameraX (androidx.camera, not served by the registry): only the members this project calls.
package androidx.camera.core;

import android.media.Image;

/** A camera frame handed to an analyzer; it must be closed. */
public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    Image getImage();

    ImageInfo getImageInfo();
}
