/*
 * Shows the plans of the folder whose id came in EXTRA_FOLDER_ID. It also holds a folder picker
 * overlay for moving a plan. plan must be set before the picker is used. moveTo then rewrites the
 * old folder's plan list without that plan, moves the plan, updates the old folder's figures and
 * reloads the list.
 */
package com.garnenor.homedesign;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * The plans of one folder, with a folder picker to move a plan.
 */
public class PlanListActivity extends AppCompatActivity {

    /** The plan the picker moves. */
    public SavedPlan plan;
    private int idFolder;
    private FolderListAdapter adapter;
    private View pickerLayout;
    private ArrayList<PlanFolder> pickerFolders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in MyApp so other code can reach this screen.
        MyApp.planListActivity = this;
        setContentView(R.layout.activity_plan_list);
        // A missing extra gives folder 0.
        idFolder = getIntent().getIntExtra(FoldersListActivity.EXTRA_FOLDER_ID, 0);

        ImageView menuImageView = findViewById(R.id.menuImageView);
        menuImageView.setVisibility(View.GONE);
        TextView backButton = findViewById(R.id.plansBackTextView);
        backButton.setTypeface(MyApp.iconFont);
        backButton.setText(Html.fromHtml("&#xf104;"));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(v -> onBackPressed());

        // Filled once here. refreshPlans reloads the list after a change.
        adapter = new FolderListAdapter(this, R.layout.list_cell, SavedPlan.getPlansForFolder(idFolder));
        ((ListView) findViewById(R.id.plansListView)).setAdapter(adapter);

        pickerLayout = findViewById(R.id.pickerLayout);
        ListView pickerList = findViewById(R.id.pickerListView);
        // position indexes pickerFolders, which setPickerVisible(true) filled in the same order as
        // the titles shown.
        pickerList.setOnItemClickListener((parent, view, position, id) -> moveTo(pickerFolders.get(position)));
    }

    public void refreshPlans() {
        adapter.clear();
        adapter.addAll(SavedPlan.getPlansForFolder(idFolder));
        adapter.notifyDataSetChanged();
    }

    public void setPickerVisible(boolean visible) {
        if (visible) {
            // Folders are reloaded each time the picker opens, so its titles match what is stored.
            // Titles and folders stay in the same order.
            pickerFolders = PlanFolder.loadFolders();
            ArrayList<String> titles = new ArrayList<>();
            for (PlanFolder folder : pickerFolders) titles.add(folder.folder.title);
            ((ListView) findViewById(R.id.pickerListView)).setAdapter(
                    new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        }
        pickerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Moves the picked plan out of its folder into the given one; both folders' counts follow. */
    private void moveTo(PlanFolder destination) {
        // The picker closes first, even when the plan stays where it is.
        setPickerVisible(false);
        int oldFolderId = plan.plan.idFolder;
        // Picking the plan's own folder changes nothing.
        if (destination.folder.idFolder == oldFolderId) return;

        // Plans are matched by idPlan. Example: plans 4, 7 and 9, moving 7, save 4 and 9 under the
        // old folder.
        ArrayList<SavedPlan> remaining = new ArrayList<>();
        for (Object item : SavedPlan.getPlansForFolder(oldFolderId)) {
            SavedPlan other = (SavedPlan) item;
            if (other.plan.idPlan != plan.plan.idPlan) remaining.add(other);
        }
        SavedPlan.savePlans(remaining, oldFolderId);
        plan.moveToFolder(destination.folder.idFolder);

        // A folder that can no longer be found is skipped.
        PlanFolder oldFolder = PlanFolder.findFolderById(oldFolderId);
        if (oldFolder != null) {
            oldFolder.updateFromPlans();
            oldFolder.save();
        }
        // The list reloads, so the moved plan is gone from this folder's screen.
        refreshPlans();
    }
}
