/*
 * Shows the photo in MyApp.captureBitmap, read once when the screen is created. The back arrow
 * returns, and continue opens the room chooser.
 */
package com.garnenor.homedesign;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the photo taken or picked (MyApp.captureBitmap) and goes on to the rooms.
 */
public class PreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so that StylesActivity.openResult can finish this screen.
        MyApp.previewActivity = this;
        setContentView(R.layout.activity_preview);

        // The shared top bar's menu icon is hidden, and its back text view is shown instead.
        findViewById(R.id.menuImageView).setVisibility(View.GONE);
        TextView backButton = findViewById(R.id.plansBackTextView);
        backButton.setTypeface(MyApp.iconFont);
        // Html.fromHtml turns the entity into its character, which MyApp.iconFont draws.
        backButton.setText(Html.fromHtml("&#xf104;"));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(v -> onBackPressed());

        ((ImageView) findViewById(R.id.previewImageView)).setImageBitmap(MyApp.captureBitmap);
        // This screen stays on the back stack under the room chooser; finishing it is left to
        // MyApp.previewActivity's users.
        findViewById(R.id.continueButton).setOnClickListener(
                v -> startActivity(new Intent(this, RoomActivity.class)));
    }
}
