// Stand-in for the date library's format style.
package fc;

import java.time.format.FormatStyle;

public enum g_2 {
    FULL(FormatStyle.FULL), LONG(FormatStyle.LONG), MEDIUM(FormatStyle.MEDIUM), SHORT(FormatStyle.SHORT);

    final FormatStyle style;

    g_2(FormatStyle style) {
        this.style = style;
    }
}
