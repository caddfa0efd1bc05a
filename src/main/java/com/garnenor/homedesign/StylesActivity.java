/*
 * Shows the room photo above a three-column grid of styles, with headers whose titles come from
 * StyleItem.getStyleNames. The grid items come from flattenStyles over the group map that
 * buildSections also walks to place the headers. A SectionedAdapter wraps the StylesAdapter to
 * insert those headers into the grid. A tap stores the style in MyApp.selectedStyle, and
 * openResult starts ResultActivity and finishes this screen along with any room, preview and
 * camera screens kept in MyApp.
 */
package com.garnenor.homedesign;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Three-column style grid with section headers. A pick sets MyApp.selectedStyle and opens
 * ResultActivity.
 */
public class StylesActivity extends androidx.appcompat.app.AppCompatActivity {
    RecyclerView recyclerView;
    StylesAdapter adapter;

    /**
     * Filled by buildSections and later copied into a Section array for the adapter.
     */
    List sections = new ArrayList();


    /**
     * Each group gets a header placed before its first item, at the count of items in earlier
     * groups; for example, groups of 4 and 6 styles give headers at 0 and 4. Titles are taken by
     * position, so sectionTitles needs at least one entry per group, and the offsets line up with
     * the grid only if flattenStyles lays the groups out in this same entry order. A second call
     * appends another full set of headers.
     */
    private void buildSections(List<String> sectionTitles, Map<Integer, List<StyleItem>> grid) {
        int runningCount = 0;
        int groupIndex = 0;
        Set<Map.Entry<Integer, List<StyleItem>>> entries = grid.entrySet();

        for (Map.Entry<Integer, List<StyleItem>> item : entries) {
            Integer key = item.getKey();
            int count = item.getValue().size();
            sections.add(new SectionedAdapter.Section(runningCount, sectionTitles.get(groupIndex)));
            runningCount += count;
            groupIndex++;
        }
    }

    private void openResult()
    {
        AppUtils.recordEvent("styles_openResult");
        final Intent intent = new Intent(StylesActivity.this, ResultActivity.class);
        startActivity(intent);

        // Each screen kept in MyApp is finished if set, so back from the result does not land on
        // them.
        if (MyApp.roomActivity!=null) MyApp.roomActivity.finish();
        if (MyApp.previewActivity!=null) MyApp.previewActivity.finish();
        if (MyApp.cameraActivity!=null) MyApp.cameraActivity.finish();
        StylesActivity.this.finish();
    }

    private void setupBackButton() {
        ImageView topRightMenu = findViewById(R.id.menuImageView);
        topRightMenu.setVisibility(View.GONE);

        TextView backButton = findViewById(R.id.plansBackTextView);
        backButton.setTypeface(MyApp.iconFont);
        backButton.setText(Html.fromHtml("&#xf104;"));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.recordEvent("styles_back");
                StylesActivity.this.onBackPressed();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.recordEvent("styles_oncreate");
        setContentView(R.layout.activity_styles);
        setupBackButton();

        ImageView roomImageView = findViewById(R.id.roomImageView);

        if (MyApp.captureBitmap!=null)
        {
            AppUtils.recordEvent("styles_oncreate_premium");
            roomImageView.setImageBitmap(MyApp.captureBitmap);
        }
        else
        {
            AppUtils.recordEvent("styles_oncreate_demo");
            roomImageView.setImageBitmap(MyApp.previewBitmap);
        }

        TextView mTitleTextView = findViewById(R.id.roomTitleTextView);
        mTitleTextView.setText(R.string.choose_style);

        recyclerView = findViewById(R.id.list);
        recyclerView.setHasFixedSize(false);
        // Three cells per row.
        GridLayoutManager sglm= new GridLayoutManager(StylesActivity.this, 3);
        recyclerView.setLayoutManager(sglm);

        List<String> headers = StyleItem.getStyleNames(this);
        Map<Integer, List<StyleItem>> styleGroupsList = StyleItem.getStyleGroups();
        List<StyleItem> grid = StyleItem.flattenStyles(styleGroupsList);

        // Kept in MyApp here and again in onResume.
        MyApp.stylesActivity = this;

        StylesAdapter.OnStyleClickListener listener = new StylesAdapter.OnStyleClickListener() {
            @Override
            public void onStyleClick(int position, StyleItem styleItem) {
                // ResultActivity reads this style when it builds its buttons and its request.
                MyApp.selectedStyle = styleItem;
                openResult();
            }
        };

        adapter = new StylesAdapter(
                this, grid, listener);

        buildSections(headers, styleGroupsList);

        // Sized to the list, so toArray fills this array instead of allocating a new one.
        SectionedAdapter.Section[] dummy = new SectionedAdapter.Section[sections.size()];

        SectionedAdapter mSectionedAdapter = new SectionedAdapter(this, R.layout.styles_section, R.id.section_text, recyclerView, adapter);
        mSectionedAdapter.setSections((SectionedAdapter.Section[])sections.toArray(dummy));

        recyclerView.setAdapter(mSectionedAdapter);

        // With MyApp.analyticsEnabled set, one of five style ids is chosen at random and the
        // result opens at once; for example, nextInt(5) returning 2 selects 116.
        if (MyApp.analyticsEnabled) {

            int[] selectedStyles = {102,104,116, 117, 120};
            Random random = new Random();
            int randomIndex = random.nextInt(selectedStyles.length);

            MyApp.selectedStyle = StyleItem.findStyleById(selectedStyles[randomIndex]);

            AppUtils.recordEvent("styles_openResult_demo");
            openResult();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.recordEvent("styles_onresume");
        MyApp.stylesActivity = this;

    }
}
