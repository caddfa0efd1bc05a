/*
 * Shows saved plans as list rows and lets the user rename, delete, duplicate or move each one in
 * place. getView reuses rows through a FolderCellHolder kept in the view's tag, and bind rewires
 * every listener to the current SavedPlan each time a row is shown. A dots button opens a popup
 * menu whose choice is matched by title and dispatched to the holder's actions; rename swaps the
 * row's TextView for an EditText and commits on the keyboard's Done action. Delete and duplicate
 * change both the adapter's list and the stored folder data, then ask the hosting PlanListActivity
 * to refresh.
 */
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

public class FolderListAdapter extends ArrayAdapter<SavedPlan> {

    /**
     * textViewResourceId goes to ArrayAdapter, but getView inflates R.layout.list_cell itself, so
     * that id is not used for the rows built here.
     */
    public FolderListAdapter(Context context, int textViewResourceId, ArrayList<SavedPlan> objects) {
        super(context, textViewResourceId, objects);
    }

    /**
     * Holds one row's views and that row's actions; as an inner class its methods reach the
     * adapter's getContext, add, remove and notifyDataSetChanged.
     */
    class FolderCellHolder {

        ImageView cellImageView;
        TextView nameTextView;
        EditText nameEditText;
        TextView secondLineTextView;
        TextView dotsTextView;

        /**
         * Created fresh in each bind, capturing that holder and plan, so a recycled row's menu
         * acts on the plan it now shows.
         */
        class DotsClickListener implements View.OnClickListener {
            final FolderCellHolder holder;
            final SavedPlan plan;

            DotsClickListener(FolderCellHolder holder, SavedPlan plan) {
                this.holder = holder;
                this.plan = plan;
            }

            @Override
            public void onClick(View valV) {

                AppUtils.trackSanitizedEvent("planList_click_dots");

                // Closes any keyboard left open by a rename before the popup appears.
                holder.hideKeyboard();

                final String renameTitle = getContext().getString(R.string.captgp_rename);
                final String deleteTitle = getContext().getString(R.string.captgp_delete);
                final String duplicateTitle = getContext().getString(R.string.captgp_duplicate);
                final String moveTitle = getContext().getString(R.string.captgp_moveto);

                PopupMenu popup = new PopupMenu(getContext(), valV);

                // Items are added by title only, without ids, so the listener below tells them
                // apart by comparing titles.
                popup.getMenu().add(renameTitle);
                popup.getMenu().add(deleteTitle);
                popup.getMenu().add(duplicateTitle);
                popup.getMenu().add(moveTitle);

                popup.setOnMenuItemClickListener(new MenuItemClickListener(this, renameTitle, deleteTitle, duplicateTitle, moveTitle));
                popup.show();
            }

            class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
                final String renameTitle;
                final DotsClickListener dotsListener;
                final String deleteTitle;
                final String duplicateTitle;
                final String moveTitle;

                MenuItemClickListener(DotsClickListener dotsListener, String renameTitle, String deleteTitle, String duplicateTitle, String moveTitle) {
                    this.dotsListener = dotsListener;
                    this.renameTitle = renameTitle;
                    this.deleteTitle = deleteTitle;
                    this.duplicateTitle = duplicateTitle;
                    this.moveTitle = moveTitle;
                }

                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    // Titles are tested in the order rename, delete, duplicate, move; if two
                    // localized titles were equal, the earlier branch would always be taken.
                    if(item.getTitle().toString().equals(renameTitle)) {
                        AppUtils.trackSanitizedEvent("planList_click_rename");
                        holder.activateEditText();
                    }
                    else if (item.getTitle().toString().equals(deleteTitle)) {
                        AppUtils.trackSanitizedEvent("planList_click_delete");
                        dotsListener.holder.confirmDelete(dotsListener.plan);
                    }
                    else if (item.getTitle().toString().equals(duplicateTitle)) {
                        AppUtils.trackSanitizedEvent("planList_click_duplicate");
                        dotsListener.holder.duplicateFolder(dotsListener.plan);
                    }
                    else if (item.getTitle().toString().equals(moveTitle)) {
                        AppUtils.trackSanitizedEvent("planList_click_move");
                        dotsListener.holder.moveFolder(dotsListener.plan);
                    }

