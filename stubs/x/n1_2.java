// Stand-in for CameraX's preview use case: S(provider) starts the preview on the view's surface.
package x;

public class n1_2 {
    public interface d_2 {
        void onSurfaceRequested();
    }

    public void S(d_2 provider) {
        if (provider != null) provider.onSurfaceRequested();
    }

    public static class a_2 {
        public n1_2 c() {
            return new n1_2();
        }
    }
}
