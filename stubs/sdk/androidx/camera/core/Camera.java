// Stand-in for CameraX (androidx.camera), whose served builds load native code and lack the old VideoCapture: the phone's cameras are those its camera service lists (none on a bare host); a photo taken on one is the plain scene it sees; a recording, or a photo with no camera, reports an error.
package androidx.camera.core;

public interface Camera {
}
