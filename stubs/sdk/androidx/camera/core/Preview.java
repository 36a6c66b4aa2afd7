// Stand-in for CameraX (androidx.camera), whose served builds load native code and lack the old VideoCapture: there is no camera, so captures report an error and no frame is ever delivered.
package androidx.camera.core;

public final class Preview extends UseCase {
    /** A surface that shows the camera feed; none ever arrives. */
    public interface SurfaceProvider {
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
