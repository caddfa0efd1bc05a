/*
 * Shows a live back-camera preview with CameraX, captures a photo to a temporary file, rotates it
 * from its EXIF orientation, stores the bitmap in MyApp.captureBitmap and opens PreviewActivity.
 * Control flows from onResume through the permission check to startCamera, whose future listener
 * calls bindCameraProvider and then bindCamera. bindCamera fills preview, imageCapture and
 * cameraProvider. takePhoto and toggleFlash return early until those fields are set. A denied
 * camera permission shows an alert that pauses onResume until OK is tapped.
 */
package com.garnenor.homedesign;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public class CameraActivity extends AppCompatActivity {
    private PreviewView previewView;
    private ImageView previewImageView;
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    private ProcessCameraProvider cameraProvider;
    private Preview preview;
    private ImageCapture imageCapture;
    private ImageView captureButton;
    private ImageView flashButton;
    /**
     * Current torch state; toggleFlash flips it before applying it, so it starts off.
     */
    private boolean flashOn;
    /**
     * Widened in onCreate on API 33+ to add notifications, and narrowed to camera only on every
     * request after the first.
     */
    private String[] requiredPermissions = new String[]{Manifest.permission.CAMERA};
    private int permissionRequestCode = 10;
    /**
     * Gate for onResume: false while the permission alert is open, so resuming behind the dialog
     * does not fire another permission request.
     */
    private boolean permissionsGranted = true;
    /**
     * Incremented on each request made in onResume; it selects the permission set and decides when
     * denial also opens app settings.
     */
    private int permissionRequestCount;

    /**
     * The provider future completes asynchronously; its listener runs bindCameraProvider on the
     * main thread, so binding touches views safely.
     */
    private void startCamera() {
        cameraProviderFuture = ProcessCameraProvider.getInstance(CameraActivity.this);
        cameraProviderFuture.addListener(CameraActivity.this::bindCameraProvider, ContextCompat.getMainExecutor(this));
    }

    /**
     * imageCapture is null until bindCamera has run, so taps before the camera is bound do
     * nothing.
     */
    private void takePhoto() {
        if (imageCapture == null)
            return;
        AppUtils.trackSanitizedEvent("cam_take_photo");

        // Fixed file name, so each capture overwrites the previous one.
        File photoFile = new File(getExternalFilesDir(null), "temp.jpg");
        ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(photoFile).build();
        Executor executor = ContextCompat.getMainExecutor(this);
        imageCapture.takePicture(outputFileOptions, executor, new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(final ImageCapture.OutputFileResults output) {
                Uri uri = output.getSavedUri();
                if (uri == null) return;

                // Stays 0 when EXIF cannot be read or the orientation is normal, flipped or any
                // value other than the three rotations.
                int rotationAngle = 0;
                try {
                    // uri.getPath() yields a usable file path because the output target is a plain
                    // File.
                    ExifInterface exif = new ExifInterface(uri.getPath());

                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90: {
                            rotationAngle = 90;
                        }
                        break;
                        case ExifInterface.ORIENTATION_ROTATE_180: {
                            rotationAngle = 180;
                        }
                        break;
                        case ExifInterface.ORIENTATION_ROTATE_270: {
                            rotationAngle = 270;
                        }
                        break;
                        default:
                            break;
                    }
                } catch (IOException exception) {
                    exception.printStackTrace();
                }

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath(), options);
                // For ORIENTATION_ROTATE_90, a 4000x3000 decode comes back as a 3000x4000 upright
                // bitmap, shared through the static field before the next screen starts.
                MyApp.captureBitmap = rotateBitmap(bitmap, rotationAngle);

                Intent i = new Intent(CameraActivity.this, PreviewActivity.class);
                startActivity(i);
            }

            @Override
            public void onError(ImageCaptureException exception) {
            }
        });
    }

    /**
     * Binding again with the same selector and use cases returns the Camera handle needed for
     * torch control; this needs bindCamera to have set preview and imageCapture first.
     */
    private void toggleFlash() {
        if (cameraProvider == null)
            return;
        AppUtils.trackSanitizedEvent("cam_toggleFlash");

        CameraSelector cameraSelector = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build();
        CameraControl camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture).getCameraControl();

        // The assignment flips flashOn and the branch tests the new value: off becomes on, giving
        // the yellow "on" icon and enabling the torch.
        if (flashOn = !flashOn) {
            flashButton.setImageResource(R.drawable.outline_flash_on_white_48);
            flashButton.setColorFilter(Color.YELLOW);
        } else {
            flashButton.setImageResource(R.drawable.outline_flash_off_white_48);
            flashButton.setColorFilter(Color.WHITE);
        }
        camera.enableTorch(flashOn);
    }

    /**
     * unbindAll runs first so that repeated onResume calls do not stack duplicate bindings.
     * cameraProvider is stored last, and that is what enables toggleFlash.
     */
    private void bindCamera(ProcessCameraProvider cameraProvider) {
        preview = new Preview.Builder().build();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());
        imageCapture = new ImageCapture.Builder().build();

        CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
        cameraProvider.unbindAll();
        cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture);
        this.cameraProvider = cameraProvider;
    }

    /**
     * Clearing permissionsGranted makes onResume return early while the dialog shows. OK sets it
     * back and calls onResume directly, so the check and the request run again.
     */
    private void showPermissionAlert(String message) {
        permissionsGranted = false;
        String title = this.getResources().getString(R.string.permission_required);
        AppUtils.trackSanitizedEvent("cam_displayPermissionAlert");
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        AppUtils.trackSanitizedEvent("cam_displayPermissionAlert_ok");
                        permissionsGranted = true;
                        onResume();
                    }
                })
                .create()
                .show();
    }

    /**
     * Returns true when context or permissions is null, or when the array is empty; otherwise it
     * returns false at the first permission not granted.
     */
    private boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        AppUtils.trackSanitizedEvent("cam_oncreate");

        // POST_NOTIFICATIONS only exists from API 33, so older devices request the camera alone.
        if (Build.VERSION.SDK_INT >= 33) {
            requiredPermissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.POST_NOTIFICATIONS
            };
        }

        setupBackButton();
        previewView = findViewById(R.id.previewView);
        previewImageView = findViewById(R.id.previewImageView);
        captureButton = findViewById(R.id.captureImageView);
        captureButton.setOnClickListener(view -> onCaptureClick(view));
        flashButton = findViewById(R.id.flashImageView);
        flashButton.setOnClickListener(view -> onFlashClick(view));

        // Keeps a static reference to this activity in `MyApp` until it is destroyed.
        MyApp.cameraActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points at this instance, so a newer CameraActivity's reference
        // is not wiped.
        if (MyApp.cameraActivity == this) MyApp.cameraActivity = null;
    }

    private void onCaptureClick(View view) {
        takePhoto();
    }

    private void onFlashClick(View view) {
        toggleFlash();
    }

    /**
     * Called only after the future completes, so get() does not block; a failure is swallowed and
     * leaves the camera unbound.
     */
    private void bindCameraProvider() {
        try {
            bindCamera(cameraProviderFuture.get());
        } catch (ExecutionException | InterruptedException e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the literal passed to requestPermissions in onResume.
        if (requestCode == 1) {
            // i walks grantResults in step with permissions. A denied non-camera permission is
            // skipped, and only a camera denial stops the loop.
            int i = 0;
            for (String permission : permissions) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    AppUtils.trackSanitizedEvent("cam_perm_granted");
                } else if (permission.equals(Manifest.permission.CAMERA)) {
                    AppUtils.trackSanitizedEvent("cam_perm_required");
                    showPermissionAlert(this.getResources().getString(R.string.cam_required));
                    // The count is incremented when the request is made, so the first denial sees
                    // 1 and shows only the alert. From the second request on it is 2 or more, and
                    // app settings open as well.
                    if (permissionRequestCount >= 2) {
                        AppUtils.openAppSettings(this);
                    }
                    return;
                }
                i++;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.trackSanitizedEvent("cam_onresume");
        if (!permissionsGranted) return;

        // The camera starts if every required permission is granted, or at least CAMERA, so a
        // refused notification permission never blocks the preview.
        if (hasPermissions(this, requiredPermissions) || hasPermissions(this, Manifest.permission.CAMERA)) {
            startCamera();
        } else {
            AppUtils.logDebug("cam_requestPermissions1");
            AppUtils.trackSanitizedEvent("cam_requestPermissions1");
            // The first request asks for the full set; later requests ask only for the camera, so
            // the user is not asked about notifications again.
            if (permissionRequestCount == 0) {
                ActivityCompat.requestPermissions(this, requiredPermissions, 1);
            } else {
                requiredPermissions = new String[]{Manifest.permission.CAMERA};
                ActivityCompat.requestPermissions(this, requiredPermissions, 1);
            }
            permissionRequestCount++;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The final true enables bitmap filtering. createBitmap sizes the result to the rotated
     * bounds, so 90 and 270 swap width and height.
     */
    public Bitmap rotateBitmap(Bitmap bitmap, float rotation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Hides the menu icon and shows a back control whose HTML character entity becomes one glyph
     * drawn in MyApp.iconFont.
     */
    private void setupBackButton() {
        ((ImageView) findViewById(R.id.menuImageView)).setVisibility(View.GONE);
        final TextView backTextView = findViewById(R.id.plansBackTextView);
        backTextView.setTypeface(MyApp.iconFont);
        backTextView.setText(Html.fromHtml("&#xf104;"));
        backTextView.setVisibility(View.VISIBLE);
        backTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.trackSanitizedEvent("cam_back");
                // Tapping the glyph acts like the system back action, leaving this screen.
                onBackPressed();
            }
        });
    }
}
