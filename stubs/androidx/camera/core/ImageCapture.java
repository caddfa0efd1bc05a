// Stand-in for CameraX's still-capture use case (the device's camera is not rebuilt): takePicture writes a plain
// JPEG frame, a grey room-sized image, to the given file and reports its URI.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

public class ImageCapture {
    public boolean bound;

    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        if (!bound) {
            executor.execute(() -> callback.onError(new ImageCaptureException("camera not bound", null)));
            return;
        }
        // The frame is compressed and written on the calling thread, with only the callback going
        // through the executor; CameraX captures and saves asynchronously.
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(0x9E, 0x8C, 0x78));
        try (FileOutputStream out = new FileOutputStream(options.file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            executor.execute(() -> callback.onImageSaved(new OutputFileResults(Uri.fromFile(options.file))));
        } catch (IOException e) {
            executor.execute(() -> callback.onError(new ImageCaptureException("capture failed", e)));
        }
    }

    public static class Builder {
        public ImageCapture build() {
            return new ImageCapture();
        }
    }

    public static class OutputFileOptions {
        final File file;

        private OutputFileOptions(File file) {
            this.file = file;
        }

        public static class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults output);

        void onError(ImageCaptureException error);
    }

    public static class OutputFileResults {
        private final Uri uri;

        OutputFileResults(Uri uri) {
            this.uri = uri;
        }

        public Uri getSavedUri() {
            return uri;
        }
    }
}
