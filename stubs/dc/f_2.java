// Stand-in for the date library's local date-time; hands on to java.time.
package dc;

import java.time.LocalDateTime;

public class f_2 {
    final LocalDateTime value;

    private f_2(LocalDateTime value) {
        this.value = value;
    }

    /** Month 1 to 12. */
    public static f_2 A(int year, int month, int day, int hour, int minute) {
        return new f_2(LocalDateTime.of(year, month, day, hour, minute));
    }
}
