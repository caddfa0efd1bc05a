// Stand-in for the ads SDK's banner view (the ad network is not rebuilt): a plain box that shows "Ad".
package d4;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class h_2 extends TextView {
    private String adUnitId;
    private g_2 adSize;
    private c_2 listener;

    public h_2(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setText("Ad");
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdUnitId(String id) { adUnitId = id; }

    public void setAdSize(g_2 size) { adSize = size; }

    public void setAdListener(c_2 l) { listener = l; }

    /** Loads the banner: a request without unit id or size fails, any other one is shown. */
    public void b(f_2 request) {
        setBackgroundColor(Color.rgb(0xFF, 0xD2, 0x3F));
        if (listener == null) return;
        if (adUnitId == null || adSize == null || request == null) listener.i(new l_2("missing unit id or size"));
        else listener.m();
    }
}
