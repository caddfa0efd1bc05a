// Stand-in for the Play in-app review manager factory; the review service is not rebuilt, so it hands out
// the test manager.
package com.google.android.play.core.review;

import android.content.Context;

import h6.b_2;

public class a_2 {
    public static b_2 a(Context context) {
        return new j6.a_2(context);
    }
}
