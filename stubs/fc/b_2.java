// Stand-in for the date library's formatter; hands on to java.time.
package fc;

import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class b_2 {
    public final DateTimeFormatter formatter;

    private b_2(DateTimeFormatter formatter) {
        this.formatter = formatter;
    }

    /** Localized date formatter of the given style. */
    public static b_2 g(g_2 style) {
        return new b_2(DateTimeFormatter.ofLocalizedDate(style.style));
    }

    public b_2 j(Locale locale) {
        return new b_2(formatter.withLocale(locale));
    }
}
