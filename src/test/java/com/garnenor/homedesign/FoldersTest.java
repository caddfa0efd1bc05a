/*
 * Exercises folder and plan management through FoldersListActivity and PlanListActivity, and
 * checks both the rows on screen and what PlanFolder and SavedPlan read back from storage. Each
 * test begins with AppFlow.reset. Plans are written directly by storePlan. ListViews are measured
 * and laid out by hand so that their rows exist. Each row's dots view opens a popup menu, and
 * AppFlow.chooseMenuEntry picks from it. The last two tests check the order in which folders and
 * plans are loaded, without any screen.
 */
package com.garnenor.homedesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/** Folders on the main screen and the plans of a folder, through their screens and their storage. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FoldersTest {

    @Before
    public void setUp() {
        AppFlow.reset();
    }

    /** Nothing in the app creates plans: one is stored through the app's own storage classes. */
    private static SavedPlan storePlan(int idFolder, int idPlan, String title, String date) {
        CodablePlan codable = new CodablePlan();
        codable.idPlan = idPlan;
        codable.title = title;
        codable.date = date;
        Bitmap thumb = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Each plan gets an opaque thumbnail of its own colour; for example, id 7 gives
        // 0xFF000007.
        thumb.eraseColor(0xFF000000 + idPlan);
        codable.thumbBitmapString = BitmapEncoder.encode(thumb);
        SavedPlan plan = new SavedPlan(codable);
        // planData is filled before moveToFolder, so the plan already carries its image data when
        // it is placed in the folder.
        plan.planData = new CodableData(idPlan, thumb, null, null, null);
        plan.moveToFolder(idFolder);
        return plan;
    }

    /**
     * A ListView only creates row views during layout. A fixed 480x1600 layout leaves room for
     * several rows, so getChildAt(i) returns the row at position i. The helper is called again
     * after changes so that the rows are rebuilt.
     */
    private static ListView list(android.app.Activity activity, int id) {
        ListView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /**
     * The Rename entry reveals the row's EditText. The IME DONE action submits the title, and the
     * idle call runs whatever that action posted to the main looper.
     */
    private static void rename(View row, String title) {
        row.findViewById(R.id.dotsTextView).performClick();
        AppFlow.chooseMenuEntry("Rename");
        EditText edit = row.findViewById(R.id.nameEditText);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.setText(title);
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppFlow.idle();
    }

    @Test
    public void aFolderIsCreatedFromTheMenuThenRenamedAndDeletedWithItsPlans() throws Exception {
        FoldersListActivity main = AppFlow.startMainScreen();
        main.findViewById(R.id.menuImageView).performClick();
        AppFlow.chooseMenuEntry("New folder");
        ListView folders = list(main, R.id.foldersListView);
        assertEquals(1, folders.getAdapter().getCount());
        // The new folder's id is read back from the adapter because the app picks it.
        int id = ((PlanFolder) folders.getAdapter().getItem(0)).folder.idFolder;
        // A plan is stored in the folder so that deleting the folder can be checked to remove its
        // plans as well.
        storePlan(id, 7, "Sofa", "2026-01-02 10:00:00.000 +00:00");

        rename(folders.getChildAt(0), "Living");
        assertEquals("Living", PlanFolder.findFolderById(id).folder.title);

        folders.getChildAt(0).findViewById(R.id.dotsTextView).performClick();
        AppFlow.chooseMenuEntry("Delete");
        AppFlow.confirmDelete();
        assertEquals(0, folders.getAdapter().getCount());
        assertNull(PlanFolder.findFolderById(id));
        assertTrue(SavedPlan.getPlansForFolder(id).isEmpty());
    }

    @Test
    public void plansOfAFolderAreRenamedDuplicatedMovedAndDeleted() throws Exception {
        new PlanFolder(1, "Home", null).save();
        new PlanFolder(2, "Office", null).save();
        storePlan(1, 10, "Old", "2026-01-01 10:00:00.000 +00:00");
        storePlan(1, 11, "New", "2026-03-01 10:00:00.000 +00:00");
        FoldersListActivity main = AppFlow.startMainScreen();

        ListView folders = list(main, R.id.foldersListView);
        // Folders are listed newest id first, so Office (id 2) is at position 0 and Home (id 1) at
        // position 1.
        int home = 1;
        folders.performItemClick(folders.getChildAt(home), home, home);
        PlanListActivity plans = AppFlow.next(main, PlanListActivity.class);
        ListView rows = list(plans, R.id.plansListView);
        assertEquals(2, rows.getAdapter().getCount());
        // Plans are listed newest date first, so "New" (March) comes before "Old" (January).
        assertEquals("New", ((SavedPlan) rows.getAdapter().getItem(0)).plan.title);

        rename(rows.getChildAt(0), "Newest");
        assertEquals("Newest", ((SavedPlan) SavedPlan.getPlansForFolder(1).get(0)).plan.title);

        // Row 1 is "Old" (id 10). Duplicating it adds a third plan with a fresh id, which is found
        // below as the plan whose id is neither 10 nor 11.
        rows.getChildAt(1).findViewById(R.id.dotsTextView).performClick();
        AppFlow.chooseMenuEntry("Duplicate");
        ArrayList<?> inHome = SavedPlan.getPlansForFolder(1);
        assertEquals(3, inHome.size());
        SavedPlan copy = (SavedPlan) inHome.stream().filter(p -> ((SavedPlan) p).plan.idPlan != 10
                && ((SavedPlan) p).plan.idPlan != 11).findFirst().get();
        copy.loadBitmaps();
        assertNotNull(copy.fusionBitmap);
        // The count kept on the stored folder follows the duplicate, going from 2 to 3.
        assertEquals(3, PlanFolder.findFolderById(1).folder.plansCount);

        // The list is laid out again because the adapter changed, so row 0 is the current first
        // plan.
        list(plans, R.id.plansListView).getChildAt(0).findViewById(R.id.dotsTextView).performClick();
        AppFlow.chooseMenuEntry("Move to");
        assertEquals(View.VISIBLE, plans.findViewById(R.id.pickerLayout).getVisibility());
        ListView picker = list(plans, R.id.pickerListView);
        picker.performItemClick(null, 0, 0); // folders are listed newest id first: "Office"
        assertEquals(2, SavedPlan.getPlansForFolder(1).size());
        assertEquals(1, SavedPlan.getPlansForFolder(2).size());
        SavedPlan moved = (SavedPlan) SavedPlan.getPlansForFolder(2).get(0);
        moved.loadBitmaps();
        assertNotNull(moved.fusionBitmap);
        assertEquals(2, PlanFolder.findFolderById(1).folder.plansCount);
        assertEquals(1, PlanFolder.findFolderById(2).folder.plansCount);
        // The adapter still held in rows is the one on screen, and it has dropped the moved plan.
        assertEquals(2, rows.getAdapter().getCount());

        list(plans, R.id.plansListView).getChildAt(0).findViewById(R.id.dotsTextView).performClick();
        AppFlow.chooseMenuEntry("Delete");
        AppFlow.confirmDelete();
        assertEquals(1, SavedPlan.getPlansForFolder(1).size());
        assertEquals(1, PlanFolder.findFolderById(1).folder.plansCount);

        // Back on the main screen (folders newest id first: Office, Home), the rows show the stored counts.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        // Pausing main, finishing the plan screen and resuming main makes main read the folders
        // again, so each row shows its stored count in the form "x1".
        plans.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        folders = list(main, R.id.foldersListView);
        assertEquals("x1", ((TextView) folders.getChildAt(0).findViewById(R.id.secondLineTextView)).getText().toString());
        assertEquals("x1", ((TextView) folders.getChildAt(1).findViewById(R.id.secondLineTextView)).getText().toString());
    }

    @Test
    public void foldersListNewestIdFirstAndNewIdsFollowTheHighest() {
        // The folders are saved out of order (3, 9, 5). loadFolders returns them as 9, 5, 3, and
        // since the highest id is 9, the next id is 10.
        new PlanFolder(3, "C", null).save();
        new PlanFolder(9, "I", null).save();
        new PlanFolder(5, "E", null).save();
        ArrayList<?> folders = PlanFolder.loadFolders();
        assertEquals(9, ((PlanFolder) folders.get(0)).folder.idFolder);
        assertEquals(3, ((PlanFolder) folders.get(2)).folder.idFolder);
        assertEquals(10, PlanFolder.maxFolderId() + 1);
    }

    @Test
    public void plansListNewestDateFirstAndCarryTheirFormattedDate() {
        // Folder 4 is never saved as a folder; the plans are read by folder id alone. "B" (2026)
        // comes first, and each formatted date keeps its year.
        storePlan(4, 1, "A", "2025-05-01 08:00:00.000 +00:00");
        storePlan(4, 2, "B", "2026-05-01 08:00:00.000 +00:00");
        ArrayList<?> plans = SavedPlan.getPlansForFolder(4);
        assertEquals(2, ((SavedPlan) plans.get(0)).plan.idPlan);
        assertTrue(((SavedPlan) plans.get(1)).plan.getFormatedDate().contains("2025"));
        assertNotEquals(((SavedPlan) plans.get(0)).plan.getFormatedDate(), ((SavedPlan) plans.get(1)).plan.getFormatedDate());
    }
}
