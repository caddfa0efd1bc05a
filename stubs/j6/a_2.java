// Stand-in for the Play in-app review test manager (the store's review dialog is not rebuilt): the flow
// completes at once without showing anything.
package j6;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.review.ReviewInfo;

import h6.b_2;
import l6.e_2;

public class a_2 implements b_2 {
    public a_2(Context context) {
    }

    @Override
    public e_2<Void> a(Activity activity, ReviewInfo info) {
        return new e_2<>(null, true);
    }

    @Override
    public e_2<ReviewInfo> b() {
        return new e_2<>(new ReviewInfo(), true);
    }
}
