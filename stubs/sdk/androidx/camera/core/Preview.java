// Stand-in for CameraX (androidx.camera), whose served builds load native code and lack the old VideoCapture: the phone's cameras are those its camera service lists (none on a bare host); a photo taken on one is the plain scene it sees; a recording, or a photo with no camera, reports an error.
package androidx.camera.core;

public final class Preview extends UseCase {
    /** A surface that shows the camera feed: the plain scene of the camera it is bound to. */
    public interface SurfaceProvider {
        default void onSurfaceRequested(int scene) {
        }
    }

    private SurfaceProvider surfaceProvider;

    Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider provider) {
        surfaceProvider = provider;
    }

    public SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
