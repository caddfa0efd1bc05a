/*
 * Builds a Typeface from a font file inside the app's assets, using the given Context's
 * AssetManager.
 */
package com.garnenor.homedesign;

import android.content.Context;
import android.graphics.Typeface;

public abstract class FontLoader {
    public static Typeface createTypeface(Context context, String font) {
        return Typeface.createFromAsset(context.getAssets(), font);
    }
}
