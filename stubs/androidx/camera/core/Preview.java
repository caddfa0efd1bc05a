// Stand-in for CameraX's preview use case: setSurfaceProvider(provider) starts the preview on the view's surface.
package androidx.camera.core;

public class Preview {
    public interface SurfaceProvider {
        void onSurfaceRequested();
    }

    public void setSurfaceProvider(SurfaceProvider provider) {
        if (provider != null) provider.onSurfaceRequested();
    }

    public static class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
