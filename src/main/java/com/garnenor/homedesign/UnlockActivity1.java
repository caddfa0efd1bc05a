/*
 * Shows a subscription offer screen with a looping video, a feature list with check icons, a price
 * line and subscribe or decline controls. onCreate picks or reuses a variant string kept in
 * MyApp.pendingText and splits it into a group and a suffix. It then loads the yearly price from
 * PurchaseManager.skuDetailsMap, inflates the layout, binds views and styles them by group. When
 * no price data exists, updatePriceText calls exitScreen, which can show a toast and then finishes
 * the activity. showVideo sets videoVisible, which gates preparing the video in onStart and
 * stopping it in onStop; subscribing launches the purchase flow for the first sku in
 * MyApp.itemList.
 */
package com.garnenor.homedesign;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class UnlockActivity1 extends AppCompatActivity {
	
	// Variables
	private boolean pricesAvailable = false;
	/**
	 * Full variant string such as "2" or "13_i12"; it comes from MyApp.pendingText so one process
	 * keeps showing the same variant.
	 */
	private String unlockVariant = "";
	/**
	 * Text before the first underscore; onCreate parses it as an int, so it must be a decimal
	 * number.
	 */
	private String variantGroup = "";
	/**
	 * Text after the first underscore, left empty when the variant has no underscore.
	 */
	private String variantSuffix = "";
	/**
	 * Formatted price from the first entry of the sku details list; it replaces "XXXX" in the
	 * price line.
	 */
	private String priceAmount = "";
	/**
	 * Price in currency units, derived from the micros value in the second entry.
	 */
	private float priceValue = 0;
	/**
	 * priceAmount with ASCII digits, dots, commas and spaces removed, so mostly the currency sign
	 * remains.
	 */
	private String strippedPrice;
	private boolean closeToastEnabled;
	/**
	 * Set by showVideo; onStart prepares the player and onStop stops it only while this is true.
	 */
	boolean videoVisible = false;
	/**
	 * Position used once the player is prepared; while it is 0 playback starts at 1 ms.
	 */
	private int seekPosition = 0;
	/**
	 * Only read in onResume, where it causes an extra tracking event.
	 */
	private boolean skipInapp = false;
	
	// UI components
	private TextView subTitleText;
	private TextView featuresText;
	private TextView priceText;
	private TextView freeTestText;
	private TextView freeTest2Text;
	private TextView freeTest3Text;
	private TextView noThanksText;
	TextView crossEndText;
	private TextView termsText;
	private RadioButton radioButton1;
	private RadioButton radioButton2;
	private RadioButton radioButton3;
	private VideoView unlockVideo;
	private ImageView unlockImage;
	private TextView tryForFreeText;
	private TextView titleText;
	ImageView closeStartImage;
	
	@Override
	public void onBackPressed() {
		// The event is logged before the default handling closes the activity.
		AppUtils.trackSanitizedEvent("Unlock_back");
		super.onBackPressed();
	}

	@Override
    protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppUtils.logDebug("UnlockActivity_OnCreate");

		// The returned extra is discarded; the next line enables the close toast whatever the
		// intent held.
		getIntent().getBooleanExtra("potentialToastDisplay", false);
		closeToastEnabled = true;

		String pendingVersion = MyApp.pendingText;
		// A non-empty stored variant wins, so reopening the screen in the same process keeps the
		// same variant.
		if (pendingVersion != null && pendingVersion.length() > 0) {
			unlockVariant = MyApp.pendingText;
		} else {
			// Pick one of the unlock screen versions at random
			String[] unlockThemesTextArr = new String[3];
			unlockThemesTextArr[0] = "1";
			unlockThemesTextArr[1] = "2";
			unlockThemesTextArr[2] = "3";
			// nextInt(3) returns 0 to 2, so "1", "2" and "3" are equally likely; the chosen value
			// is stored back for later openings.
			int randomIndex = new Random().nextInt(3) + 0;
			AppUtils.logDebug("randInt " + randomIndex);
			MyApp.pendingText = unlockVariant = unlockThemesTextArr[randomIndex];
		}
		AppUtils.logDebug("unlockVersionFullString " + unlockVariant);
		// "13_i12" gives group "13" and suffix "i12"; "2" gives group "2" and leaves the suffix
		// empty.
		String[] unlockVersionParts = unlockVariant.split("\\_");
		variantGroup = unlockVersionParts[0];
		if (unlockVersionParts.length > 1) {
			variantSuffix = unlockVersionParts[1];
		}
		
		// Prices are read before the layout exists; loadPrices touches no views, and
		// updatePriceText later reads the pricesAvailable flag it sets.
		loadPrices();

		// The layout must be set before bindViews, because findViewById finds nothing before it.
		setContentView(R.layout.activity_unlock1);

		// UI components
		bindViews();
		bindClickListeners();

		// Format
		setTermsText(false);

		// ----------------- Unlock specifics -----------------

		// Set the main title
		if (titleText != null) {
			// contains matches any variant with "13_i12" inside it, not just that exact string.
			if (unlockVariant.contains("13_i12")) {
				titleText.setText(R.string.PVCtitle);
			} else {
				titleText.setText(R.string.camtoplan_premium);
			}
		}

		// Marks the video as visible before onStart runs, so onStart calls initPlayer.
		displayVideo();

		// Set the price
		updatePriceText();
		
		if (unlockVariant.equals("13_h2")
				|| unlockVariant.equals("13_d2")) {
		}	else if (unlockVariant.equals("13_i5")) {
		}	else if (unlockVariant.equals("13_c")) {
		}

		// A group that is not a decimal number makes parseInt throw a NumberFormatException here.
		int unlockScreenVersionNumber = Integer.parseInt(variantGroup);
		// Only groups 1 to 99 are tracked; with the random choice this means groups 1, 2 and 3.
		if ((unlockScreenVersionNumber < 100) && (unlockScreenVersionNumber > 0)) {
			AppUtils.trackSanitizedEvent("Unlock_OnCreate_" + MyApp.pendingText);
			AppUtils.logAnalyticsEvent("UnlockOnCreate_" + MyApp.lastClickSource);
			AppUtils.trackSanitizedEvent("Unlock_OnCreate");
		}

		// Log which sku is stored
		if (unlockScreenVersionNumber < 100 && unlockScreenVersionNumber > 0) {

			SharedPreferences prefs = MyApp.prefs;
			if (prefs != null) {
				// Reads the sku stored under "inappSku2" and logs "unknown" when that key is
				// absent.
				String sku1Name = prefs.getString("inappSku2", "unknown");
				AppUtils.logDetailedEvent("Unlock_OnCreate", "unlockScreenVersion", "" + MyApp.pendingText, "sku_name", sku1Name);
			}

		}

		// Disable for india
		if (unlockVariant.contains("india")) {
			// A variant containing "india" hides the free trial label, the plan choice and the
			// terms.
			tryForFreeText.setVisibility(View.INVISIBLE);
			TextView radioButtonsIntroTextView = findViewById(R.id.radioButtonsIntroTextView);
			radioButtonsIntroTextView.setVisibility(View.GONE);
			RadioGroup radioGroup = findViewById(R.id.radioGroup);
			radioGroup.setVisibility(View.GONE);
			TextView unlockTermsTextView = findViewById(R.id.unlockTermsTextView);
			unlockTermsTextView.setVisibility(View.GONE);
			TextView cancelAnytimeTextView = findViewById(R.id.cancelAnytimeTextView);
			cancelAnytimeTextView.setVisibility(View.INVISIBLE);
		}

		final int CHECK_FALSE_INSTALL_DELAY = 1000;  // milliseconds
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, CHECK_FALSE_INSTALL_DELAY);

		// Group "1" gets a light panel; every other group gets a dark one.
		applyBackground();

		// Runs after bindViews, because it sets colors on termsText and on the features view.
		applyTextColors();

		// Show the terms only for version 3 and on tall enough screens
		setupTermsView();

		// Only the exact variant "1" gets the highlighted button.
		applyPremiumHighlight();
	}

	private void applyPremiumHighlight() {
		// An exact match, so "1_x" would not get the yellow background even though its group is
		// "1".
		if (unlockVariant.equals("1")) {
			freeTestText.setBackgroundResource(R.drawable.rounded_corner_yellow_button_surrounded);
		}
	}

	private void applyBackground() {
		LinearLayout panel = findViewById(R.id.unlock1Background);
		// Both codes are ARGB: B3 alpha gives about 70% opaque black and E0 about 88% opaque
		// white.
		String colorCode = "#B3000000";
		if (variantGroup.equals("1")) {
			colorCode = "#E0FFFFFF";
		}
		panel.setBackgroundColor(Color.parseColor(colorCode));
	}

	private void displayVideo() {
		showVideo(true);
	}

	/**
	 * Fills the price line: with a price, the "then XXXX" string gets the real amount; without
	 * one, a generic yearly line is built and the screen closes.
	 */
	private void updatePriceText() {
		TextView titleTextView = findViewById(R.id.unlock1PriceTextView);
		String text;
		if (pricesAvailable) {
			AppUtils.trackSanitizedEvent("Unlock_pricesAvailable1");
			text = getResources().getString(R.string.seven_days_free_then);
			text = text.replace("XXXX", this.priceAmount);
		} else {
			AppUtils.trackSanitizedEvent("Unlock_pricesNotAvailable1");
			text = getResources().getString(R.string.seven_days_free);
			text = text + ", " + getResources().getString(R.string.and_then);
			text = text + ": " + getResources().getString(R.string.yearly_subscription).toLowerCase();
			// exitScreen calls finish, but the text is still set and onCreate goes on styling the
			// views.
			exitScreen();
		}
		titleTextView.setText(text);
	}

	private void applyTextColors() {
		// Title
		TextView titleTextView = findViewById(R.id.unlock1TitleTextView);
		// Light text is the default, so groups such as "13" get the same color as "2" and "3".
		String colorCode = "#E0FFFFFF";
		if (variantGroup.equals("1")) {
			// dark text on a light background
			colorCode = "#1E1E1E";
		} else if (variantGroup.equals("2")) {
			// light text on a dark background
			colorCode = "#E0FFFFFF";
		} else if (variantGroup.equals("3")) {
			colorCode = "#E0FFFFFF";  // white 88%
		}
		// The same color is applied to the title, the features, the terms, the cancel notice and
		// the price line.
		titleTextView.setTextColor(Color.parseColor(colorCode));

		// Features
		boolean adjustLineSpacing = false;
		// Passes a transparent background and no italics for the feature list.
		setFeaturesHtml("#00000000", "#FFDF4B", colorCode, adjustLineSpacing);

		// Terms
		termsText.setTextColor(Color.parseColor(colorCode));

		// Cancel anytime
		TextView cancelAnytimeTextView = findViewById(R.id.cancelAnytimeTextView);
		cancelAnytimeTextView.setTextColor(Color.parseColor(colorCode));

		// Price
		TextView unlock1PriceTextView = findViewById(R.id.unlock1PriceTextView);
		unlock1PriceTextView.setTextColor(Color.parseColor(colorCode));
	}

	/**
	 * Builds three feature lines, each wrapped in a font tag with defaultTextColor and separated
	 * by line breaks, and wraps them all in italics when adjustLineSpacing is true.
	 */
	private void setFeaturesHtml(final String backgroundColor,
							     final String htmlTempVal,
							     final String defaultTextColor,
								 final boolean adjustLineSpacing) {

		String useOwnPhotosText = getResources().getString(R.string.useownphotos);
		String shareExportText = getResources().getString(R.string.shareexport);
		String removeAdsText = getResources().getString(R.string.captgp_removeads);

		String colorCode = defaultTextColor;
		String useOwnPhotosTextDone = "<font color='" + colorCode + "'>" + useOwnPhotosText + " " + "</font>";
		String shareExportTextDone = "<font color='" + colorCode + "'>" + shareExportText + " " + "</font>";
		String removeAdsTextDone = "<font color='" + colorCode + "'>" + removeAdsText + " " + "</font>";

		// Show the feature list
		featuresText.setTypeface(MyApp.iconFont);
		String htmlString = "";
		if (adjustLineSpacing) {
			htmlString = htmlString + "<i>";
		}
		htmlString = htmlString + useOwnPhotosTextDone + "<br/>";
		htmlString = htmlString + shareExportTextDone + "<br/>";
		htmlString = htmlString + removeAdsTextDone + "<br/>";
		if (adjustLineSpacing) {
			htmlString = htmlString + "</i>";
		}
		if (featuresText != null) {
			// FROM_HTML_MODE_LEGACY turns the br tags into line breaks and the font tags into
			// color spans.
			Spanned original = Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY);
			featuresText.setText(original);

			// An empty string leaves the current background; a non-empty one must be a color that
			// Color.parseColor accepts, or it throws.
			if (backgroundColor.length() > 0) {
				featuresText.setBackgroundColor(Color.parseColor(backgroundColor));
			}
		}
		// Fills the separate icon column with three rows that line up with the three feature
		// lines.
		setupFeatureIcons();
	}

	/**
	 * Prefixes the subscription terms with "* " when reviewVersion is true; onCreate passes false.
	 */
	private void setTermsText(final boolean reviewVersion) {
		// Format the terms
		String asterisk = "";
		// Called after bindViews, so termsText is already looked up when onCreate reaches this
		// method.
		if (termsText != null) {
			if (reviewVersion) {
				asterisk = "* ";
			}
			termsText.setText(asterisk + getResources().getString(R.string.PVCsubscriptionTerms));
		}
	}
	
	private void onFreeTestClick(View view) {
		startFreeTest();
	}

	private void onNoThanksClick(View view) {
		AppUtils.trackSanitizedEvent("Unlock_ClickNoThanks");
		finish();
	}

	private void onCloseEndCrossClick(View view) {
		AppUtils.logAnalyticsEvent("Unlock_ClickCloseEndCross");
		AppUtils.logEventWithParams("Unlock_ClickCloseEndCross", "unlockScreenVersion", MyApp.pendingText);
		finish();
	}

	/**
	 * Takes index 0 of MyApp.itemList directly, without getSkuName's fallback, so the list must
	 * hold at least one sku.
	 */
	private void startFreeTest() {
		AppUtils.trackSanitizedEvent("Unlock_ClickFreeTest");
		AppUtils.trackSanitizedEvent("Unlock_Click_" + unlockVariant);
		String skuName = MyApp.itemList.get(0);
		PurchaseManager.launchSubscriptionFlow(skuName);
	}

	/**
	 * loadPrices calls this only when price data exists; commit writes synchronously, and each
	 * call adds one to MyApp.sessionCount.
	 */
	private void markUnlockShown() {
		// Mark that we have displayed the unlock screen
		MyApp.prefsEditor.putBoolean("unlockShown", true);
		MyApp.prefsEditor.commit();
		MyApp.sessionCount++;
	}

	/**
	 * closeToastEnabled is set true in onCreate, so the toast and the "applicationRated" flag
	 * depend only on MyApp.appContext being set.
	 */
	private void exitScreen() {
		AppUtils.trackSanitizedEvent("Unlock_close");
		if (MyApp.appContext != null && closeToastEnabled) {
			AppUtils.trackSanitizedEvent("Unlock_close_toast");
			AppUtils.showToast(getResources().getString(R.string.internet_required));
			SharedPreferences.Editor editor = MyApp.prefsEditor;
			if (editor != null) {
				editor.putBoolean("applicationRated", true);
				MyApp.prefsEditor.commit();
			}
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();

		AppUtils.logDebug("UnlockActivity onPause");
           
		AppUtils.trackSanitizedEvent("Unlock_onPause");

		// The paused flag is set only while a folders list activity reference is held.
		if (MyApp.foldersListActivity != null) {
			MyApp.unlockPaused = true;
		}
	}

	private void initPlayer() {
		AppUtils.logDebug("Unlock_initializePlayer");
		// Listeners are attached before setVideoURI so the prepared callback is in place when
		// preparation finishes.
		unlockVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer player) {
				AppUtils.logDebug("Unlock_onPrepared");
				if (seekPosition > 0) {
					unlockVideo.seekTo(seekPosition);
				}	else {
					// With no stored position the video starts at 1 ms rather than 0.
					unlockVideo.seekTo(1);
				}
				unlockVideo.start();
			}
		});
		// Loop the video
		unlockVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				AppUtils.logDebug("Unlock_onCompletion");
				// Rewinds and restarts on each completion, so the video loops until onStop calls
				// stopPlayback.
				unlockVideo.seekTo(0);
				unlockVideo.start();
			}
		});

		String vid = "videopremium1v2_resized";
		// The name is not a valid URL, so toUri turns it into an android.resource URI for the raw
		// folder.
		Uri uri = toUri(vid);
		unlockVideo.setVideoURI(uri);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		AppUtils.logDebug("UnlockActivity onResume");
		
		if (skipInapp) {
			AppUtils.trackSanitizedEvent("Unlock_SkipInappAndClose");
		}
	}        

	@Override
	protected void onStart() {
		super.onStart();
		AppUtils.logDebug("UnlockActivity onStart");

		// videoVisible is set in onCreate, so this runs on the first start and again after each
		// stop.
		if (videoVisible) {
			initPlayer();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppUtils.trackSanitizedEvent("Unlock_onStop");
		AppUtils.logDebug("UnlockActivity onStop");

		if (videoVisible) {
			stopVideo();
		}
	}

	private void stopVideo() {
		unlockVideo.stopPlayback();
	}

	/**
	 * Looks up every field from activity_unlock1 and sets the subscribe label in the icon font
	 * with non-breaking spaces before the glyph.
	 */
	private void bindViews() {
		subTitleText = findViewById(R.id.unlockSubTitleTextView);
		featuresText = findViewById(R.id.unlockFeaturesTextView);
		priceText = findViewById(R.id.unlockPriceTextView);
		freeTestText = findViewById(R.id.unlockFreeTestTextView);
		freeTestText.setTypeface(MyApp.iconFont);
		// Subscribe label followed by an arrow icon
		String subscribeHtml = getString(R.string.PVCsubscribe) + "&#160; &#160; &#160; &#xf061;";
		freeTestText.setText(Html.fromHtml(subscribeHtml, Html.FROM_HTML_MODE_LEGACY));
		noThanksText = findViewById(R.id.unlockNoThanksTextView);
		termsText = findViewById(R.id.unlockTermsTextView);
		radioButton1 = findViewById(R.id.unlockRadioButton1);
		radioButton2 = findViewById(R.id.unlockRadioButton2);
		radioButton3 = findViewById(R.id.unlockRadioButton3);
		freeTest2Text = findViewById(R.id.unlockFreeTest2TextView);
		freeTest3Text = findViewById(R.id.unlockFreeTest3TextView);
		unlockImage = findViewById(R.id.unlockImageView);
		unlockVideo = findViewById(R.id.unlockVideoView);
		tryForFreeText = findViewById(R.id.tryForFreeTextView);
		titleText = findViewById(R.id.unlockTitleTextView);
	}
	
	private void bindClickListeners() {
        // Pressing the text starts the free test
		if (freeTestText != null) {
			RippleHelper.applyRipple(freeTestText);
		}
		
		if (freeTestText != null) {
			freeTestText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onFreeTestClick(v);
				}
			});
		}
		
		// Called before the null check on noThanksText.
		RippleHelper.applyRipple(noThanksText);
		if (noThanksText != null) {
			noThanksText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onNoThanksClick(v);
				}
			});
		}
		
		crossEndText = findViewById(R.id.crossEndTextView);
		closeStartImage = findViewById(R.id.closeStartImageView);
		// crossEndText gets no null check, so the layout must contain crossEndTextView;
		// closeStartImage gets no listener.
		crossEndText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCloseEndCrossClick(v);
			}
		});
	}
	
	private void setupFeatureIcons() {
		TextView featuresView = findViewById(R.id.vFeaturesTextView);
		featuresView.setTypeface(MyApp.iconFont);
		String checkColorString = "#008000";
		// The glyph code is drawn in the icon font and colored green.
		String iconVal = "<font color='" + checkColorString + "'>&#xf00c; </font>";
		// Invisible zero-width character after each check icon
		String color = "#00000000";
		String missingTranslatedFontIcon = "<font color='" + color + "' style='opacity:0;'>&#8203;</font>";
		String line = iconVal + missingTranslatedFontIcon;
		// Three rows, one for each of the three feature lines from setFeaturesHtml.
		String html = line + "<br/>" +
				line + "<br/>" +
				line + "<br/>";
		Spanned original = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
		featuresView.setText(original);
	}

	private void showVideo(boolean showVideo) {
		AppUtils.logDebug("Unlock_showVideo " + showVideo);
		// Video and image take turns: whichever is shown, the other is removed from layout with
		// GONE.
		if (showVideo) {
			videoVisible = true;

			unlockVideo.setVisibility(View.VISIBLE);
			unlockImage.setVisibility(View.GONE);
		}	else {
			videoVisible = false;
			unlockVideo.setVisibility(View.GONE);
			unlockImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * "US$ 19.99" becomes "US$" and "19,99 €" becomes "€"; digits other than ASCII 0 to 9 stay.
	 */
	private String stripNumbers(final String original) {
		String strippedPrice;
		strippedPrice = original.replace("0", "");
		strippedPrice = strippedPrice.replace("1", "");
		strippedPrice = strippedPrice.replace("2", "");
		strippedPrice = strippedPrice.replace("3", "");
		strippedPrice = strippedPrice.replace("4", "");
		strippedPrice = strippedPrice.replace("5", "");
		strippedPrice = strippedPrice.replace("6", "");
		strippedPrice = strippedPrice.replace("7", "");
		strippedPrice = strippedPrice.replace("8", "");
		strippedPrice = strippedPrice.replace("9", "");
		strippedPrice = strippedPrice.replace(".", "");
		strippedPrice = strippedPrice.replace(",", "");
		strippedPrice = strippedPrice.replace(" ", "");

		return strippedPrice;
	}

	private Uri toUri(final String rawResourceId) {
		String resourceString = rawResourceId;
		if (URLUtil.isValidUrl(resourceString)) {
			return Uri.parse(resourceString);
		}
		return Uri.parse("android.resource://" + getPackageName() + "/raw/" + rawResourceId);
	}

	private void loadPrices() {
		Map<String, List<String>> skuDetailsMap = PurchaseManager.skuDetailsMap;
		// With a null or empty map nothing is set, so pricesAvailable stays false and
		// updatePriceText closes the screen.
		if (skuDetailsMap != null && skuDetailsMap.size() > 0) {
			String yearlyForInfo = getSkuName(0);
			// The list for the sku must exist and hold the formatted price first and the micros
			// string second.
			List<String> yearlyDetails = skuDetailsMap.get(yearlyForInfo);
			priceAmount = yearlyDetails.get(0);
			String priceNumericString = yearlyDetails.get(1);
			// The second entry holds the price in micros
			priceValue = Float.valueOf(priceNumericString) / 1000000;
			strippedPrice = stripNumbers(priceAmount);

			pricesAvailable = true;

			markUnlockShown();
		}
	}

	// Falls back to the last sku, or to a default one when there is no sku list
	private String getSkuName(int index) {
		String tempSkuName = "yearly_19_99";
		// With items [a, b], index 0 gives a and index 3 gives b; a null or empty list gives the
		// default.
		if (MyApp.itemList != null && MyApp.itemList.size() > 0) {
			if (MyApp.itemList.size() > index) {
				tempSkuName = MyApp.itemList.get(index);
			}
			else { tempSkuName = MyApp.itemList.get(MyApp.itemList.size() - 1); }
		}

		return tempSkuName;
	}

	private void setupTermsView() {
		TextView termsTextView = findViewById(R.id.unlockTermsTextView);
		if (variantGroup.equals("3")) {
			termsTextView.setVisibility(View.VISIBLE);
			// ScrollingMovementMethod lets long terms scroll inside the view.
			termsTextView.setMovementMethod(new ScrollingMovementMethod());
		}	else {
			termsTextView.setVisibility(View.GONE);
		}

		Context appContext = MyApp.appContext;
		// finish only schedules the close, so the height check below still runs.
		if (appContext == null || (Activity) appContext == null) {
			finish();
		}
		try {
			int activityHeight = AppUtils.getActivityScreenHeight();
			float heightDistortion = (float) AppUtils.getScreenHeight() / activityHeight;
			// A 900 px activity on a 1200 px screen gives 1.33 and hides the terms; on an 1800 px
			// screen it gives 2.0 and they stay.
			if (activityHeight < 1000 && heightDistortion < 1.75) {
				termsTextView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// Any failure in the height checks is only logged, and the visibility set above stays.
			AppUtils.trackSanitizedEvent("UnlockActivity_err");
		}
	}
}
