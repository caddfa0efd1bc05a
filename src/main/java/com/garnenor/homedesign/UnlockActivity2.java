/*
 * Shows a subscription offer screen whose look is driven by a variant string: onCreate takes
 * unlockVersion from MyApp.pendingText or draws "4" or "5", and splits it at "_" into
 * screenVariant and versionSuffix. Prices are read from PurchaseManager.skuDetailsMap before the
 * layout is chosen, and the screen closes when they are missing. Taps on offer areas start a
 * subscription flow through PurchaseManager, while the no-thanks and cross controls only finish. A
 * video plays behind the offer; onCreate sets videoShown through displayVideo, then onStart
 * prepares the player and onStop stops it.
 */
package com.garnenor.homedesign;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.List;
import java.util.Random;

public class UnlockActivity2 extends androidx.appcompat.app.AppCompatActivity {
    TextView crossEndTextView;
    ImageView closeStartImageView;
    private TextView freeTestTextView;
    private TextView freeTest3TextView;
    private TextView freeTest2TextView;
    private boolean showInternetToast;
    private TextView noThanksTextView;
    private TextView termsTextView;
    private String currencySymbol;
    private ImageView backgroundImageView;
    private TextView featuresTextView;
    private TextView priceTextView;
    private TextView subTitleTextView;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RadioButton radioButton3;
    private TextView tryForFreeTextView;
    private TextView titleTextView;
    /**
     * Set only by loadPrices, once the store map holds at least three entries. displayPrices
     * closes the screen while it is false.
     */
    private boolean pricesAvailable = false;
    /**
     * Full variant string, such as "13_h2". Some checks compare it exactly and others use
     * contains, so "4" and "4_x" are treated differently.
     */
    private String unlockVersion ="";
    /**
     * Part of unlockVersion before the first "_". It selects the layout, colours and terms
     * visibility, and must parse as an int in onCreate.
     */
    private String screenVariant = "";
    /**
     * Part after the first "_", or empty when unlockVersion has none.
     */
    private String versionSuffix = "";
    private String firstPrice = "";
    private String priceOption1 = "";
    private String priceOption2 = "";
    private VideoView videoView;
    /**
     * Main price in currency units, derived from the store's millionth-unit amount; 19990000
     * becomes 19.99.
     */
    private float priceAmount = 0;
    /**
     * Read by onStart and onStop to decide whether to prepare or stop the player; set through
     * showVideo.
     */
    boolean videoShown = false;
    /**
     * Position the prepared video seeks to. While it is 0, playback starts at 1 ms instead.
     */
    private int videoPosition = 0;
    private boolean skipInapp = false;

