package com.garnenor.homedesign;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Turns bitmaps into text for the JSON stored in the preferences, and back: Base64 of the PNG bytes.
 */
public class BitmapEncoder {

    /** Null for a null bitmap. */
    public static String encode(Bitmap bitmap) {
        if (bitmap == null) return null;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
    }

    /** Null for null or empty text, as CodableData leaves unset bitmaps null. */
    public static Bitmap decode(String text) {
        if (text == null || text.isEmpty()) return null;
        byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
