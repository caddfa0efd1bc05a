/*
 * Keeps plan folders as one Gson JSON array of CodableFolder in MyApp.prefs under
 * "codableFolders", each wrapped by a PlanFolder that holds its preview decoded into a Bitmap.
 * Every read builds new PlanFolder objects from storage, and every write loads the whole list,
 * changes it and writes all of it back, so edits to one instance are not seen by others until save
 * stores them. updateFromPlans derives a folder's plan count and preview from SavedPlan data and
 * then saves.
 */
package com.garnenor.homedesign;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class PlanFolder {

    /**
     * Persisted part; its previewBitmapString is the encoded copy of previewBitmap, kept in step
     * by updateFromPlans.
     */
    CodableFolder folder;
    Bitmap previewBitmap;
    boolean modified = false;

    /**
     * A new folder starts with plansCount 0 and the given bitmap.
     */
    public PlanFolder(int id, String title, Bitmap bitmap) {
        previewBitmap = bitmap;
        folder = new CodableFolder(id, title, bitmap, 0);
    }

    /**
     * Rebuilds previewBitmap by decoding the stored string.
     */
    public PlanFolder(CodableFolder valFolder) {
        folder = valFolder;
        previewBitmap = BitmapEncoder.decode(valFolder.previewBitmapString);
    }

    /**
     * Loads and decodes every folder on each call, then returns the first with a matching id, or
     * null; the result is a fresh copy, not shared with other callers.
     */
    public static PlanFolder findFolderById(int idFolder) {

        AppUtils.logDebug("Fodler getFolderFromId");

        ArrayList folders = loadFolders();
        PlanFolder findFolder;

        Iterator it = folders.iterator();
        while (it.hasNext()) {
            findFolder = (PlanFolder) it.next();
            if(findFolder.folder.idFolder == idFolder) {
                // Found !
                return findFolder;
            }
        }

        return null;

    }

    public static ArrayList loadFolders() {

        AppUtils.logDebug("Folder getFolders");

        ArrayList resultPlans = new ArrayList();

        SharedPreferences prefs = MyApp.prefs;
        Gson gson = new Gson();

        // A missing key reads as empty and yields an empty list.
        String json = prefs.getString("codableFolders", "");
        if(json != null && json.length() > 0) {
            Type type = new TypeToken<ArrayList<CodableFolder>>(){}.getType();
            // Gson builds CodableFolder elements from the TypeToken, though the list is held as a
            // raw ArrayList.
            ArrayList codableFolders = gson.fromJson(json, type);

            PlanFolder pl;
            Iterator iterator = codableFolders.iterator();
            while (iterator.hasNext()) {
                pl = new PlanFolder((CodableFolder)iterator.next());
                resultPlans.add(pl);
            }
        }

        // Sorted by idFolder descending, e.g. stored ids 3, 7, 5 come back as 7, 5, 3.
        Collections.sort(resultPlans, new Comparator<PlanFolder>() {
            public int compareByIdDesc(PlanFolder s1, PlanFolder s2) {
                return Integer.valueOf(s2.folder.idFolder).compareTo(Integer.valueOf(s1.folder.idFolder));
            }
            @Override
            public int compare(PlanFolder lhs, PlanFolder rhs) {
                return compareByIdDesc(lhs, rhs);
            }
        });


        return resultPlans;
    }

   /**
    * Returns 0 when there are no folders or no id above 0; e.g. ids 7, 5, 3 give 7.
    */
   public static int maxFolderId() {
        ArrayList planFolders = loadFolders();
        int maxId = 0;
        PlanFolder pl;
        Iterator iterator = planFolders.iterator();
        while (iterator.hasNext()) {
            pl = (PlanFolder)iterator.next();
            if(pl.folder.idFolder > maxId) {
                maxId = pl.folder.idFolder;
            }
        }

        return maxId;
    }

    /**
     * Only each entry's CodableFolder is written; the Bitmap field is not serialized.
     */
    private static void storeFolders(ArrayList folders) {

        AppUtils.logDebug("Folder storeFolders");

        ArrayList codableFolders = new ArrayList();

        PlanFolder codableFolder;
        Iterator iterator = folders.iterator();
        while (iterator.hasNext()) {
            codableFolder = (PlanFolder)iterator.next();
            codableFolders.add(codableFolder.folder);
        }

        Gson gson = new Gson();
        String json = gson.toJson(codableFolders);
        MyApp.prefsEditor.putString("codableFolders", json);
        // commit writes synchronously, so the JSON is stored when this returns.
        MyApp.prefsEditor.commit();

    }

    /**
     * Rewrites the list without every entry carrying this id; an id not present rewrites the list
     * unchanged.
     */
    public void removeFromStorage() {

        ArrayList folders = loadFolders();
        ArrayList validFolders = new ArrayList();

        PlanFolder validFolder;
        Iterator iterator = folders.iterator();
        while (iterator.hasNext()) {
            validFolder = (PlanFolder)iterator.next();
            if(validFolder.folder.idFolder != this.folder.idFolder) {
                validFolders.add(validFolder);
            }
        }

        storeFolders(validFolders);

    }

    public void save() {

        AppUtils.logDebug("Folder save");

        ArrayList savedFolders = loadFolders();
        ArrayList validFolders = new ArrayList();

        boolean updated = false;
        PlanFolder testFolder;
        Iterator iterator = savedFolders.iterator();
        while (iterator.hasNext()) {
            testFolder = (PlanFolder)iterator.next();
            // Each stored entry with this id is replaced by this object, and the others stay as
            // loaded.
            if(testFolder.folder.idFolder == this.folder.idFolder) {
                validFolders.add(this);
                updated = true;
            }
            else {
                validFolders.add(testFolder);
            }
        }

        // E.g. saving id 8 when only 7, 5, 3 exist appends it; loadFolders sorts on reading, so
        // position in storage does not matter to readers.
        if(! updated) {
            // Not found => add new
            validFolders.add(this);
        }

        storeFolders(validFolders);

    }

    public void updateFromPlans() {

        AppUtils.logDebug("Folder updateFromPlans");

        // The order of this list decides which plan counts as last and supplies the preview.
        ArrayList plansInFolder = SavedPlan.getPlansForFolder(this.folder.idFolder);

        this.folder.plansCount = plansInFolder.size();

        AppUtils.logDebug("codableFolder.plansCount = " + this.folder.plansCount);

        if(plansInFolder.size() > 0) {
            SavedPlan lastPlan = (SavedPlan)plansInFolder.get(plansInFolder.size() - 1);
            if(lastPlan != null) {
                this.previewBitmap = lastPlan.thumbBitmap;
                this.folder.previewBitmapString = BitmapEncoder.encode(this.previewBitmap);
            }
        }
        else {
            // An empty folder gets its preview from the onepixelwhite drawable, decoded through
            // MyApp.foldersListActivity, which must be non-null then.
            this.previewBitmap = BitmapFactory.decodeResource(MyApp.foldersListActivity.getResources(), R.drawable.onepixelwhite);
            this.folder.previewBitmapString = BitmapEncoder.encode(this.previewBitmap);
        }

        // Stores the new count and preview immediately, so callers need not save again.
        this.save();
    }

}