                    // Returns true for every item, unmatched titles included, marking the click as
                    // consumed.
                    return (true);
                }
            }

        }

        /**
         * Runs on every getView and overwrites text, image and listeners, so none of these keep
         * state from the row's previous plan.
         */
        void bind(final SavedPlan plan) {
            nameEditText.setText(plan.plan.title);
            // A tint of 0 is fully transparent, clearing the turquoise tint that activateEditText
            // may have left on a recycled row.
            tintBackground(nameEditText, 0);
            nameTextView.setText(plan.plan.title);
            cellImageView.setImageBitmap(plan.thumbBitmap);

            secondLineTextView.setText(plan.plan.getFormatedDate());

            // A view holds one click listener, so this replaces the one set for the row's previous
            // plan.
            dotsTextView.setOnClickListener(new DotsClickListener(this, plan));

            nameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    boolean handled = false;
                    // Only the Done action commits; other actions return false so the default
                    // handling still runs.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {

                        // E.g. typing "Kitchen" and pressing Done sets the title, reloads the
                        // bitmaps, then calls moveToFolder with the plan's own idFolder before
                        // leaving edit mode.
                        plan.plan.title = nameEditText.getText().toString();
                        plan.loadBitmaps();
                        plan.moveToFolder(plan.plan.idFolder);

                        deactivateEditText();
                        hideKeyboard();

                        // Redraws all rows so nameTextView shows the new title.
                        notifyDataSetChanged();
                        handled = true;
                    }
                    return handled;
                }
            });

            final FolderCellHolder holder = this;
            // A tap re-enables and refocuses the field, which then triggers the focus listener
            // below.
            nameEditText.setOnClickListener(v -> holder.onNameEditTextClick(v));

            nameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Gaining focus schedules showKeyboard; losing focus only logs and does not
                    // commit the edit.
                    if (hasFocus) {
                        AppUtils.logDebug("FoldersListAdapter onFocusChange hasFocus");
                        showKeyboard();
                    }
                    else {
                        AppUtils.logDebug("FoldersListAdapter onFocusChange !hasFocus");
                    }
                }
            });

        }

        private void onNameEditTextClick(View v) {
            AppUtils.logDebug("FoldersListAdapter nameEditText click");
            nameEditText.setEnabled(true);
            nameEditText.setFocusable(true);
            nameEditText.requestFocus();
        }

        /**
         * The negative button deletes and the positive button cancels; only the delete button
         * reaches deleteFolder.
         */
        final void confirmDelete(final SavedPlan plan) {
            final String message = getContext().getString(R.string.captgp_deletefolder);
            final String deletePlanTitle = getContext().getString(R.string.captgp_deleteplan);
            final String cancelTitle = getContext().getString(R.string.captgp_cancel);

            new AlertDialog.Builder(getContext())
                    .setTitle(message)
                    .setNegativeButton(deletePlanTitle, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            AppUtils.trackSanitizedEvent("planList_delete_ok");

                            deleteFolder(plan);
                        }


                    })
                    .setPositiveButton(cancelTitle, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            // Cancel only records the event and leaves the plan untouched.
                            AppUtils.trackSanitizedEvent("planList_delete_cancel");
                            // Cancel
                        }
                    })
                    .create()
                    .show();

        }

        private void showKeyboard() {
            // Posted to the main looper with a 200 ms delay, so showSoftInput runs after the
            // current focus callback has returned rather than inside it.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(nameEditText, 0);
                }
            }, 200);
        }

        final void hideKeyboard() {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the EditText's window token; when no keyboard is showing the call has no
            // effect.
            imm.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);
        }

        /**
         * Private, and called only from getView for a newly inflated row; it looks up the views
         * once and styles the fixed parts: icon glyph, rounded ripple background and white text.
         */
        private FolderCellHolder(View v) {
            cellImageView = v.findViewById(R.id.cellImageView);
            nameEditText = v.findViewById(R.id.nameEditText);
            nameTextView = v.findViewById(R.id.nameTextView);
            secondLineTextView = v.findViewById(R.id.secondLineTextView);
            TextView iconTextView = v.findViewById(R.id.cellIconTextView);
            iconTextView.setTypeface(MyApp.iconFont);
            // Html.fromHtml turns the numeric entity into a single character, drawn with
            // MyApp.iconFont.
            iconTextView.setText(Html.fromHtml("&#xf133;"));

            LinearLayout roundedBackLayout = v.findViewById(R.id.roundedBackgroundLayout);
            roundedBackLayout.setBackgroundResource(R.drawable.rounded_corner_cell_inverse);
            RippleHelper.applyRipple(roundedBackLayout);

            dotsTextView = v.findViewById(R.id.dotsTextView);

            nameTextView.setTextColor(Color.parseColor("#FFFFFF"));
            secondLineTextView.setTextColor(Color.parseColor("#FFFFFF"));
            iconTextView.setTextColor(Color.parseColor("#FFFFFF"));
        }

        /**
         * Switches to edit mode: hides nameTextView, tints and focuses the field, and puts the
         * cursor after the last character, e.g. at 6 for "Plan 1", so typing appends.
         */
        final void activateEditText() {
            AppUtils.logDebug("FoldersListAdapter activateEditext");
            nameEditText.setVisibility(View.VISIBLE);
            nameTextView.setVisibility(View.GONE);

            // The color resource is read as a string and parsed; Color.parseColor throws
            // IllegalArgumentException if it is not a valid color string.
            int turquoiseCol = Color.parseColor(getContext().getString(R.color.turquoise));
            tintBackground(nameEditText, turquoiseCol);

            nameEditText.setCursorVisible(true);

            nameEditText.setEnabled(true);
            nameEditText.setFocusable(true);
            nameEditText.requestFocus();
            nameEditText.setSelection(nameEditText.getText().length());

            nameEditText.setTextColor(Color.WHITE);
        }

        /**
         * Only swaps visibility back; the tint and enabled state stay until the next bind resets
         * the tint.
         */
        private void deactivateEditText() {
            AppUtils.logDebug("FoldersListAdapter desactivateEditText");

            nameEditText.setVisibility(View.GONE);
            nameTextView.setVisibility(View.VISIBLE);
        }

        public void tintBackground(View prView, int prColor) {
            // The drawable is wrapped and then mutated, so the tint changes this view's own copy
            // and not drawable state shared with other views built from the same resource.
            Drawable wrapDrawable = DrawableCompat.wrap(prView.getBackground());
            DrawableCompat.setTint(wrapDrawable.mutate(), prColor);
            prView.setBackgroundDrawable(wrapDrawable);
        }

        /**
         * Copies via the SavedPlan copy constructor, puts the copy in the source's folder and
         * appends it to the end of the adapter's list.
         */
        final void duplicateFolder(SavedPlan valPlan) {

            SavedPlan duplicatedPlan = new SavedPlan(valPlan);

            duplicatedPlan.moveToFolder(valPlan.plan.idFolder);

            add(duplicatedPlan);

            // Update folder from plans !
            PlanFolder pFolder = PlanFolder.findFolderById(valPlan.plan.idFolder);
            // The folder's stored count and preview are rebuilt from its plans; an id with no
            // stored folder leaves folder data untouched.
            if(pFolder != null) {
                pFolder.updateFromPlans();
                pFolder.save();
            }

            // After redrawing, refreshPlans is called on the context, which must be a
            // PlanListActivity or the cast throws ClassCastException.
            notifyDataSetChanged();

            ((PlanListActivity)getContext()).refreshPlans();

        }

        /**
         * Deletes the stored plan first, then removes the row; the folder id is still read from
         * valPlan afterwards to refresh that folder's count and preview.
         */
        private void deleteFolder(SavedPlan valPlan) {
            valPlan.deletePlan();
            remove(valPlan);

            PlanFolder pFolder = PlanFolder.findFolderById(valPlan.plan.idFolder);
            if(pFolder != null) {
                pFolder.updateFromPlans();
                pFolder.save();
            }

            notifyDataSetChanged();

            ((PlanListActivity)getContext()).refreshPlans();

        }

        /**
         * Moves nothing itself: it hands the plan to MyApp.planListActivity and shows its picker,
         * so that activity must exist and carries out the move.
         */
        final void moveFolder(SavedPlan valPlan) {
            MyApp.planListActivity.plan = valPlan;
            MyApp.planListActivity.setPickerVisible(true);
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FolderCellHolder holder;
        // A null convertView means no row can be reused, so one is inflated and its holder stored
        // in the tag; reused rows get their holder back from the tag.
        if(convertView == null) {
            // Inflating with a null root means list_cell's root layout_* attributes are not
            // applied from a parent.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_cell, null);
            holder = new FolderCellHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (FolderCellHolder) convertView.getTag();
        }

        SavedPlan savedPlan = getItem(position);
        holder.bind(savedPlan);
        return convertView;

    }

}
