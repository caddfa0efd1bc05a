/*
 * Boots whichever activity the manifest marks as the launcher, under Robolectric with native
 * graphics, after starting two local servers and publishing their URLs as system properties. The
 * properties are set before the activity is built. Once the main looper is idle, the window's
 * decor view is drawn into a bitmap and saved as a PNG, and dumpTree writes an indented text
 * outline of the visible views into a file beside it. The output name comes from the
 * start.screenshot property and defaults to screen.png.
 */
package com.garnenor.homedesign;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import standin.ConsentBackendStandIn;
import standin.ImageServiceStandIn;

/**
 * The start command (see README): boots MyApp and the launcher activity under Robolectric, with the
 * stand-in servers running, and writes a picture of the screen and a dump of its view tree.
 * Left out of the test run; started with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // ImageServiceStandIn is started first so that its URL exists when it is put under the
        // same property name that ImageUploaderTest points at its own server.
        ImageServiceStandIn imageService = new ImageServiceStandIn();
        System.setProperty("homedesign.imageServiceUrl", imageService.url());
        ConsentBackendStandIn consentBackend = new ConsentBackendStandIn(new File("stubs/standin/consent-notice.json"));
        System.setProperty("appconsent.backendUrl", consentBackend.url());
        Context context = ApplicationProvider.getApplicationContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is loaded by name from the launch intent, so this starts whatever activity the
        // manifest declares rather than a fixed class.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume. visible() attaches the window so that the decor
        // view gets a real size, which the bitmap below needs.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        String out = System.getProperty("start.screenshot", "screen.png");
        View root = activity.getWindow().getDecorView();
        // A decor view with no size would make createBitmap throw, since width and height must be
        // positive.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        // Only a trailing ".png" is cut off: "screen.png" gives "screen.txt", and a name like
        // "shot" gives "shot.txt".
        File dump = new File(out.replaceAll("\\.png$", "") + ".txt");
        try (PrintWriter writer = new PrintWriter(dump)) {
            dumpTree(root, "", writer);
        }
        System.out.println("Screen written to " + new File(out).getAbsolutePath() + " and " + dump.getAbsolutePath());
    }

    private static void dumpTree(View view, String indent, PrintWriter out) {
        // Views that are INVISIBLE or GONE are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Each line is the class name, then any id entry name and quoted text, then the position
        // in the parent and the size. An example is TextView #title "Hi" [0,24 480x48].
        out.println(indent + view.getClass().getSimpleName() + id + text
                + " [" + view.getLeft() + "," + view.getTop() + " " + view.getWidth() + "x" + view.getHeight() + "]");
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dumpTree(group.getChildAt(i), indent + "  ", out);
        }
    }
}
