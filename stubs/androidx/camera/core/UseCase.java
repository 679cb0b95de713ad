// Stand-in for CameraX (androidx.camera, not served by the registry): only the members this project calls.
package androidx.camera.core;

/** Something a camera can be bound to. */
public abstract class UseCase {
    UseCase() {
    }
}
