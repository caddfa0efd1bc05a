/*
 * Folder record for serialisation. It stores the preview bitmap as Base64 PNG text built by
 * BitmapEncoder. @Keep stops code shrinking from removing or renaming the class and its fields.
 */
package com.garnenor.homedesign;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

@Keep
public class CodableFolder {
    int idFolder;
    String title;
    int plansCount;
    String previewBitmapString;

    public CodableFolder(int idFolder, String title, Bitmap preview, int plansCount) {
        this.idFolder = idFolder;
        this.title = title;
        this.plansCount = plansCount;
        // A null preview gives a null string.
        previewBitmapString = BitmapEncoder.encode(preview);
    }
}
