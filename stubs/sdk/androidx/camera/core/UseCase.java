// Stand-in for CameraX (androidx.camera), whose served builds load native code and lack the old VideoCapture: the phone's cameras are those its camera service lists (none on a bare host); a photo taken on one is the plain scene it sees; a recording, or a photo with no camera, reports an error.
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
