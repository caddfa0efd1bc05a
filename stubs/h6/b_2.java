// Stand-in for the Play in-app review manager: b() requests review info, a() launches the review flow.
package h6;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;

import l6.e_2;

public interface b_2 {
    e_2<Void> a(Activity activity, ReviewInfo info);

    e_2<ReviewInfo> b();
}
