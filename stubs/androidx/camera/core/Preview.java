// Stand-in for CameraX (androidx.camera, not served by the registry): only the members this project calls.
package androidx.camera.core;

/** The preview use case; with no camera here it never produces frames. */
public final class Preview extends UseCase {
    private volatile SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    /** Where preview frames would be drawn. */
    public interface SurfaceProvider {
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
