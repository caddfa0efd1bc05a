/*
 * Persists floor plans as JSON in shared preferences plus a per-plan file folder, and copies,
 * moves and deletes them. A folder's list holds only the light CodablePlan records. The
 * CodableData with its encoded bitmaps is stored separately per plan and loaded on demand by
 * loadBitmaps, the copy constructor or moveToFolder. Every change rewrites the folder's whole list
 * and commits synchronously.
 */
package com.garnenor.homedesign;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rits.cloning.Cloner;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Random;

/**
 * Plan metadata lives in the preferences list "codablePlans" + folder id, bulk data in
 * "codableData" + plan id, and files under MyApp.plansDir/plan id.
 */
public class SavedPlan {

    CodablePlan plan;
    /**
     * Null until loadPlanData finds stored data, or until the copy constructor takes the source's
     * data.
     */
    CodableData planData;
    public Bitmap fusionBitmap;
    public Bitmap floorBitmap;
    public Bitmap eagleBitmap;
    public Bitmap exclusionBitmap;
    /**
     * Decoded from the plan record when the plan is read from a list; the other bitmaps need
     * loadBitmaps.
     */
    Bitmap thumbBitmap;

    /**
     * Deep-clones the record under a new random id and shares the source's bitmap objects. It
     * stores the source's data under the new id and copies the plan's files. The new plan is not
     * added to any folder list here; moveToFolder appends a plan missing from the target list.
     */
    public SavedPlan(SavedPlan copySvPlan)
    {
        plan = new Cloner().deepClone(copySvPlan.plan);
        Random rand = new Random();
        // nextInt(Integer.MAX_VALUE) yields a value from 0 to 2147483646.
        plan.idPlan  = rand.nextInt(Integer.MAX_VALUE);

        floorBitmap = copySvPlan.floorBitmap;
        eagleBitmap = copySvPlan.eagleBitmap;
        exclusionBitmap = copySvPlan.exclusionBitmap;
        fusionBitmap = copySvPlan.fusionBitmap;
        thumbBitmap = copySvPlan.thumbBitmap;

        copySvPlan.loadPlanData();
        // The same CodableData object as the source's, not a copy; savePlanData writes it under
        // the new id.
        planData = copySvPlan.planData;
        savePlanData();

        copyPlanFolder(copySvPlan.plan.idPlan, plan.idPlan);
    }

