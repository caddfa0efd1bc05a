// Stand-in for the date library's zoned date-time; hands on to java.time.
package dc;

import java.time.ZonedDateTime;

public class n_2 {
    private final ZonedDateTime value;

    private n_2(ZonedDateTime value) {
        this.value = value;
    }

    public static n_2 y(f_2 dateTime, k_2 zone) {
        return new n_2(ZonedDateTime.of(dateTime.value, zone.zone));
    }

    /** Formats with the given formatter. */
    public String n(fc.b_2 formatter) {
        return value.format(formatter.formatter);
    }
}
