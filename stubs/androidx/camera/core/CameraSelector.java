// Stand-in for CameraX's camera selector.
package androidx.camera.core;

public class CameraSelector {
    public static final int LENS_FACING_BACK = 1;
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector(LENS_FACING_BACK);
    public final int lensFacing;

    private CameraSelector(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    public static class Builder {
        /**
         * Defaults to the back lens; CameraX's builder sets no lens requirement.
         */
        private int lensFacing = LENS_FACING_BACK;

        public Builder requireLensFacing(int facing) {
            lensFacing = facing;
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector(lensFacing);
        }
    }
}
