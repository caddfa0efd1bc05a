// Stand-in for CameraX's camera provider (the device's camera is not rebuilt): binds the use cases to a
// stand-in camera whose capture writes a plain JPEG frame.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

public class ProcessCameraProvider {
    private static final ProcessCameraProvider instance = new ProcessCameraProvider();
    private Camera camera;

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(instance);
        return future;
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, Preview preview, ImageCapture capture) {
        if (camera == null) camera = new Camera();
        capture.bound = true;
        return camera;
    }

    /** Unbinds all use cases. */
    public void unbindAll() {
        camera = null;
    }
}
