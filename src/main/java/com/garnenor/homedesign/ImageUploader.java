/*
 * Sends a room photo, a style ID and a room number to an image service as a multipart POST, and
 * returns the image the service produces. uploadImageThrottled spaces requests at least 10 seconds
 * apart, using MyApp.lastSyncTime, which uploadImage updates at the start of each upload. The
 * photo is first scaled to 512 on its shorter side. The network work runs on a new thread, and the
 * callback is always posted to the main looper with a Bitmap or null.
 */
package com.garnenor.homedesign;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class ImageUploader {
    private Handler handler = new Handler(Looper.getMainLooper());

    private static final ImageUploader instance = new ImageUploader();

    public interface ImageCallback {
        void onResult(Bitmap bitmap);
    }

    /**
     * Fixes the shorter side at 512 and rounds the other side down to a multiple of 8. For
     * example, 1024x768 gives 682, trimmed to 680, so 680x512; 768x1024 gives 512x680; 600x600
     * gives 512x512.
     */
    private Bitmap scaleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int shorterSide = Math.min(width, height);
        int maxDim = 512;

        // Scale the shorter side to 512 and make the other dimension a multiple of 8
        int newWidth = maxDim;
        int newHeight = (int) ((float) maxDim / width * height);
        newHeight -= newHeight % 8;
        if (shorterSide == height) {
            newWidth = (int) (width * ((float) maxDim / height));
            newWidth -= newWidth % 8;
            newHeight = maxDim;
        }

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
        return scaledBitmap;
    }

    private void uploadImage(Bitmap bitmap, StyleItem style, int room, String filename, ImageCallback callback) {
        Bitmap scaledBitmap = scaleBitmap(bitmap);

        int width = scaledBitmap.getWidth();
        int height = scaledBitmap.getHeight();

        // Update the last sync time
        MyApp.lastSyncTime = System.currentTimeMillis();

        // The request runs off the main thread because Android forbids network access there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // PHP API endpoint
                    // The system property points the app at another image service, such as the stand-in here.
                    URL url = new URL(System.getProperty("homedesign.imageServiceUrl", "https://api.image-service.example/api/request.php?action=processImage"));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                    // Setting POST method and multipart form boundary
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    // A random UUID serves as the boundary, so it is unlikely to occur inside the
                    // JPEG bytes.
                    String boundary = UUID.randomUUID().toString();
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

                    // Convert the scaled Bitmap to byte array
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] byteArray = stream.toByteArray();

                    // Write multipart data
                    DataOutputStream out = new DataOutputStream(conn.getOutputStream());

                    // There are three parts, style, room and image, each opened by "--boundary".
                    // The body ends with "--boundary--".
                    out.writeBytes("--" + boundary + "\r\n");
                    out.writeBytes("Content-Disposition: form-data; name=\"style\"\r\n\r\n");
                    out.writeBytes(String.valueOf(style.styleId));
                    out.writeBytes("\r\n");


                    out.writeBytes("--" + boundary + "\r\n");
                    out.writeBytes("Content-Disposition: form-data; name=\"room\"\r\n\r\n");
                    out.writeBytes(String.valueOf(room));
                    out.writeBytes("\r\n");

                    out.writeBytes("--" + boundary + "\r\n");
                    out.writeBytes("Content-Disposition: form-data; name=\"image\"; filename=\"" + filename + "\"\r\n");
                    out.writeBytes("Content-Type: image/jpeg\r\n\r\n");
                    out.write(byteArray);
                    out.writeBytes("\r\n");

                    out.writeBytes("--" + boundary + "--\r\n");

                    out.flush();
                    out.close();

                    // Handle server response
                    int responseCode = conn.getResponseCode();
                    // A 200 response hands on the decoded image. Other statuses and IOExceptions
                    // are logged and hand on null, so the caller stops waiting.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = conn.getInputStream();

                        // Convert the InputStream to byte array
                        byte[] responseBytes = new byte[0];
                        int bytesRead;
                        byte[] buffer = new byte[1024];
                        // Grows the array by copying it on every chunk of up to 1024 bytes, so
                        // large responses cost quadratic copying.
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            byte[] newBytes = new byte[responseBytes.length + bytesRead];
                            System.arraycopy(responseBytes, 0, newBytes, 0, responseBytes.length);
                            System.arraycopy(buffer, 0, newBytes, responseBytes.length, bytesRead);
                            responseBytes = newBytes;
                        }

                        AppUtils.logDebug("tot");
                        // decodeByteArray returns null when the bytes are not a decodable image,
                        // so a 200 response can still hand null to the callback.
                        Bitmap receivedBitmap = BitmapFactory.decodeByteArray(responseBytes, 0, responseBytes.length);
                        AppUtils.logDebug("tot");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(receivedBitmap);
                            }
                        });
                        conn.disconnect();
                    } else {
                        Log.e("ApiManager", "Error: invalid response status " + responseCode);
                        handler.post(() -> callback.onResult(null));
                    }
                } catch (IOException e) {
                    Log.e("ApiManager", "Error: " + e.getMessage(), e);
                    handler.post(() -> callback.onResult(null));
                }
            }
        }).start();

    }

    /**
     * If the last upload began less than 10 s ago, it waits the rest of that time. For example,
     * 4000 ms after the last one it posts with a 6000 ms delay. The timestamp is only updated when
     * the delayed upload actually starts.
     */
    public void uploadImageThrottled(Bitmap bitmap, StyleItem style, int room, String filename, ImageCallback callback) {
        long currentTime = System.currentTimeMillis();
        long deltaTime = currentTime - MyApp.lastSyncTime;
        AppUtils.logDebug("deltaTime "+deltaTime);
        if (deltaTime < 10000) {
            long remainingDelay = 10000 - deltaTime;
            AppUtils.logDebug("deltaTime remainingDelay"+remainingDelay);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    uploadImage(bitmap, style, room, filename, callback);
                }
            }, remainingDelay);
        } else {
            uploadImage(bitmap, style, room, filename, callback);

        }
    }


}