    /**
     * Copies MyApp.plansDir/id0/ into MyApp.plansDir/id1/. A missing source folder ends in an IOException
     * that is only printed.
     */
    private void copyPlanFolder(int id0, int id1)
    {
        String plansPath = MyApp.plansDir;
        String dir0 = plansPath + "/" + id0 + "/";

        String dir1 = plansPath + "/" + id1 + "/";

        File dest0 = new File(dir0);
        File dest1 = new File(dir1);

        try {
            FileUtils.copy(dest0, dest1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the thumbnail is decoded; planData stays null until it is loaded.
     */
    public SavedPlan(CodablePlan codablePlan)
    {
        this.plan = codablePlan;
        this.thumbBitmap = BitmapEncoder.decode(codablePlan.thumbBitmapString);
    }

    /**
     * A missing or empty preference gives an empty list. Comparing d1 with d0 reverses the order,
     * so the larger date string comes first, ignoring case.
     */
    static public ArrayList getPlansForFolder(int idFolder)
    {
        AppUtils.logDebug("getPlansForFolderID");
        ArrayList plans = new ArrayList();
        String key = "codablePlans" + idFolder;
        Gson gson = new Gson();
        String json = MyApp.prefs.getString(key, "");
        if (json!=null && json.length()>0) {
            Type listType = new TypeToken<ArrayList<CodablePlan>>(){}.getType();
            AppUtils.logDebug("json string " + json);
            ArrayList<CodablePlan> listOfCodablePlans = gson.fromJson(json, listType);
            for (CodablePlan codablePlan : listOfCodablePlans)
            {
                SavedPlan svPlan = new SavedPlan(codablePlan);
                plans.add(svPlan);
            }
        }

        Collections.sort(plans, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareDates((SavedPlan) o1, (SavedPlan) o2);
            }

            public int compareDates(SavedPlan sp1, SavedPlan sp2)
            {
                String d0 = sp1.plan.date;
                String d1 = sp2.plan.date;
                // A plan with a null date compares equal to every other plan.
                if (d0==null || d1==null) return 0;
                return d1.compareToIgnoreCase(d0);
            }
        });


        return plans;
    }

    /**
     * Leaves planData unchanged when nothing is stored under this plan's id.
     */
    private void loadPlanData()
    {
        String key = "codableData" + plan.idPlan;
        Gson gson = new Gson();
        String json = MyApp.prefs.getString(key, "");
        if (json!=null && json.length()>0) {
            planData = gson.fromJson(json, CodableData.class);
        }
    }

    /**
     * Overwrites any stored data for this id; Gson writes a null planData as "null".
     */
    private void savePlanData()
    {
        Gson gson = new Gson();
        String json = gson.toJson(planData);
        String key = "codableData" + plan.idPlan;
        MyApp.prefsEditor.putString(key, json);
        MyApp.prefsEditor.commit();
    }


    /**
     * Replaces the folder's whole list with the given plans' records, in their list order; bitmaps
     * and plan data are not included.
     */
    static void savePlans(ArrayList plans, int idFolder)
    {
        ArrayList codablePlans = new ArrayList<CodablePlan>();
        Iterator<SavedPlan> it = plans.iterator();
        while (it.hasNext()) {
            SavedPlan svPlanItem = it.next();
            CodablePlan codablePlan = svPlanItem.plan;
            codablePlans.add(codablePlan);
        }

        Gson gson = new Gson();
        String json = gson.toJson(codablePlans);
        String key = "codablePlans" + idFolder;
        MyApp.prefsEditor.putString(key, json);
        MyApp.prefsEditor.commit();
    }

    public void deletePlan()
    {
        String dir = MyApp.plansDir + "/" + plan.idPlan;
        FileUtils.deleteDirectory(dir);

        int folderId =  plan.idFolder;
        // Re-reads the list from preferences, so the remaining plans are saved as they are stored,
        // not as held in memory.
        ArrayList plans = getPlansForFolder(folderId);

        ArrayList newPlans = new ArrayList<SavedPlan>();
        Iterator<SavedPlan> it = plans.iterator();
        while (it.hasNext()) {
            SavedPlan svPlanItem = it.next();

            CodablePlan codablePlan = svPlanItem.plan;
            int idPlan = codablePlan.idPlan;
            if (idPlan != plan.idPlan ) newPlans.add(svPlanItem);
        }

        savePlans(newPlans, folderId);
    }

    /**
     * planData must be non-null after loading, so data must have been saved under this plan's id.
     */
    public void loadBitmaps()
    {
        loadPlanData();

        floorBitmap = BitmapEncoder.decode(planData.floorBitmapString);
        eagleBitmap = BitmapEncoder.decode(planData.eagleBitmapString);
        exclusionBitmap = BitmapEncoder.decode(planData.exclusionBitmapString);
        fusionBitmap = BitmapEncoder.decode(planData.fusionBitmapString);
    }

    /**
     * Saves the plan's data, then replaces the entry with the same id in the target folder's list,
     * or appends the plan, and refreshes that folder's summary. The list of the folder the plan
     * came from is not touched here.
     */
    public void moveToFolder(int idFolder)
    {
        plan.idFolder = idFolder;
        // A plan read from its folder's list has no data in memory yet: its stored data is kept.
        if (planData == null) loadPlanData();
        savePlanData();

        ArrayList plans = getPlansForFolder(idFolder);
        ArrayList newPlans = new ArrayList<SavedPlan>();
        boolean found = false;
        Iterator<SavedPlan> it = plans.iterator();
        while (it.hasNext()) {
            SavedPlan svPlanItem = it.next();

            CodablePlan codablePlan = svPlanItem.plan;
            int idPlan = codablePlan.idPlan;
            if (idPlan == plan.idPlan )
            {
                newPlans.add(this);
                found = true;
            }
            else newPlans.add(svPlanItem);

        }

        if (!found)
        {
            newPlans.add(this);
        }

        savePlans(newPlans, idFolder);

        // An unknown folder id skips the summary update; the list has already been saved.
        PlanFolder destFolder = PlanFolder.findFolderById(idFolder);
        if (destFolder!=null)
        {
            destFolder.updateFromPlans();
            destFolder.save();
        }

    }


}
