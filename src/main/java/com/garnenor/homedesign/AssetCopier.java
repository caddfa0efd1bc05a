package com.garnenor.homedesign;

import android.app.Activity;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class AssetCopier {

    /**
     * Recursively copies the asset tree under path into MyApp.plansDir. A path whose listing is null
     * or empty is treated as a single file, which also sends empty asset directories to copyAsset.
     * Entries named images, webkit or sounds are skipped at every level.
     */
    public static void copyAssets(Activity activity, String path) {
        String fromAssetPath = path;
        AssetManager assetManager = activity.getAssets();
        String[] files = null;
        try {
            files = assetManager.list(fromAssetPath);
            if (files==null) throw new IOException();
            if (files.length==0) throw new IOException();
            File destDir = new File(MyApp.plansDir, path);
            destDir.mkdirs();
            for (String file : files)
            {
                if (!file.equals("images") && !file.equals("webkit") && !file.equals("sounds"))
                {
                    file = path.equals("") ? file : path + "/" + file;
                    copyAssets(activity, file);
                }
            }
        }
        catch (IOException ignored){
            copyAsset(activity, fromAssetPath);
        }
    }

    /**
     * Overwrites any existing file at the destination. Failures are only logged.
     */
    private static void copyAsset(Activity activity, String path) {
        File dest = new File(MyApp.plansDir, path);
        try (InputStream is = activity.getAssets().open(path);
             OutputStream os = new FileOutputStream(dest)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e("MyApp", e.toString());
        }
    }



}
