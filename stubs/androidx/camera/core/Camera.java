// Stand-in for CameraX's camera.
package androidx.camera.core;

/**
 * Unlike CameraX's Camera interface, a plain class with one control.
 */
public class Camera {
    private final CameraControl control = new CameraControl();

    public CameraControl getCameraControl() {
        return control;
    }
}
