// Stand-in for CameraX's camera control: enableTorch(on) switches the torch.
package androidx.camera.core;

public class CameraControl {
    public boolean torchOn;

    public void enableTorch(boolean on) {
        torchOn = on;
    }
}
