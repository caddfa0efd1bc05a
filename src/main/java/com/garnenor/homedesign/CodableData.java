/*
 * Holds a plan id and four bitmaps, each turned into a string by BitmapEncoder.encode when the
 * object is built. @Keep stops code shrinking from removing or renaming the class and its fields.
 */
package com.garnenor.homedesign;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

@Keep
public class CodableData {
    String eagleBitmapString;
    String exclusionBitmapString;
    String floorBitmapString;
    int idPlan;
    String fusionBitmapString;

    public CodableData(
            int idPlan,
            Bitmap fusionBitmap,
            Bitmap exclusionBitmap,
            Bitmap floorBitmap,
            Bitmap eagleBitmap) {
        this.idPlan = idPlan;
        fusionBitmapString = BitmapEncoder.encode(fusionBitmap);
        exclusionBitmapString = BitmapEncoder.encode(exclusionBitmap);
        floorBitmapString = BitmapEncoder.encode(floorBitmap);
        eagleBitmapString = BitmapEncoder.encode(eagleBitmap);
    }
}
