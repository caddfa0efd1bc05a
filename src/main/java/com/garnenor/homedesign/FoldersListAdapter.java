package com.garnenor.homedesign;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;

class FoldersListAdapter extends ArrayAdapter {

    public FoldersListAdapter(Context context, int resource, ArrayList folders) {
        super(context, resource, folders);
    }

    // This is the method that returns each cell in the listview
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Assign the view we are converting to a local variable
        View v = convertView;
        // Recycled rows carry their FolderViewHolder in the view tag, so the view lookups run once
        // per inflated row.
        FolderViewHolder viewHolder;

        // First check to see if the view is null. If so, we have to inflate it.
        if (v == null) {

            // Define our custom cell layout to inflate
            LayoutInflater vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.list_cell, null);

            // Create a new "views holder" to store references to cell controls
            viewHolder = new FolderViewHolder(v);

            // Assign it to the generated view
            v.setTag(viewHolder);

        } else {

            // Retrieve the existing views saved inside the generated view
            viewHolder = (FolderViewHolder) v.getTag();
        }

        // Retrieve data about this folder, from the passed array list of folders
        PlanFolder folderItem = (PlanFolder) getItem(position);

        // Fill up the views held by the "views holder" with data from the folder object
        // Also attaches listener to the rename 'Edit view'confirmation
        viewHolder.bindFolder(folderItem);

        // Return the view for this list item (cell)
        return v;
    }

    class FolderViewHolder {

        ImageView iconView;
        EditText nameEdit;
        TextView nameText;
        TextView secondLineText;
        TextView dotsView;

        private FolderViewHolder(View view) {

            iconView = view.findViewById(R.id.cellImageView);

            nameEdit = view.findViewById(R.id.nameEditText);
            nameText = view.findViewById(R.id.nameTextView);

            secondLineText = view.findViewById(R.id.secondLineTextView);

            TextView cellIconTextView = view.findViewById(R.id.cellIconTextView);

            cellIconTextView.setTypeface(MyApp.iconFont);
            cellIconTextView.setText(Html.fromHtml("&#xf15b;"));

            LinearLayout roundedBackgroundLayout = view.findViewById(R.id.roundedBackgroundLayout);
            RippleHelper.applyRipple(roundedBackgroundLayout);

            dotsView = view.findViewById(R.id.dotsTextView);

        }



        /**
         * Runs on every getView, including for recycled rows, so all listeners are attached again
         * here to capture the current folder instead of the one the row showed before.
         */
        void bindFolder(PlanFolder folder) {


            nameEdit.setText(folder.folder.title);
            // Colour 0 is fully transparent; activateEditText replaces it with turquoise while
            // renaming.
            tintBackground(nameEdit, 0);

            nameText.setText(folder.folder.title);
            iconView.setImageBitmap(folder.previewBitmap);

            secondLineText.setText("x" + folder.folder.plansCount);

            dotsView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View dotsView0) {

                    AppUtils.trackSanitizedEvent("folderList_click_dots");

                    // Any rename in progress is closed without saving before the menu opens.
                    hideSoftKeyboard();
                    deactivateEditText();

                    String renameText = getContext().getString(R.string.captgp_rename);
                    String deleteText = getContext().getString(R.string.captgp_delete);

                    PopupMenu popup = new PopupMenu(getContext(), dotsView0);

                    popup.getMenu().add(renameText);
                    popup.getMenu().add(deleteText);

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                            // Items are matched by title, so the rename and delete strings must
                            // differ.
                            if (item.getTitle().toString().equals(renameText)) {

                                AppUtils.trackSanitizedEvent("folderList_click_rename");
                                activateEditText();
                            }
                            else if (item.getTitle().toString().equals(deleteText)) {

                                AppUtils.trackSanitizedEvent("folderList_click_delete");
                                confirmDelete(folder);
                            }
                            return true;
                        }
                    });

                    popup.show();

                }
            });


            nameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // Only the Done action saves; returning false for other actions leaves them to
                    // default handling.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {

                        folder.folder.title = nameEdit.getText().toString();
                        // The title is set on the model before save, so save stores the edited
                        // name.
                        folder.save();

                        deactivateEditText();
                        hideSoftKeyboard();

                        // Rebinding refreshes nameText, which still shows the old title after
                        // deactivateEditText.
                        notifyDataSetChanged();

                        return true;
                    }

                    return false;
                }
            });

            // Clicking the name makes it focusable again; gaining focus then raises the keyboard
            // through the focus listener below.
            nameEdit.setOnClickListener(this::onNameEditClick);
            nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (hasFocus) {
                        AppUtils.logDebug("FoldersListAdapter onFocusChange hasFocus");
                        showSoftKeyboard();
                    }
                    else {
                        AppUtils.logDebug("FoldersListAdapter onFocusChange !hasFocus");
                    }
                }

            });

        }


        // when user clicks on folder name to edit it
        private void onNameEditClick(View v) {
            AppUtils.logDebug("FoldersListAdapter nameEditText click");
            nameEdit.setEnabled(true);
            nameEdit.setFocusable(true);
            nameEdit.requestFocus();
        }

        // Shows the editable name box and hides the name label
        final void activateEditText() {

            AppUtils.logDebug("FoldersListAdapter activateEditext");

            nameEdit.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.GONE);

            // Tint the edit box background in turquoise
            int turquoiseColor = Color.parseColor(getContext().getString(R.color.turquoise));
            tintBackground(nameEdit, turquoiseColor);

            nameEdit.setCursorVisible(true);
            nameEdit.setEnabled(true);
            nameEdit.setFocusable(true);
            // Focus triggers showSoftKeyboard through the focus listener set in bindFolder.
            nameEdit.requestFocus();

            // Place the blinking text cursor at the end of text (instead of default: at start)
            nameEdit.setSelection(nameEdit.getText().length());

        }

        // Shows the name label and hides the editable name box
        final void deactivateEditText() {

            AppUtils.logDebug("FoldersListAdapter desactivateEditText");

            nameEdit.setVisibility(View.GONE);
            nameText.setVisibility(View.VISIBLE);

        }

        public void tintBackground(View view, int color) {
            // mutate() gives this view its own drawable state, so the tint does not spread to
            // other views sharing the same background resource.
            Drawable mDrawable = DrawableCompat.wrap(view.getBackground());
            DrawableCompat.setTint(mDrawable.mutate(), color);
            view.setBackgroundDrawable(mDrawable);
        }

        final void hideSoftKeyboard() {

            AppUtils.logDebug("FoldersListAdapter hideSoftKeyBoard");
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
        }

        private void showSoftKeyboard() {

            AppUtils.logDebug("FoldersListAdapter showSoftKeyBoard");
            Handler handler = new Handler(Looper.getMainLooper());
            // Deferred by 200 ms on the main thread so the request runs after the focus change has
            // finished rather than inside its callback.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(nameEdit, 0);

                }
            }, 200);

        }


        final void confirmDelete(PlanFolder folder) {

            String titleText = getContext().getString(R.string.captgp_deletefolder);
            String okText = getContext().getString(R.string.captgp_delete);
            String cancelText = getContext().getString(R.string.captgp_cancel);

            new AlertDialog.Builder(getContext())
                    .setTitle(titleText)
                    .setNegativeButton(okText, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {

                            AppUtils.trackSanitizedEvent("folderList_delete_ok");
                            // Deletion happens only after the user confirms; the other button only
                            // logs an event.
                            deleteFolder(folder);

                        }
                    })

                    .setPositiveButton(cancelText, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {

                            AppUtils.trackSanitizedEvent("folderList_delete_cancel");

                        }
                    }).create().show();
        }



        private void deleteFolder(PlanFolder folder) {


            // Plans go first, then the folder record, then the adapter row, then the activity
            // reloads the list. The adapter's context must be a FoldersListActivity, or the final
            // cast fails.
            ArrayList<SavedPlan> planList = SavedPlan.getPlansForFolder(folder.folder.idFolder);

            // Delete all the floor plans inside this folder
            for (SavedPlan savedPlan : planList) {
                // Only plans whose idFolder matches are deleted, even if the query returns others.
                if (savedPlan.plan.idFolder == folder.folder.idFolder) {
                    savedPlan.deletePlan();
                }
            }

            // Delete the folder records
            folder.removeFromStorage();

            // Remove this folder from the adapter's list
            remove(folder);

            // Ask the list view parent activity to refresh the list with the views
            ((FoldersListActivity) getContext()).refreshFolders();
        }

    }

}
