/*
 * Lets the user pick the room type for the photo shown at the top, which is MyApp.captureBitmap
 * or, when there is no capture, MyApp.previewBitmap. onCreate wires the seven buttons to one of
 * two handler sets. When the screen is opened from ResultActivity, a pick stores the index, starts
 * a new ResultActivity and finishes this screen. Otherwise a pick stores the index and opens
 * StylesActivity, leaving this screen in the stack. This instance is kept in MyApp.roomActivity so
 * StylesActivity.openResult can finish it later.
 */
package com.garnenor.homedesign;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Room picker. Each button writes a room index to MyApp.selectedRoom: 1 living room, 2 bedroom, 3
 * dining room, 4 bathroom, 5 kitchen, 6 office, 7 dressing. The launchedFromResultActivity extra
 * decides whether a pick opens the result or the styles.
 */
public class RoomActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Read once from the intent in onCreate; false when the extra is absent, which selects the
     * style-grid handlers.
     */
    private boolean launchedFromResultActivity;

    private void onBathroomStylesClicked(View view)
    {
        openStylesForRoom(4);
    }

    private void onKitchenStylesClicked(View view)
    {
        openStylesForRoom(5);
    }

    private void onOfficeStylesClicked(View view)
    {
        openStylesForRoom(6);

    }

    private void onDressingStylesClicked(View view)
    {
        openStylesForRoom(7);

    }

    private void onDiningRoomResultClicked(View view) {
        openResultForRoom(3);
    }

    private void onBathroomResultClicked(View view) {
        openResultForRoom(4);
    }

    private void onKitchenResultClicked(View view) {
        openResultForRoom(5);
    }

    private void onOfficeResultClicked(View view) {

        openResultForRoom(6);
    }

    private void onDressingResultClicked(View view) {
        openResultForRoom(7);
    }

    private void onLivingRoomResultClicked(View view) {
        openResultForRoom(1);
    }

    private void onBedroomResultClicked(View view) {
        openResultForRoom(2);
    }

    private void onLivingRoomStylesClicked(View view)
    {
        openStylesForRoom(1);
    }

    private void onBedroomStylesClicked(View view)
    {
        openStylesForRoom(2);

    }

    private void onDiningRoomStylesClicked(View view)
    {
        openStylesForRoom(3);
    }

    /**
     * Finishes this screen, so back from the result does not return here. ResultActivity reads
     * MyApp.selectedRoom when it builds its request.
     */
    private void openResultForRoom(int roomIndex)
    {
        AppUtils.recordEvent("room_openResultWithRoom");
        final Intent intent = new Intent(RoomActivity.this, ResultActivity.class);
        MyApp.selectedRoom=roomIndex;
        startActivity(intent);
        RoomActivity.this.finish();
    }

    /**
     * Unlike openResultForRoom, this screen stays open, so back from the style grid returns here
     * with the stored room still set.
     */
    private void openStylesForRoom(int roomIndex)
    {
        AppUtils.recordEvent("room_openStylesWithRoom");
        final Intent intent = new Intent(RoomActivity.this, StylesActivity.class);
        MyApp.selectedRoom=roomIndex;
        startActivity(intent);
    }

    private void setupBackButton() {
        ImageView topRightMenu = findViewById(R.id.menuImageView);
        topRightMenu.setVisibility(View.GONE);

        TextView backButton = findViewById(R.id.plansBackTextView);
        // The back glyph comes from MyApp.iconFont and is written as an HTML character reference.
        backButton.setTypeface(MyApp.iconFont);
        backButton.setText(Html.fromHtml("&#xf104;"));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.recordEvent("room_back");
                RoomActivity.this.onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.recordEvent("room_oncreate");
        // Stored in MyApp so StylesActivity can finish this screen once a style is picked.
        MyApp.roomActivity = this;
        setContentView(R.layout.activity_room);

        launchedFromResultActivity = getIntent().getBooleanExtra("launchedFromResultActivity", false);

        setupBackButton();

        ImageView roomImageView = findViewById(R.id.roomImageView);

        if (MyApp.captureBitmap!=null)
        {
            AppUtils.recordEvent("room_oncreate_premium");
            roomImageView.setImageBitmap(MyApp.captureBitmap);
        }
        else
        {
            AppUtils.recordEvent("room_oncreate_demo");
            roomImageView.setImageBitmap(MyApp.previewBitmap);
        }

        Button livingRoomButton = findViewById(R.id.livingRoomButton);
        Button bedroomButton = findViewById(R.id.bedroomButton);
        Button diningRoomButton = findViewById(R.id.diningRoomButton);

        Button bathroomButton = findViewById(R.id.bathroomButton);
        Button kitchenButton = findViewById(R.id.kitchenButton);
        Button officeButton = findViewById(R.id.officeButton);
        Button dressingButton = findViewById(R.id.dressingButton);

        // In both branches each button maps to the same room index; only the screen that opens
        // afterwards differs.
        if (launchedFromResultActivity) {
            livingRoomButton.setOnClickListener(this::onLivingRoomResultClicked);
            bedroomButton.setOnClickListener(this::onBedroomResultClicked);
            diningRoomButton.setOnClickListener(this::onDiningRoomResultClicked);

            bathroomButton.setOnClickListener(this::onBathroomResultClicked);
            kitchenButton.setOnClickListener(this::onKitchenResultClicked);
            officeButton.setOnClickListener(this::onOfficeResultClicked);
            dressingButton.setOnClickListener(this::onDressingResultClicked);
        } else {
            livingRoomButton.setOnClickListener(this::onLivingRoomStylesClicked);
            bedroomButton.setOnClickListener(this::onBedroomStylesClicked);
            diningRoomButton.setOnClickListener(this::onDiningRoomStylesClicked);

            bathroomButton.setOnClickListener(this::onBathroomStylesClicked);
            kitchenButton.setOnClickListener(this::onKitchenStylesClicked);
            officeButton.setOnClickListener(this::onOfficeStylesClicked);
            dressingButton.setOnClickListener(this::onDressingStylesClicked);

            // With MyApp.analyticsEnabled set, the living room (index 1) is chosen at once and the
            // style grid opens without a tap; ResultActivity clears this flag in its onCreate.
            if (MyApp.analyticsEnabled) {
                openStylesForRoom(1);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.recordEvent("room_onresume");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
