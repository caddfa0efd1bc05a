// Stand-in for the ads SDK's banner size (anchored adaptive banner).
package d4;

import android.app.Activity;
import android.content.Context;

public class g_2 {
    private final int widthDp;
    private final int heightDp;

    private g_2(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** Adaptive anchored size for the given width: height is 15 % of it, between 50 and 90 dp. */
    public static g_2 a(Activity activity, int widthDp) {
        return new g_2(widthDp, Math.max(50, Math.min(90, widthDp * 15 / 100)));
    }

    /** Height in pixels. */
    public int c(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
