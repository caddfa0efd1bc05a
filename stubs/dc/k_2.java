// Stand-in for the date library's time zone; hands on to java.time.
package dc;

import java.time.ZoneId;

public class k_2 {
    final ZoneId zone;

    private k_2(ZoneId zone) {
        this.zone = zone;
    }

    /** The system's default zone. */
    public static k_2 s() {
        return new k_2(ZoneId.systemDefault());
    }
}
