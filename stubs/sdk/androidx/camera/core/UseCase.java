// Stand-in for CameraX (androidx.camera), whose served builds load native code and lack the old VideoCapture: there is no camera, so captures report an error and no frame is ever delivered.
package androidx.camera.core;

import android.util.Size;
import android.view.Surface;

public abstract class UseCase {
    private int targetRotation = Surface.ROTATION_0;

    public int getTargetRotation() {
        return targetRotation;
    }

    public void setTargetRotation(int rotation) {
        targetRotation = rotation;
    }

    /** Null: the use case is bound to no camera. */
    public Size getAttachedSurfaceResolution() {
        return null;
    }
}
