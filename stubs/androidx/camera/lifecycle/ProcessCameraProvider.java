// Stand-in for CameraX's camera provider (the device's camera is not rebuilt): binds the use cases to a
// stand-in camera whose capture writes a plain JPEG frame.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import x.k_2;
import x.n1_2;
import x.s0_2;
import x.s_2;

public class ProcessCameraProvider {
    private static final ProcessCameraProvider instance = new ProcessCameraProvider();
    private k_2 camera;

    public static u6.a_2<ProcessCameraProvider> getInstance(Context context) {
        return new u6.a_2<>(instance);
    }

    public k_2 bindToLifecycle(LifecycleOwner owner, s_2 selector, n1_2 preview, s0_2 capture) {
        if (camera == null) camera = new k_2();
        capture.bound = true;
        return camera;
    }

    /** Unbinds all use cases. */
    public void m() {
        camera = null;
    }
}
