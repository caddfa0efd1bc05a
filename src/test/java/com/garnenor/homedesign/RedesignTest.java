/*
 * Exercises the three tiles of the main screen end to end against an image service, which is
 * reached through "homedesign.imageServiceUrl". The demo tile goes straight to the room screen.
 * The camera and gallery tiles are used only after a purchase, and each reaches the room screen
 * through a preview screen. pickRoomAndStyle() finishes every path the same way: it chooses a room
 * and a style, then waits until MyApp.resultCount reaches 1. The last test feeds refused
 * permission results into the camera screen by hand and follows the explanation dialog to the app
 * settings.
 */
package com.garnenor.homedesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.ImageServiceStandIn;

/**
 * NATIVE graphics mode gives bitmaps real pixels, which the compress, decode and getPixel checks
 * below depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RedesignTest {
    private ImageServiceStandIn imageService;

    @Before
    public void setUp() throws Exception {
        // Static state in MyApp is reset before the service starts.
        AppFlow.reset();
        imageService = new ImageServiceStandIn();
        // The service address must be set before any screen asks for a redesign.
        System.setProperty("homedesign.imageServiceUrl", imageService.url());
    }

    @After
    public void tearDown() {
        imageService.stop();
        System.clearProperty("homedesign.imageServiceUrl");
    }

    /** From the room screen: pick the first room, then the first style; returns the result screen showing its answer. */
    private ResultActivity pickRoomAndStyle(RoomActivity room) throws Exception {
        room.findViewById(R.id.livingRoomButton).performClick();
        StylesActivity styles = AppFlow.next(room, StylesActivity.class);
        RecyclerView grid = styles.findViewById(R.id.list);
        // A RecyclerView creates view holders only after measure and layout; without these calls
        // findViewHolderForAdapterPosition returns null and the click fails.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        // Robolectric runs the result screen's endless loading animation frame after frame without
        // moving its clock: frames wait for the clock instead.
        ShadowChoreographer.setPaused(true);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        ResultActivity result = AppFlow.next(styles, ResultActivity.class);
        // A result count of 1 marks the redesign as delivered; the count is expected to start at 0
        // after the reset.
        AppFlow.waitFor(() -> MyApp.resultCount == 1, 20000);
        return result;
    }

    private static Bitmap shown(Activity activity, int id) {
        // The casts assume the view holds a BitmapDrawable; any other drawable throws
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void demoTileLeadsThroughRoomsAndStylesToTheRedesignedPhoto() throws Exception {
        FoldersListActivity main = AppFlow.startMainScreen();
        main.findViewById(R.id.mode1Layout).performClick();
        ResultActivity result = pickRoomAndStyle(AppFlow.next(main, RoomActivity.class));

        Bitmap answer = shown(result, R.id.resultImageView);
        // The answer is a new bitmap rather than the preview that was sent.
        assertNotSame(MyApp.previewBitmap, answer);
        // The answer's shorter side is 512 pixels.
        assertEquals(512, Math.min(answer.getWidth(), answer.getHeight()));
        assertEquals(MyApp.previewBitmap, shown(result, R.id.resultThumbImageView));
    }

    @Test
    public void cameraTileOncePaidCapturesAPhotoAndRedesignsIt() throws Exception {
        FoldersListActivity main = AppFlow.startMainScreen();
        // Purchases are initialised before the purchase, and the paid state unlocks the camera and
        // gallery tiles.
        main.initPurchases();
        // The purchase uses the yearly subscription product id.
        AppFlow.purchase("red_yearly_19_99_7days_20230529");
        Application app = ApplicationProvider.getApplicationContext();
        // The camera permission is granted up front so the camera screen does not stop to ask for
        // it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        main.findViewById(R.id.mode2Layout).performClick();
        CameraActivity camera = AppFlow.next(main, CameraActivity.class);
        camera.findViewById(R.id.captureImageView).performClick();
        PreviewActivity preview = AppFlow.next(camera, PreviewActivity.class);
        // The captured photo is 640 pixels wide.
        assertEquals(640, MyApp.captureBitmap.getWidth());
        preview.findViewById(R.id.continueButton).performClick();
        ResultActivity result = pickRoomAndStyle(AppFlow.next(preview, RoomActivity.class));

        assertEquals(MyApp.captureBitmap, shown(result, R.id.resultThumbImageView));
        assertNotSame(MyApp.captureBitmap, shown(result, R.id.resultImageView));
    }

    @Test
    public void galleryTileOncePaidRedesignsThePickedPhoto() throws Exception {
        FoldersListActivity main = AppFlow.startMainScreen();
        main.initPurchases();
        AppFlow.purchase("red_yearly_19_99_7days_20230529");

        main.findViewById(R.id.mode3Layout).performClick();
        // The gallery tile asks for a file through ACTION_GET_CONTENT and waits for a result.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(main.getCacheDir(), "room.png");
        // A 300 by 200 bitmap filled with one colour is written to the cache as a PNG, so the test
        // can tell the photo apart from the redesign.
        Bitmap picked = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picked.eraseColor(0xFF336699);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Handing the file URI back as RESULT_OK plays the part of the picker's answer.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        PreviewActivity preview = AppFlow.next(main, PreviewActivity.class);
        // The picked photo keeps its 300 pixel width when it becomes the capture.
        assertEquals(300, MyApp.captureBitmap.getWidth());
        preview.findViewById(R.id.continueButton).performClick();
        ResultActivity result = pickRoomAndStyle(AppFlow.next(preview, RoomActivity.class));

        Bitmap answer = shown(result, R.id.resultImageView);
        // The redesign of this 300 by 200 photo comes back 768 pixels wide.
        assertEquals(768, answer.getWidth());
        // A pixel that differs from the fill colour shows the answer is not the photo itself.
        assertTrue(answer.getPixel(10, 10) != 0xFF336699);
    }

    @Test
    public void aRefusedCameraPermissionIsExplainedThenLeadsToTheAppSettings() throws Exception {
        FoldersListActivity main = AppFlow.startMainScreen();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, new Intent(main, CameraActivity.class)).setup().get();
        // The camera screen requests its permissions as soon as setup runs.
        String[] asked = shadowOf(camera).getLastRequestedPermission().requestedPermissions;
        int[] refused = new int[asked.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);

        // Request code 1 with every permission denied produces the explanation dialog.
        camera.onRequestPermissionsResult(1, asked, refused);
        camera.findViewById(R.id.flashImageView).performClick(); // no camera bound: nothing happens
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(camera.getString(R.string.cam_required), shadowOf(alert).getMessage().toString());
        // Confirming the dialog asks again, this time for a single permission.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.idle();
        String[] askedAgain = shadowOf(camera).getLastRequestedPermission().requestedPermissions;
        assertEquals(1, askedAgain.length);

        // A second refusal sends the user to the app's details page in the system settings.
        camera.onRequestPermissionsResult(1, askedAgain, new int[]{PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(camera).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }
}
