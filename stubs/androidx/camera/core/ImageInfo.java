// Stand-in for CameraX (androidx.camera, not served by the registry): only the members this project calls.
package androidx.camera.core;

/** Metadata of a camera frame. */
public interface ImageInfo {
    int getRotationDegrees();
}
