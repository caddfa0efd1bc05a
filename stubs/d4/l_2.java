// Stand-in for the ads SDK's load error.
package d4;

public class l_2 {
    public final String message;

    public l_2(String message) {
        this.message = message;
    }
}
