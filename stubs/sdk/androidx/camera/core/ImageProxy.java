// Stand-in for CameraX (androidx.camera), whose served builds load native code and lack the old VideoCapture: there is no camera, so captures report an error and no frame is ever delivered.
package androidx.camera.core;

import java.nio.ByteBuffer;

public interface ImageProxy extends AutoCloseable {
    interface PlaneProxy {
        ByteBuffer getBuffer();
    }

    PlaneProxy[] getPlanes();

    @Override
    void close();
}
