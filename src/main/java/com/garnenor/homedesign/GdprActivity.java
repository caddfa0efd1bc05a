/*
 * Shows a text page with a back arrow in the top bar. The page is the privacy policy, or the terms
 * of use when the extra asks for them.
 */
package com.garnenor.homedesign;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the privacy policy, or the terms of use when the "pageToOpen" extra is "terms".
 */
public class GdprActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdpr);

        // The shared top bar's menu icon is hidden, and its back text view is shown instead.
        findViewById(R.id.menuImageView).setVisibility(View.GONE);
        TextView backButton = findViewById(R.id.plansBackTextView);
        backButton.setTypeface(MyApp.iconFont);
        // Html.fromHtml turns the entity into its character, which MyApp.iconFont draws as the
        // arrow.
        backButton.setText(Html.fromHtml("&#xf104;"));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(v -> onBackPressed());

        // equals is called on the literal, so a missing extra (null) gives the privacy policy.
        boolean terms = "terms".equals(getIntent().getStringExtra("pageToOpen"));
        ((TextView) findViewById(R.id.pageTextView)).setText(terms ? R.string.terms_page : R.string.privacy_page);
    }
}
