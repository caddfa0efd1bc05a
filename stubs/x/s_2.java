// Stand-in for CameraX's camera selector (lens facing 1 = back).
package x;

public class s_2 {
    public static final s_2 c = new s_2(1);
    public final int lensFacing;

    private s_2(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    public static class a_2 {
        private int lensFacing = 1;

        public a_2 d(int facing) {
            lensFacing = facing;
            return this;
        }

        public s_2 b() {
            return new s_2(lensFacing);
        }
    }
}