    /**
        This method scrolls the screen to show the Cancel Anytime message at the bottom.
     */
    private void scrollToCancelAnytime() {
        // The layout must contain unlockScrollView, or the post call below throws on null.
        final ScrollView scrollView = findViewById(R.id.unlockScrollView);
        // We wait for layout to have been run on the scrollView, and then scroll.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                View tv2 = findViewById(R.id.cancelAnytimeTextView);
                // Scrolls so the view's bottom sits a third of its height above the screen's
                // bottom edge. For example, bottom 2400, screen height 1920 and view height 60
                // give 2400 - 1920 + 20 = 500.
                int y = tv2.getBottom() - AppUtils.getScreenHeight() + (tv2.getHeight() / 3);
                scrollView.smoothScrollTo(0, y);
            }
        });
    }

    private String removeDigitsAndSeparators(String price) {
        // Strips digits, dots, commas and spaces so that only the currency marker remains:
        // "$19.99" becomes "$" and "1 234,56 €" becomes "€".
        return price.replace("0","").replace("1","").replace("2","").replace("3","").replace("4","").replace("5","").replace("6","").replace("7","").replace("8","").replace("9","").replace(".","").replace(",","").replace(" ","");
    }

    private Uri getVideoUri(String url) {
        Uri uri;
        if (URLUtil.isValidUrl(url))
            uri = Uri.parse(url);
        else
            uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + url);
        return uri;
    }

    /**
     * Each map value is used as a List of strings: index 0 is the displayable price, and index 1
     * is an amount in millionths. Nothing changes unless the map has more than two entries, which
     * leaves pricesAvailable false.
     */
    private void loadPrices() {
        // Set the In-App fields as necessary
        if (PurchaseManager.skuDetailsMap != null &&
            PurchaseManager.skuDetailsMap!= null &&
            PurchaseManager.skuDetailsMap.size() > 2) {
            //Set the main price
            List<String> prices = (List<String>) PurchaseManager.skuDetailsMap.get(getSkuName(0));
            // The first SKU supplies the headline price, its numeric amount and the currency
            // symbol; the next two supply only display strings.
            firstPrice = prices.get(0);
            priceAmount = (float)Float.valueOf(prices.get(1)) / 1000000;
            currencySymbol = removeDigitsAndSeparators(firstPrice);
            //Set the other two
            prices = (List<String>) PurchaseManager.skuDetailsMap.get(getSkuName(1));
            priceOption1 = prices.get(0);
            prices = (List<String>) PurchaseManager.skuDetailsMap.get(getSkuName(2));
            priceOption2 = prices.get(0);
            pricesAvailable = true;
            // Runs only when prices load, so the "unlockShown" flag and the session counter change
            // only on a screen that can show prices.
            markUnlockShown();
        }
    }

    /**
     * Clamps the index to the list: with two items, index 2 returns item 1. A null or empty list
     * yields the fixed default SKU name.
     */
    private String getSkuName(int i) {
        String sub;
        if (MyApp.itemList != null && MyApp.itemList.size() > 0) {
            if (MyApp.itemList.size() > i)
                sub = MyApp.itemList.get(i);
            else
                sub = MyApp.itemList.get(MyApp.itemList.size() - 1);
        }
        else {
            sub = "yearly_19_99";
        }
        return sub;
    }

    /**
     * Variant "3" shows the terms as a scrollable text view, and every other variant hides them.
     * The size check below can hide them again on any variant.
     */
    private void setupTermsVisibility() {
        TextView termsView = findViewById(R.id.unlockTermsTextView);

        if(screenVariant.equals("3")) {
            termsView.setVisibility(View.VISIBLE);
            termsView.setMovementMethod(new ScrollingMovementMethod());
        }
        else {
            termsView.setVisibility(View.GONE);
        }
        // finish() only schedules closing, so the size check below still runs afterwards.
        if (null == MyApp.appContext || null == (Activity) MyApp.appContext) {
            finish();
        }
        try {
            int d = AppUtils.getScreenWidth();
            float y = (float) AppUtils.getScreenHeight() / (float) d;
            // Hide the terms on small screens
            if (d < 1000 && y < 1.75) {
                termsView.setVisibility(View.GONE);
            }
        }
        catch(Exception e) {
            // A failure reading the screen metrics is logged and leaves the visibility already set
            // above.
            AppUtils.trackSanitizedEvent("UnlockActivity_err");
        }
    }

    /**
     * The listeners are attached before setVideoURI so the prepare callback is in place when the
     * media becomes ready. It is called from onStart on each start, so a stop and restart prepares
     * the video again.
     */
    private void initializePlayer() {
        AppUtils.logDebug("UnlockActivity_initializePlayer");
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                AppUtils.logDebug("UnlockActivity_onPrepared");
                // Seeking to 1 ms rather than 0 when there is no saved position shows a first
                // frame instead of a blank surface.
                if (videoPosition > 0)
                    videoView.seekTo(videoPosition);
                else
                    videoView.seekTo(1);
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                AppUtils.logDebug("UnlockActivity_onCompletion");
                // Restarting from 0 on completion makes the video loop for as long as the activity
                // is started.
                videoView.seekTo(0);
                videoView.start();
            }
        });
        Uri ur = getVideoUri("videopremium1v2_resized");
        videoView.setVideoURI(ur);
    }

    /**
     * The free test, centre and banner areas all buy the first entry of MyApp.itemList, which must
     * be non-empty when tapped.
     */
    private void onFreeTestClick(View view) {
        purchase(MyApp.itemList.get(0));
    }

    private void onCenterButtonClick(View view) {
        purchase(MyApp.itemList.get(0));
    }

    private void onBannerClick(View view) {
        purchase(MyApp.itemList.get(0));
    }

    private void onButton1Click(View view) {
        // Logs a button-specific event first; purchase then adds its own two events before
        // launching the fixed SKU.
        AppUtils.trackSanitizedEvent("UnlockActivity_" + unlockVersion + "_Click_1");
        purchase("red_weekly_3_09_0days_20230529");
    }

    private void onButton2Click(View view) {
        AppUtils.trackSanitizedEvent("UnlockActivity_" + unlockVersion + "_Click_2");
        purchase("red_monthly_5_99_0days_20230529");
    }

    private void onNoThanksClick(View view) {
        AppUtils.trackSanitizedEvent("UnlockActivity_ClickNoThanks");
        finish();
    }

    private void onCloseCrossClick(View view) {
        AppUtils.logAnalyticsEvent("UnlockActivity_ClickCloseEndCross");
        AppUtils.logEventWithParams("UnlockActivity_ClickCloseEndCross","unlockScreenVersion",MyApp.pendingText);
        finish();
    }

    /**
     * Both events are sent before the store flow is launched, so a tap is recorded even if the
     * launch fails.
     */
    private void purchase(String sku) {
        AppUtils.trackSanitizedEvent("UnlockActivity_ClickFreeTest");
        AppUtils.trackSanitizedEvent("UnlockActivity_Click_"+unlockVersion);
        PurchaseManager.launchSubscriptionFlow(sku);
    }

    private void markUnlockShown() {
        MyApp.prefsEditor.putBoolean("unlockShown", true);
        // commit() writes synchronously, so the flag is on disk before sessionCount is
        // incremented.
        MyApp.prefsEditor.commit();
        MyApp.sessionCount++;
    }

    private void stopVideo() {
        videoView.stopPlayback();
    }

    /**
     * Must run before findViews, because every findViewById below depends on the content view set
     * here. Only variant "4" uses activity_unlock2.
     */
    private void setLayout() {
        if(screenVariant.equals("4")) {
            setContentView(R.layout.activity_unlock2);
        }
        else {
            setContentView(R.layout.activity_unlock3);
        }
    }

    /**
     * Each optional control gets a ripple and a click handler only if the current layout contains
     * it. The cross view is required, because its listener is set without a null check.
     */
    private void setupClickListeners() {
        if (null != freeTestTextView) {
            RippleHelper.applyRipple(freeTestTextView);
            freeTestTextView.setOnClickListener(clicked -> UnlockActivity2.this.onFreeTestClick(clicked));
        }
        View view = findViewById(R.id.buttonCenterLayout);
          if (null != view) {
           RippleHelper.applyRipple(view);
           view.setOnClickListener(clicked -> UnlockActivity2.this.onCenterButtonClick(clicked));
        }
        view = findViewById(R.id.buttonBannerTextView);
        if (null != view) {
            RippleHelper.applyRipple(view);
            view.setOnClickListener(clicked -> UnlockActivity2.this.onBannerClick(clicked));
        }
        view = findViewById(R.id.button1Layout);
        if (null != view) {
            RippleHelper.applyRipple(view);
            view.setOnClickListener(clicked -> UnlockActivity2.this.onButton1Click(clicked));
        }
        view = findViewById(R.id.button2Layout);
        if (null != view) {
            RippleHelper.applyRipple(view);
            view.setOnClickListener(clicked -> UnlockActivity2.this.onButton2Click(clicked));
        }
        // noThanksTextView comes from findViews, so this method must run after it.
        final View finalView = noThanksTextView;
        if (null != finalView) {
            RippleHelper.applyRipple(finalView);
            noThanksTextView.setOnClickListener(clicked -> UnlockActivity2.this.onNoThanksClick(clicked));
        }
        crossEndTextView = findViewById(R.id.crossEndTextView);
        closeStartImageView = findViewById(R.id.closeStartImageView);
        crossEndTextView.setOnClickListener(clicked -> UnlockActivity2.this.onCloseCrossClick(clicked));
    }

    /**
     * Fills a separate column with three coloured tick lines in the icon font, one beside each of
     * the three feature lines that setFeaturesText writes.
     */
    private void setupFeatureTicks() {
        final TextView tV = findViewById(R.id.vFeaturesTextView);
        tV.setTypeface(MyApp.iconFont);
        String tick = "&#xf00c;";
        String green = "#008000";
        String smallPadding = "<font color='#00000000' style='opacity:0;'>&#8203;</font>";
        String t =  "<font color='"+green+"'>"+tick+" </font>";
        // Each line is the tick span plus the padding span and a <br/>, giving the same line count
        // as the three features.
        String featuresPreparedText = t+smallPadding+"<br/>"+
                t+smallPadding+"<br/>"+
                t+smallPadding+"<br/>";
        Spanned text = Html.fromHtml(featuresPreparedText, Html.FROM_HTML_MODE_LEGACY);
        tV.setText(text);
    }

    /**
     * Toggles between the video and the static background image, and records the choice in
     * videoShown for the lifecycle callbacks.
     */
    private void showVideo(boolean showVideo) {
        AppUtils.logDebug("UnlockActivity_showVideo "+showVideo);
        if (showVideo) {
            videoShown = true;
            videoView.setVisibility(View.VISIBLE);
            backgroundImageView.setVisibility(View.GONE);
        }
        else {
            videoShown = false;
            videoView.setVisibility(View.GONE);
            backgroundImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the exact version "1" gets the highlighted button background.
     */
    private void highlightFreeTestButton() {
        if (unlockVersion.equals("1")) {
            freeTestTextView.setBackgroundResource(R.drawable.rounded_corner_yellow_button_surrounded);
        }
    }

    /**
     * Only variant "1" gets a different colour; "2", "3" and any other variant, such as "4" or
     * "5", keep the default.
     */
    private void applyBackgroundColor() {
        LinearLayout layout = findViewById(R.id.unlock1Background);

        String backgroundColor = "#B3000000";
        if (screenVariant.equals("1")) {
            backgroundColor = "#E0FFFFFF";
        } else if (screenVariant.equals("2")) {
            backgroundColor = "#B3000000";
        } else if (screenVariant.equals("3")) {
            backgroundColor = "#B3000000";
        }
        layout.setBackgroundColor(Color.parseColor(backgroundColor));
    }

    private void displayVideo() {
        showVideo(true);
    }

    /**
     * Needs the layout to contain all three price views. Without prices the screen closes instead.
     */
    private void displayPrices() {
        TextView priceTextView1 = findViewById(R.id.unlock1PriceTextView);

        if (pricesAvailable) {
            AppUtils.trackSanitizedEvent("UnlockActivity_pricesAvailable1");
            String text = getResources().getString(R.string.seven_days_free_then);
            // The string resource holds the placeholder XXXX, which is replaced by the formatted
            // first price.
            text = text.replace("XXXX",firstPrice);
            priceTextView1.setText(text);
            TextView tv0 = findViewById(R.id.priceUnlockTextView1);
            tv0.setText(priceOption1);
            TextView tv1 = findViewById(R.id.priceUnlockTextView2);
            tv1.setText(priceOption2);
        }
        else {
            AppUtils.trackSanitizedEvent("UnlockActivity_pricesNotAvailable1");
            closeScreen();
        }
    }

    /**
     * Only variant "1" gets the dark text colour; all other variants get the default, applied to
     * the title, features, terms, cancel-anytime and price views.
     */
    private void applyTextColors() {
        TextView titleTextView = findViewById(R.id.unlock1TitleTextView);

        String textColor = "#E0FFFFFF";
        if (screenVariant.equals("1")) {
            textColor = "#1E1E1E";
        } else if (screenVariant.equals("2")) {
            textColor = "#E0FFFFFF";
        } else if (screenVariant.equals("3")) {
            textColor = "#E0FFFFFF";
        }
        titleTextView.setTextColor(Color.parseColor(textColor));
        String bg = "#00000000";
        String text = "#FFDF4B";

        // The empty background colour here is not used; a transparent background is applied
        // because the string is non-empty.
        setFeaturesText(bg,text,textColor,false);

        // termsTextView must already be set by findViews, or this call throws.
        termsTextView.setTextColor(Color.parseColor(textColor));

        TextView cancelAnytimeTextView = findViewById(R.id.cancelAnytimeTextView);
        cancelAnytimeTextView.setTextColor(Color.parseColor(textColor));

        TextView priceTextView1 =findViewById(R.id.unlock1PriceTextView);
        priceTextView1.setTextColor(Color.parseColor(textColor));
    }

  /**
   * Builds three feature lines from string resources, each wrapped in a font tag with
   * colorMainText and separated by <br/>, plus a trailing break. The colour of the optional
   * italics wrapper has no effect.
   */
  private void setFeaturesText(String backgroundColor, String textColor, String colorMainText, boolean includeItalics) {
        String option1StringResource = getResources().getString(R.string.useownphotos);
        String option2StringResource = getResources().getString(R.string.shareexport);
        String option3StringResource = getResources().getString(R.string.captgp_removeads);

        String c, t;
        c = colorMainText;
        t = "<font color='" + c + "'>" + option1StringResource + " </font>";
        String option1Final = t;
        t = "<font color='" + c + "'>" + option2StringResource + " </font>";
        String option2Final = t;
        t = "<font color='" + c + "'>" + option3StringResource + " </font>";
        String option3Final = t;

        Spanned text;

        // featuresTextView is used here before its null check below, so the layout must contain
        // unlockFeaturesTextView.
        featuresTextView.setTypeface(MyApp.iconFont);
        String comma = "<br/>";
        String l = "";
        if (includeItalics)
            l += "<i>";
        l += option1Final + comma + option2Final + comma + option3Final + comma;
        if (includeItalics)
            l += "</i>";
        String actualTextToDisplay = l;

        TextView targetTextView = featuresTextView;
        if (targetTextView != null) {
            text = Html.fromHtml(actualTextToDisplay, Html.FROM_HTML_MODE_LEGACY);
            targetTextView.setText(text);
            // An empty backgroundColor leaves the view's existing background unchanged.
            if (backgroundColor.length() > 0) {
                targetTextView.setBackgroundColor(Color.parseColor(backgroundColor));
            }
        }
        // The tick column is rebuilt on each call, so it stays aligned with the feature lines.
        setupFeatureTicks();
    }

    private void setTermsText(boolean showAsterisk) {
        if (this.termsTextView != null) {
            // The asterisk prefix is optional, and the text is skipped when the layout has no
            // terms view.
            this.termsTextView.setText((showAsterisk ? "* " : "") + getResources().getString(R.string.PVCsubscriptionTerms));
        }
    }

    /**
     * Shows the internet-required toast only when MyApp.foldersListActivity is set and
     * showInternetToast is true. In that case it also commits "applicationRated" as true before
     * finishing.
     */
    private void closeScreen() {
        AppUtils.trackSanitizedEvent("UnlockActivity_close");
        if (MyApp.foldersListActivity != null && showInternetToast) {
            AppUtils.trackSanitizedEvent("UnlockActivity_close_toast");
            AppUtils.showToast(getResources().getString(R.string.internet_required));
            if (null != MyApp.prefsEditor) {
                MyApp.prefsEditor.putBoolean("applicationRated", true);
                MyApp.prefsEditor.commit();
            }
        }
        finish();
    }

    /**
     * Version "4" (an exact match) also replaces the free-test label with the subscribe string
     * plus spacing and an icon-font glyph.
     */
    private void findViews() {
        subTitleTextView = findViewById(R.id.unlockSubTitleTextView);
        featuresTextView = findViewById(R.id.unlockFeaturesTextView);
        priceTextView = findViewById(R.id.unlockPriceTextView);
        freeTestTextView = findViewById(R.id.unlockFreeTestTextView);
        if(unlockVersion.equals("4")) {
            freeTestTextView.setTypeface(MyApp.iconFont);
            String featuresText = getString(R.string.PVCsubscribe);
            featuresText += "&#160; &#160; &#160; &#xf061;";
            freeTestTextView.setText(Html.fromHtml(featuresText
                    , Html.FROM_HTML_MODE_LEGACY));
        }
        noThanksTextView = findViewById(R.id.unlockNoThanksTextView);
        termsTextView = findViewById(R.id.unlockTermsTextView);
        radioButton1 = findViewById(R.id.unlockRadioButton1);
        radioButton2 = findViewById(R.id.unlockRadioButton2);
        radioButton3 = findViewById(R.id.unlockRadioButton3);
        freeTest2TextView = findViewById(R.id.unlockFreeTest2TextView);
        freeTest3TextView = findViewById(R.id.unlockFreeTest3TextView);
        backgroundImageView = findViewById(R.id.unlockImageView);
        videoView = findViewById(R.id.unlockVideoView);
        tryForFreeTextView = findViewById(R.id.tryForFreeTextView);
        titleTextView =  findViewById(R.id.unlockTitleTextView);
    }

    /**
     * Logs the event, then leaves the default behaviour, which closes the activity.
     */
    @Override
    public void onBackPressed() {
        AppUtils.trackSanitizedEvent("UnlockActivity_back");
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppUtils.logDebug("UnlockActivity_OnCreate");
        Intent intent = getIntent();
        intent.getBooleanExtra("potentialToastDisplay", false);
        // Set here before any call to closeScreen, so a close from displayPrices can show the
        // toast.
        showInternetToast = true;
        //if present in App class, use it
        if (MyApp.pendingText!=null && MyApp.pendingText.length() > 0) {
            unlockVersion = MyApp.pendingText;
        }
        else {
            //choose randomly
            String[] options = {"4", "5"};
            Random rand = new Random();
            int randInt = rand.nextInt(2) + 0;
            AppUtils.logDebug("randInt "+randInt);
            unlockVersion = options[randInt];
            MyApp.pendingText = unlockVersion;
        }
        AppUtils.logDebug("unlockVersionFullString "+unlockVersion);
        // The split happens at "_": "13_h2" gives screenVariant "13" and versionSuffix "h2", while
        // "4" gives "4" and an empty suffix.
        String[] parts = unlockVersion.split("\\_");
        screenVariant = parts[0];
        if (parts.length > 1)
            versionSuffix = parts[1];

        loadPrices();
        setLayout();
        findViews();
        setupClickListeners();

        setTermsText(false);

        if (titleTextView != null) {
            if (unlockVersion.contains("13_i12")) {
                titleTextView.setText(R.string.PVCtitle);
            }
            else {
                titleTextView.setText(R.string.camtoplan_premium);
            }
        }
        // Sets videoShown to true before onStart runs, so onStart then prepares the player.
        displayVideo();
        // May call finish() through closeScreen, but onCreate continues with the steps below.
        displayPrices();

        if (unlockVersion.equals("13_h2")) {
        }
        else if (unlockVersion.equals("13_d2")) {
        }
        else if (unlockVersion.equals("13_i5")) {
        }
        else if (unlockVersion.equals("13_c")) {
        }
        // Integer.parseInt throws for a non-numeric screenVariant. Values from 1 to 99 send the
        // creation events, and the detailed one also reads "inappSku2" from the prefs.
        int lvsub = Integer.parseInt(screenVariant);
        if (lvsub < 100 && lvsub > 0) {
            AppUtils.trackSanitizedEvent("UnlockActivity_OnCreate_"+MyApp.pendingText);
            AppUtils.logAnalyticsEvent("UnlockOnCreate_" + MyApp.lastClickSource);
            AppUtils.trackSanitizedEvent("UnlockActivity_OnCreate");
            if(null != MyApp.prefs) {
                String inappSku = MyApp.prefs.getString("inappSku2", "unknown");
                AppUtils.logDetailedEvent("UnlockActivity_OnCreate", "unlockScreenVersion", "" + MyApp.pendingText, "sku_name", inappSku);
            }
        }

        // Any version containing "india" hides the try-for-free text, the radio choices with their
        // intro, the terms and the cancel-anytime line. The first and last are made invisible and
        // keep their space; the others are gone.
        if (unlockVersion.contains("india")) {
            tryForFreeTextView.setVisibility(View.INVISIBLE);

            TextView js = findViewById(R.id.radioButtonsIntroTextView);
            js.setVisibility(View.GONE);
            RadioGroup radioGroup = findViewById(R.id.radioGroup);
            radioGroup.setVisibility(View.GONE);
            js = findViewById(R.id.unlockTermsTextView);
            js.setVisibility(View.GONE);
            js = findViewById(R.id.cancelAnytimeTextView);
            js.setVisibility(View.INVISIBLE);
        }

        // Scrolls after one second. scrollToCancelAnytime also posts to the scroll view so that
        // layout is done first.
        int delayMillis = 1000;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToCancelAnytime();
            }
        }, delayMillis);

        // These run after the variant-specific visibility changes, so setupTermsVisibility can
        // override the terms visibility set above.
        applyBackgroundColor();
        applyTextColors();
        setupTermsVisibility();
        highlightFreeTestButton();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.logDebug("UnlockActivity onPause");
        AppUtils.trackSanitizedEvent("UnlockActivity_onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.logDebug("UnlockActivity onResume");
        if (skipInapp) {
            AppUtils.trackSanitizedEvent("UnlockActivity_SkipInappAndClose");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppUtils.logDebug("UnlockActivity onStart");
        if (videoShown) {
            initializePlayer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppUtils.trackSanitizedEvent("UnlockActivity_onStop");
        AppUtils.logDebug("UnlockActivity onStop");
        if (videoShown) {
            stopVideo();
        }
    }
}
