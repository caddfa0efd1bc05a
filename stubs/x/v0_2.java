// Stand-in for CameraX's capture error.
package x;

public class v0_2 extends Exception {
    public v0_2(String message, Throwable cause) {
        super(message, cause);
    }
}
