/*
 * Checks that the application object is MyApp and that the manifest's launcher intent opens
 * FoldersListActivity. The screen must list the one saved folder and show the mode1 tile, the lock
 * on the second tile and the menu button. Unlike the other screen tests, it calls no
 * AppFlow.reset. The activity is built with setup() only, and the main looper is idled before the
 * views are read.
 */
package com.garnenor.homedesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void launcherIntentOpensTheMainScreenWithFoldersTilesAndMenu() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        assertTrue(context instanceof MyApp);
        // Taking maxFolderId() + 1 as the id keeps this folder from clashing with any stored id.
        // The list below is expected to show just this one folder.
        new PlanFolder(PlanFolder.maxFolderId() + 1, "Kitchen ideas", null).save();

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // The idle call runs what setup posted to the main looper before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(FoldersListActivity.class, activity.getClass());
        ListView folders = activity.findViewById(R.id.foldersListView);
        assertEquals(1, folders.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mode1Layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lock2ImageView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menuImageView).getVisibility());
    }
}
