// Stand-in for CameraX's still-capture use case (the device's camera is not rebuilt): r0 writes a plain
// JPEG frame, a grey room-sized image, to the given file and reports its URI.
package x;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

public class s0_2 {
    public boolean bound;

    public void r0(n_2 options, Executor executor, m_2 callback) {
        if (!bound) {
            executor.execute(() -> callback.b(new v0_2("camera not bound", null)));
            return;
        }
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(0x9E, 0x8C, 0x78));
        try (FileOutputStream out = new FileOutputStream(options.file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            executor.execute(() -> callback.a(new o_2(Uri.fromFile(options.file))));
        } catch (IOException e) {
            executor.execute(() -> callback.b(new v0_2("capture failed", e)));
        }
    }

    public static class g_2 {
        public s0_2 c() {
            return new s0_2();
        }
    }

    public static class n_2 {
        final File file;

        private n_2(File file) {
            this.file = file;
        }

        public static class a_2 {
            private final File file;

            public a_2(File file) {
                this.file = file;
            }

            public n_2 a() {
                return new n_2(file);
            }
        }
    }

    public interface m_2 {
        void a(o_2 output);

        void b(v0_2 error);
    }

    public static class o_2 {
        private final Uri uri;

        o_2(Uri uri) {
            this.uri = uri;
        }

        public Uri a() {
            return uri;
        }
    }
}
