/*
 * Writes a bitmap as PNG into a newly created temporary file in the app's external cache directory
 * and returns it, or null when creating or writing the file fails.
 */
package com.garnenor.homedesign;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class TempFileImageSaver {

	// Save image bitmap to a temp file and return the file
	//----------------------------------------------------
	
	public static File saveBitmapToTempFile(String filePrefix, Bitmap imageBitmap) {
	
		File imageFile = null;
		
		try {
			
			// createTempFile inserts a generated part, e.g. prefix "Plan" gives "Plan -
			// <generated>.png"; if getExternalCacheDir returns null, Java's default temp directory
			// is used.
			imageFile = File.createTempFile(filePrefix + " - ",".png", MyApp.appContext.getExternalCacheDir());
			
			ByteArrayOutputStream baostream = new ByteArrayOutputStream();
		    // PNG is lossless, so the quality value 0 is ignored.
		    imageBitmap.compress(Bitmap.CompressFormat.PNG, 0, baostream);

		    byte[] imageBytes = baostream.toByteArray();

			// try-with-resources closes the stream even when write fails; that IOException reaches
			// the outer catch, which returns null.
			try (FileOutputStream fileStream = new FileOutputStream(imageFile)) {
				fileStream.write(imageBytes);
			    fileStream.flush();
			}

		} catch (IOException e) {
			e.printStackTrace();
			AppUtils.logException(e);
			return null;
		}
		
		return imageFile;
		
	}
	
}
