/*
 * Shows a subscription paywall whose layout, wording, colours and background depend on a version
 * string of the form "<layout>_<variant>". The string comes from MyApp.unlockScreenVersion, or is
 * picked at random from five options and stored back there. onCreate first reads the first sku's
 * price from PurchaseManager.skuDetailsMap, then inflates the layout and binds the views. It then
 * runs a fixed series of version-dependent setters; if no price is known, two of them can finish
 * the activity at once. The start button launches the subscription flow and the close controls
 * finish the screen. When the version selects it, a background video loops between onStart and
 * onStop, and analytics events are logged throughout.
 */
package com.garnenor.homedesign;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class UnlockActivity extends AppCompatActivity {
    private ImageView imageView;
    private VideoView videoView;
    private TextView subTitleTextView, featuresTextView, priceTextView, freeTestTextView, freeTest2TextView, freeTest3TextView, noThanksTextView, termsTextView, tryForFreeTextView, titleTextView;
    private RadioButton radioButton1, radioButton2, radioButton3;
    /**
     * Set only by get_skuDetails_map_from_Set when the sku map has entries; the subtitle and
     * radio-button setters read it to choose between showing the price and closing the screen.
     */
    private boolean pricesAvailable = false;
    ImageView closeEndImageView, closeStartImageView;
    /**
     * For example "13_i6optimpromo" gives layoutVersion "13" and variant "i6optimpromo"; priceText
     * holds the store-formatted price and stays "" when no price is known.
     */
    private String unlockVersion = "", layoutVersion = "", variant = "", priceText = "";
    /**
     * Yearly price in currency units, converted from micros: 49990000 micros becomes 49.99.
     */
    private float price = 0;
    /**
     * potentialToastDisplay comes from the launching intent; skuLaunched is set by
     * launchSkuAndClose and checked in onResume.
     */
    private boolean potentialToastDisplay, skuLaunched;
    /**
     * Null until a price is loaded; getMonthlyPrice depends on it being set.
     */
    private String currencySymbol;
    /**
     * Written by showVideo; onStart and onStop read it to decide whether to prepare or stop the
     * player.
     */
    boolean videoVisible = false;
    private String selectedSku;
    /**
     * Resume point used by onPrepared: a positive value is seeked to, otherwise playback starts at
     * 1 ms.
     */
    private int videoPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.logDebug("UnlockActivity_OnCreate");

        // Defaults to false, in which case closeWithToast finishes silently.
        potentialToastDisplay = getIntent().getBooleanExtra("potentialToastDisplay", false);

        // Reusing the stored version keeps every later opening in the same process on the same
        // screen variant.
        if (MyApp.unlockScreenVersion != null && MyApp.unlockScreenVersion.length() > 0) {
            unlockVersion = MyApp.unlockScreenVersion;
        } else {
            int randInt;
            Random random = new Random();
            int rangeMin = 0;
            int rangeMax = 5;
            String[] rand_options= new String[] {"13_i12optimpromo", "13_i6optimpromo", "13_i7optimpromo", "16_13i6optimpromo", "16_13i7optimpromo"};
            // nextInt(5) returns 0..4, one index per option; for example randInt 3 selects
            // "16_13i6optimpromo".
            randInt = rangeMin + random.nextInt(rangeMax - rangeMin);
            AppUtils.logDebug("randInt " + randInt);
            unlockVersion = rand_options[randInt];
            MyApp.unlockScreenVersion = unlockVersion;
        }

        // A version with no underscore leaves variant as "", which matches none of the variant
        // checks in setStart or the image list.
        String varAndPriceIndexArr[] = unlockVersion.split("\\_");
        layoutVersion = varAndPriceIndexArr[0];
        if (varAndPriceIndexArr.length > 1)
            variant = varAndPriceIndexArr[1];

        // Must run before the setters below, because they read priceText, price, currencySymbol
        // and pricesAvailable. It also writes the "unlockShown" preference when a price exists.
        get_skuDetails_map_from_Set();

        // Activity layout version

        int layoutNumber = Integer.parseInt(layoutVersion);
        // parseInt throws NumberFormatException if the version does not start with a number.
        // Layout 10 reuses activity_unlock8; 11, 12 and 13 reuse activity_unlock9; 15 reuses
        // activity_unlock14; any other n loads activity_unlock<n>, e.g. 16 loads
        // activity_unlock16. getIdentifier returns 0 when no layout has that name.
        switch (layoutNumber) {
            case 8:
                setContentView(R.layout.activity_unlock8);
                break;
            case 10  :
                String activityName8= "activity_unlock" + 8;
                setContentView(getResources().getIdentifier(activityName8, "layout", getPackageName()));
                break;
            case 11  :
                String activityName9= "activity_unlock" + 9;
                setContentView(getResources().getIdentifier(activityName9, "layout", getPackageName()));
                break;
            case 12  :
                String activityName9bis= "activity_unlock" + 9;
                setContentView(getResources().getIdentifier(activityName9bis, "layout", getPackageName()));
                break;
            case 13  :
                String activityName9ter= "activity_unlock" + 9;
                setContentView(getResources().getIdentifier(activityName9ter, "layout", getPackageName()));
                break;
            case 15  :
                String activityName14= "activity_unlock" + 14;
                setContentView(getResources().getIdentifier(activityName14, "layout", getPackageName()));
                break;
            default:
                String activityName = "activity_unlock" + layoutNumber;
                setContentView(getResources().getIdentifier(activityName, "layout", getPackageName()));
        }

        // ----------------------------------------------------------------------------------
        // IDs

        findIDs();

        // Runs after findIDs because it attaches listeners to the fields that findIDs fills.
        setOnClickListeners();

        // Sets V6 as the default, then the first matching branch replaces it. For example
        // "16_13i6optimpromo" qualifies through layout 16 and then matches "optimpromo". "13_i3…"
        // and "13_i4…" are tested before "optimpromo", so they keep their own strings.
        if (unlockVersion.contains("13_a") || unlockVersion.contains("13_h") || layoutVersion.equals("16") || layoutVersion.equals("17") || unlockVersion.contains("13_i")) {
            setTryForFreeText(R.string.PVCtext1b_V6);
            if (unlockVersion.contains("13_i3"))
                setTryForFreeText(R.string.PVCtext1b_V4);
            else if (unlockVersion.contains("13_i4"))
                setTryForFreeText(R.string.PVCtext1b_V8);
            else if (unlockVersion.contains("optimpromo"))
                setTryForFreeText(R.string.optim_promo_1b_V4_1b_V8);
            else if (unlockVersion.contains("V2") || unlockVersion.contains("13_h") || unlockVersion.contains("13_i") || layoutVersion.equals("16") || layoutVersion.equals("17"))
                setTryForFreeText(R.string.PVCtext1b_V2);
            else if (unlockVersion.contains("V3"))
                setTryForFreeText(R.string.PVCtext1b_V3);
            else if (unlockVersion.contains("V4"))
                setTryForFreeText(R.string.PVCtext1b_V4);
            else if (unlockVersion.contains("V5"))
                setTryForFreeText(R.string.PVCtext1b_V5);
            else if (unlockVersion.contains("V6"))
                setTryForFreeText(R.string.PVCtext1b_V6);
            else if (unlockVersion.contains("V7"))
                setTryForFreeText(R.string.PVCtext1b_V7);
        }

        // INVISIBLE still reserves layout space, so text size and padding are also shrunk to keep
        // the hidden banner's gap small.
        if (unlockVersion.equals("13_b") || unlockVersion.equals("13_i2")) {
            if (tryForFreeTextView != null) {
                tryForFreeTextView.setVisibility(View.INVISIBLE);
                tryForFreeTextView.setTextSize(1);
                tryForFreeTextView.setPadding(0, 0, 0, 0);
            }
        }

        // contains("17") matches "17" anywhere in the version, not only as the layout number.
        if (unlockVersion.equals("13_d") || unlockVersion.equals("13_d2") || unlockVersion.contains("13_h") || unlockVersion.contains("13_i") || unlockVersion.contains("17"))
            setTryForFreeBackgroundAndTextColor("#69ffff", "#000000");
        else if (unlockVersion.equals("13_d1") || layoutVersion.equals("16"))
            setTryForFreeBackgroundAndTextColor(getString(R.color.turquoise_flash), "#000000");

        // Must run before setRadioButtonsText. That method relies on radio button 1 being checked
        // and, when prices exist, switches button 2 from INVISIBLE to GONE.
        setDefaultSelection();

        setTermsText(false);

        setFeaturesColors();

        // The start text is set before startbuttonFor_12_V6_13_g changes the background; the two
        // touch independent properties.
        setStart();

        startbuttonFor_12_V6_13_g();

        // Hides the title for a few versions. The setText below still runs on the hidden view.
        if (unlockVersion.equals("13_e")|| unlockVersion.equals("13_p10a") || unlockVersion.contains("13_h") || unlockVersion.equals("13_i1")) {
            if (titleTextView != null)
                titleTextView.setVisibility(View.GONE);
        }

        if (titleTextView != null) {
            if (unlockVersion.contains("13_i12"))
                titleTextView.setText(R.string.PVCtitle);
            else
                titleTextView.setText("Capture Premium");
        }

        get_set_Keyword_for_video_and_Cancel_all_feature();

        setsubTitleTextView();

        // The first argument is false for 13_h2, 13_d2 and 13_i5, which show the "no thanks" text
        // instead of a cross. The second argument is false only for 13_c, which moves the cross to
        // the start side.
        setCloseCross(!unlockVersion.equals("13_h2") && !unlockVersion.equals("13_d2") && !unlockVersion.equals("13_i5"), !unlockVersion.equals("13_c"));

        // Unlock_13_i6

        if (!unlockVersion.contains("13_i6") && !(unlockVersion.contains("13_i3") && unlockVersion.contains("i6")) && !unlockVersion.contains("16_13i6")) {
            // Visible when the version contains "13_i6" or "16_13i6", or contains both "13_i3" and
            // "i6". For example "16_13i6optimpromo" shows it and "13_i7optimpromo" hides it.
            setCancelAnyTime(false);
        } else
            setCancelAnyTime(true);

        // Unlock_13_i7

        if (!unlockVersion.contains("13_i7") && !(unlockVersion.contains("13_i3") && unlockVersion.contains("i7")) && !unlockVersion.contains("16_13i7")) {
            // Same rule as above with i7, so a version can show the first line, the second line or
            // neither.
            setCancelAnyTime2(false);
        } else
            setCancelAnyTime2(true);

        // XXXX is replaced by priceText, which is "" when no price was loaded.
        if (unlockVersion.equals("13_i8") || unlockVersion.equals("13_i9")) {
            if (termsTextView != null) {
                String s = getResources().getString(R.string.captgp_googleterms).replace("XXXX", priceText);
                termsTextView.setText(s);
            }
        }

        setRadioButtonsText();

       // Open events are tracked only for numeric layouts 8 to 99.
       if (Integer.parseInt(layoutVersion) < 100 && Integer.parseInt(layoutVersion) > 7) {
            String unlockCode = "Unlock_OnCreate_" + MyApp.unlockScreenVersion;
            AppUtils.trackSanitizedEvent(unlockCode);
            AppUtils.trackSanitizedEvent("Unlock_OnCreate");
            if (MyApp.prefs!=null) {
                String sku_name = MyApp.prefs.getString("inappSku2", "unknown");
                AppUtils.logDetailedEvent("Unlock_OnCreate", "unlockScreenVersion", MyApp.unlockScreenVersion + "", "sku_name", sku_name);
            }
        }

        // scroll full screen

        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The one-second delay plus post() lets layout finish so that getBottom and
                // getHeight return measured values. This requires the layout to contain
                // unlockScrollView and unlockFreeTestTextView.
                final ScrollView scrollView = findViewById(R.id.unlockScrollView);

                scrollView.post(new Runnable() {
                    public void run() {
                        int bottomOfButton = freeTestTextView.getBottom();
                        int screenHeight = AppUtils.getScreenHeight();
                        int buttonHeight = freeTestTextView.getHeight();

                        // Scrolls so the start button sits near the bottom of the screen. For
                        // example, bottom 2100, screen 1920 and height 150 give 2100 - 1920 + 50 =
                        // 230.
                        int scrollYposition = bottomOfButton - screenHeight + buttonHeight / 3;

                        scrollView.smoothScrollTo(0, scrollYposition);
                    }
                });
            }
        }, 1000);
    }

    /**
     * Called from setters during onCreate, so the activity can finish before it is ever shown.
     */
    private void closeWithToast() {
        AppUtils.trackSanitizedEvent("Unlock_close");
        if (MyApp.appContext != null && potentialToastDisplay) {
            AppUtils.trackSanitizedEvent("Unlock_close_toast");
            AppUtils.showToast(getResources().getString(R.string.internet_required));
        }
        finish();
    }

    /**
     * Divides the yearly price by 12, rounds up to two decimals, and places the symbol where it
     * sat in priceText. "49,99 €" gives 49.99 / 12 = 4.1658…, which rounds to 4.17 and renders as
     * "4.17 €"; "US$19.99" gives "US$1.67". If the symbol is not found in priceText (index -1),
     * only the number is returned. BigDecimal always prints a dot as the decimal separator.
     */
    private String getMonthlyPrice() {
        int countryIndex = priceText.indexOf(currencySymbol);
        float monthlyPrice = price / 12f;
        BigDecimal bd = new BigDecimal(monthlyPrice).setScale(2, RoundingMode.UP);
        String output = "";
        boolean space = priceText.contains(currencySymbol + " ") || priceText.contains(" " + currencySymbol);

        if (countryIndex == 0) {
            output = currencySymbol;
            if (space)
                output = output + " ";
        }

        output = output + bd;

        if (countryIndex > 0) { // 49 euros
            if (space)
                output = output + " ";
            output = output + currencySymbol;
        }

        return output;
    }

    /**
     * For example "49,99EUR" becomes "EUR" and "49,99 €" becomes "€", because letters and symbols
     * are kept.
     */
    private String removeNumericValue(String s) { // strips digits, separators and spaces, leaving the currency
        s = s.replace("0", "");
        s = s.replace("1", "");
        s = s.replace("2", "");
        s = s.replace("3", "");
        s = s.replace("4", "");
        s = s.replace("5", "");
        s = s.replace("6", "");
        s = s.replace("7", "");
        s = s.replace("8", "");
        s = s.replace("9", "");
        s = s.replace(".", "");
        s = s.replace(",", "");
        s = s.replace(" ", ""); // remove space character
        return s;
    }

    private Uri getUriForResourceName(String name) {

        if (URLUtil.isValidUrl(name))
            return Uri.parse(name);
        else {
            String uriPath = "android.resource://" + getPackageName() + "/raw/" + name;
            return Uri.parse(uriPath);
        }
    }

    /**
     * The map value for a sku is a list whose index 0 is the formatted price and index 1 the price
     * in micros. The code requires an entry for getSku(0) and a numeric value at index 1.
     */
    private void get_skuDetails_map_from_Set() {
        Map<String, List<String>> map = PurchaseManager.skuDetailsMap;
        if (map != null) {
            if (map != null && map.size() > 0) {
                List<String> skuName_price_currency = map.get(getSku(0));
                priceText = skuName_price_currency.get(0); // contains curency --> "49,99EUR"
                price = (float) (Float.valueOf(skuName_price_currency.get(1)) / 1000000); // price given in micros
                currencySymbol = removeNumericValue(priceText); // used in getMonthlyPrice only

                pricesAvailable = true;
                // Runs only when a price exists, i.e. when the screen is not about to close for
                // lack of prices.
                set_NoAdvert_after_purchase();
            }
        }
    }

    private void startbuttonFor_12_V6_13_g() {
        if (unlockVersion.contains("13_g"))
            freeTestTextView.setBackgroundResource(R.drawable.rounded_corner_yellow_button);
    }

    /**
     * Fills the XXXX placeholder of the "seven days free then" string with priceText; layouts
     * without secondLinePriceTextView are left unchanged.
     */
    private void setPricesAvailable() {
        String s1 = getResources().getString(R.string.seven_days_free_then);
        s1 = s1.replace("XXXX", priceText);

        TextView t = findViewById(R.id.secondLinePriceTextView);

        if (t != null)
            t.setText(s1);
    }

    private void setTryForFreeText(int stringId) {
        String s = getResources().getString(stringId);
        if (tryForFreeTextView != null)
            tryForFreeTextView.setText(s);
    }

    /**
     * Clamps position to the last item: with two skus, position 2 returns index 1. A null or empty
     * list returns the literal fallback sku name.
     */
    private String getSku(int position) {
        if (MyApp.itemList != null && MyApp.itemList.size() > 0) {
            if (MyApp.itemList.size() > position)
                return (String) MyApp.itemList.get(position);
            else
                return (String) MyApp.itemList.get(MyApp.itemList.size() - 1);
        } else
            return "yearly_19_99";
    }

    /**
     * commit() writes synchronously on this thread. MyApp.prefsEditor must be non-null here.
     */
    private void set_NoAdvert_after_purchase() {
        // Records in preferences that the paywall was shown and increments the shared session
        // counter on each qualifying onCreate.
        MyApp.prefsEditor.putBoolean("unlockShown", true);
        MyApp.prefsEditor.commit();

        MyApp.sessionCount++;
    }

    /**
     * Clearing the group first keeps button 1 as the only checked button. Button 2 is INVISIBLE,
     * which keeps its space, while button 3 is GONE.
     */
    private void setDefaultSelection() {
        selectedSku = getSku(0);

        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        if (radioGroup != null)
            radioGroup.clearCheck();

        if (radioButton1 != null) {
            radioButton1.setSelected(true);
            radioButton1.setChecked(true);
        }

        if (radioButton2 != null)
        {
            radioButton2.setVisibility(View.INVISIBLE);
        }


        if (radioButton3 != null) {
            radioButton3.setVisibility(View.GONE);
        }
    }

    /**
     * Unchecks every non-null button other than the clicked one; the clicked button's own checked
     * state is left to the radio button's click handling.
     */
    private void setSelected(RadioButton selectedButton) {
        if (radioButton1 != null && selectedButton != radioButton1)
            radioButton1.setChecked(false);
        if (radioButton2 != null && selectedButton != radioButton2)
            radioButton2.setChecked(false);
        if (radioButton3 != null && selectedButton != radioButton3)
            radioButton3.setChecked(false);
    }

    /**
     * Sets the default text first, then overrides it. variant must equal "i10" or "i11" exactly,
     * so only versions such as "13_i10" or "13_i11" change the label.
     */
    private void setStart() {
        if (freeTestTextView != null) {
            freeTestTextView.setText(R.string.start);

            if (variant.equals("i10")) // "Start Premium"
                freeTestTextView.setText(R.string.start_premium);
            else if (variant.equals("i11")) // example: "Start Now"
                freeTestTextView.setText(R.string.start_now);
            else if (unlockVersion.contains("14_b"))
                freeTestTextView.setText(R.string.try_for_free);
        }
    }

    /**
     * The asterisk prefix links the terms to a price marked with "*"; onCreate passes false.
     */
    private void setTermsText(boolean withAsterisk) {
        if (termsTextView != null)
            termsTextView.setText((withAsterisk ? "* " : "") + getResources().getString(R.string.PVCsubscriptionTerms));
    }

    /**
     * Appends " !" to the localized string; setCancelAnyTime2 uses the same string without the
     * suffix. Hidden lines use GONE so they take no space.
     */
    private void setCancelAnyTime(boolean visible) {
        TextView txtv = findViewById(R.id.cancelAnytimeTextView);
        if (txtv != null)
            if (visible) {
                String cancelAnytime = getResources().getString(R.string.captgp_cancelanytime);
                cancelAnytime = cancelAnytime + " !";
                txtv.setText(cancelAnytime); // "Cancel Anytime !");
                txtv.setVisibility(View.VISIBLE);
            } else
                txtv.setVisibility(View.GONE);
    }

    private void setCancelAnyTime2(boolean visible) {
        TextView txtv = findViewById(R.id.cancelAnytimeTextView2);
        if (txtv != null)
            if (visible) {
                txtv.setText(getResources().getString(R.string.captgp_cancelanytime));
                txtv.setVisibility(View.VISIBLE);
            } else
                txtv.setVisibility(View.GONE);
    }

    /**
     * Ids absent from the chosen layout leave their fields null, which is why most setters check
     * for null first.
     */
    private void findIDs() {
        subTitleTextView = findViewById(R.id.unlockSubTitleTextView);
        featuresTextView = findViewById(R.id.unlockFeaturesTextView);
        priceTextView = findViewById(R.id.unlockPriceTextView); // not used yet
        freeTestTextView = findViewById(R.id.unlockFreeTestTextView);
        noThanksTextView = findViewById(R.id.unlockNoThanksTextView);
        termsTextView = findViewById(R.id.unlockTermsTextView);
        radioButton1 = findViewById(R.id.unlockRadioButton1);
        radioButton2 = findViewById(R.id.unlockRadioButton2);
        radioButton3 = findViewById(R.id.unlockRadioButton3);
        freeTest2TextView = findViewById(R.id.unlockFreeTest2TextView);
        freeTest3TextView = findViewById(R.id.unlockFreeTest3TextView);
        imageView = findViewById(R.id.unlockImageView); // image background
        videoView = findViewById(R.id.unlockVideoView); // video background
        tryForFreeTextView = findViewById(R.id.tryForFreeTextView); // try for free
        titleTextView = findViewById(R.id.unlockTitleTextView);
    }

    private void setOnClickListeners() {
        if (freeTestTextView != null) {
            RippleHelper.applyRipple(freeTestTextView);
        }

        if (freeTest2TextView != null) {
            RippleHelper.applyRipple(freeTest2TextView);
        }

        if (freeTestTextView != null) {
            freeTestTextView.setOnClickListener(view -> onStartClick(view));
        }

        TextView txtv = findViewById(R.id.secondLinePriceTextView);
        if (txtv != null) {
            txtv.setOnClickListener(view -> onSecondLineClick(view));
        }

        if (freeTest2TextView != null) {
            freeTest2TextView.setOnClickListener(view -> onFreeTest2Click(view));
        }

        if (freeTest3TextView != null) {
            freeTest3TextView.setOnClickListener(view -> onFreeTest3Click(view));
        }

        RippleHelper.applyRipple(noThanksTextView);

        if (noThanksTextView != null) {
            noThanksTextView.setOnClickListener(view -> onNoThanksClick(view));
        }

        if (radioButton1 != null) {
            radioButton1.setOnClickListener(view -> onRadioButton1Click(view));
        }

        if (radioButton2 != null) {
            radioButton2.setOnClickListener(view -> onRadioButton2Click(view));
        }

        if (radioButton3 != null) {
            radioButton3.setOnClickListener(view -> onRadioButton3Click(view));
        }

        // close cross

        closeEndImageView = findViewById(R.id.closeEndImageView);
        // The close crosses are looked up here rather than in findIDs, so setCloseCross must run
        // after setOnClickListeners.
        closeStartImageView = findViewById(R.id.closeStartImageView);

        if (closeEndImageView != null) {
            closeEndImageView.setOnClickListener(view -> onCloseCrossEndClick(view));
        }

        if (closeStartImageView != null) {
            closeStartImageView.setOnClickListener(view -> onCloseCrossStartClick(view));
        }
    }

    // shows either the background video or a still image, depending on the version
    private void get_set_Keyword_for_video_and_Cancel_all_feature() {
        if (layoutVersion.equals("8") || layoutVersion.equals("9") || unlockVersion.equals("14_a") || unlockVersion.equals("14_b"))
            showVideo(false);

        if (layoutVersion.equals("10") || layoutVersion.equals("11") || layoutVersion.equals("12") || unlockVersion.equals("14_a1") || unlockVersion.equals("14_b1")
                || layoutVersion.equals("16") || layoutVersion.equals("17"))
            showVideo(true);

        if (layoutVersion.equals("13")) {
            int imageId = 0;
            if (variant.equals("p0") || variant.equals("h1") || variant.equals("p1") || variant.equals("p2")
                    || variant.equals("p3") || variant.equals("p4") || variant.equals("p5") || variant.equals("p6")
                    || variant.equals("p7") || variant.equals("p8") || variant.equals("p9") || variant.equals("p10")
                    || variant.equals("p10a") || variant.equals("p11") || variant.equals("p12"))
                imageId = R.drawable.icon512;

            if (imageId != 0) {
                showVideo(false);
                ((ImageView) findViewById(R.id.unlockImageView)).setImageResource(imageId);
            } else
                showVideo(true);
        }
    }

    /**
     * The first matching branch wins, and only 13_f renders italic. "#00000000" is fully
     * transparent in ARGB.
     */
    private void setFeaturesColors() {
        if (layoutVersion.equals("14")) {
            String color1 = "#00000000";
            String color2 = "#0D6106"; // dark green
            String color3 = "#000000";

            setFeaturesTextViewText(color1, color2, color3, false);
        } else if (unlockVersion.equals("13_d") || unlockVersion.equals("13_d2") || unlockVersion.contains("13_h") || unlockVersion.contains("13_i") || unlockVersion.contains("17")) {
            String color1 = getString(R.color.gris_bleu);
            String color2 = "#69ffff";
            String color3 = "#FFFFFF";

            setFeaturesTextViewText(color1, color2, color3, false);
        } else if (unlockVersion.equals("13_d1") || layoutVersion.equals("16")) {
            String color1 = getString(R.color.gris_bleu);
            String color2 = "#69ffff";
            String color3 = "#FFFFFF";

            setFeaturesTextViewText(color1, color2, color3, false);
        } else if (unlockVersion.equals("13_f")) {
            String color1 = "#0C759E";
            String color2 = "#FFDF4B";
            String color3 = "#FFFFFF";

            setFeaturesTextViewText(color1, color2, color3, true);
        } else {
            String color1 = "#0C759E";
            String color2 = "#FFDF4B";
            String color3 = "#FFFFFF";

            setFeaturesTextViewText(color1, color2, color3, false);
        }
    }

    /**
     * Builds three HTML lines, each a coloured icon-font check mark followed by coloured text. The
     * icon font typeface is applied so the glyph renders. Html.fromHtml with flag 0 uses legacy
     * mode, and an empty backgroundColor leaves the background as it is.
     */
    private void setFeaturesTextViewText(String backgroundColor, String iconColor, String textColor, boolean italic) {
        String s1 = getResources().getString(R.string.useownphotos);
        String s2 = getResources().getString(R.string.shareexport);
        String s3 = getResources().getString(R.string.captgp_removeads);
        String s4 = getResources().getString(R.string.cap_3Dexport);
        String s5 = getResources().getString(R.string.captgp_removeads);

        String f1 = "<font color='" + textColor + "'>" + s1 + " </font>";
        String f2 = "<font color='" + textColor + "'>" + s2 + " </font>";
        String f3 = "<font color='" + textColor + "'>" + s3 + " </font>";

        featuresTextView.setTypeface(MyApp.iconFont);

        // check mark icon from the icon font
        String s = "<font color='" + iconColor + "'>&#xf00c; </font>";
        String line = "";
        if (italic)
            line = line + "" + "<i>";
        line = line + s + f1 + "<br/>" + s + f2 + "<br/>" + s + f3 + "<br/>";
        if (italic)
            line = line + "</i>";

        if (featuresTextView != null) {
            featuresTextView.setText(Html.fromHtml(line, 0));
            if (backgroundColor.length() > 0)
                featuresTextView.setBackgroundColor(Color.parseColor(backgroundColor));
        }
    }

    /**
     * An empty string leaves that colour unchanged; Color.parseColor throws
     * IllegalArgumentException on a malformed value.
     */
    private void setTryForFreeBackgroundAndTextColor(String background, String textColor) {
        if (tryForFreeTextView == null)
            return;

        if (background.length() > 0)
            tryForFreeTextView.setBackgroundColor(Color.parseColor(background));
        if (textColor.length() > 0)
            tryForFreeTextView.setTextColor(Color.parseColor(textColor));
    }

    /**
     * Returns early when the layout lacks secondLinePriceTextView, so in that case this method
     * never closes the screen.
     */
    private void setsubTitleTextView() {

        TextView txtv = findViewById(R.id.secondLinePriceTextView);
        if (txtv == null)
            return;
        String s = "";
        if (pricesAvailable) {
            AppUtils.trackSanitizedEvent("Unlock_pricesAvailable1");
            setPricesAvailable();
        } else {
            AppUtils.trackSanitizedEvent("Unlock_pricesNotAvailable1");

            // Fallback wording without a price, shown just before the screen closes.
            s = getResources().getString(R.string.seven_days_free);
            s = s + ", " + getResources().getString(R.string.and_then) + ": " + getResources().getString(R.string.yearly_subscription).toLowerCase();

            txtv.setText(s);

            closeWithToast();
        }
    }

    /**
     * Returns early without the intro view, so the close below depends on that view existing. With
     * prices, radio 1 reads "<priceText> <per year>", and 13_i9 versions also show the monthly
     * equivalent from getMonthlyPrice.
     */
    private void setRadioButtonsText() {
        TextView txtv = findViewById(R.id.radioButtonsIntroTextView);
        if (txtv == null)
            return;

        txtv.setText(getResources().getString(R.string.seven_days_free) + ", " + getResources().getString(R.string.and_then) + ": ");

        if (pricesAvailable) {
            AppUtils.trackSanitizedEvent("Unlock_pricesAvailable");
            if (radioButton1 != null) {
                String s = priceText + " " + getResources().getString(R.string.PVCperyear);
                if (unlockVersion.equals("13_i9") || (unlockVersion.contains("13_i3") && unlockVersion.contains("i9")))
                    s = s + "<font color='#696969'> <i> <small> ( = " + getMonthlyPrice() + " "
                            + getResources().getString(R.string.PVCpermonth) + " )</small> <i> </font>";
                radioButton1.setText(Html.fromHtml(s, 0));
            }
            if (radioButton2 != null)
                radioButton2.setVisibility(View.GONE);
            if (radioButton3 != null)
                radioButton3.setVisibility(View.GONE);
        } else {
            AppUtils.trackSanitizedEvent("Unlock_pricesNotAvailable");
            closeWithToast();
        }
    }

    /**
     * With display true, the "no thanks" text is hidden and the end cross shows when right is
     * true; the start cross is shown only when right is false and otherwise keeps its XML
     * visibility. With display false, only the "no thanks" text is shown.
     */
    private void setCloseCross(boolean display, boolean right) {
        if (display) {
            if (noThanksTextView != null)
                noThanksTextView.setVisibility(View.GONE);
            if (closeEndImageView != null) {
                if (right)
                    closeEndImageView.setVisibility(View.VISIBLE);
                else
                    closeEndImageView.setVisibility(View.GONE);
            }
            if (closeStartImageView != null) {
                if (!right) {
                    if (right)
                        closeStartImageView.setVisibility(View.GONE);
                    else
                        closeStartImageView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (noThanksTextView != null)
                noThanksTextView.setVisibility(View.VISIBLE);
            if (closeEndImageView != null)
                closeEndImageView.setVisibility(View.GONE);
            if (closeStartImageView != null)
                closeStartImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the two background views so that exactly one is visible, and records the choice for
     * onStart and onStop.
     */
    private void showVideo(boolean visible) {
        AppUtils.logDebug("Unlock_showVideo " + visible);
        if (visible) {
            videoVisible = true;
            videoView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        } else {
            videoVisible = false;
            videoView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The listeners are attached before setVideoURI starts preparation, so onPrepared is in place
     * when preparation completes. The completion listener restarts from 0, which makes the video
     * loop.
     */
    private void initializePlayer() {
        AppUtils.logDebug("Unlock_initializePlayer");

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                AppUtils.logDebug("Unlock_onPrepared");

                if (videoPosition > 0)
                    videoView.seekTo(videoPosition);
                else videoView.seekTo(1);

                videoView.start();
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                AppUtils.logDebug("Unlock_onCompletion");
                videoView.seekTo(0);
                videoView.start();
            }
        });

        Uri link = getUriForResourceName("videopremium1v2_resized");
        videoView.setVideoURI(link);
    }

    /**
     * The player is rebuilt on each start because onStop stops playback.
     */
    @Override
    protected void onStart() {
        super.onStart();
        AppUtils.logDebug("UnlockActivity onStart");

        if (videoVisible) {
            initializePlayer();
        }
    }

    /**
     * skuLaunched stays true once set, so every later resume logs the skip event again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.logDebug("UnlockActivity onResume");

        if (skuLaunched) {
            AppUtils.trackSanitizedEvent("Unlock_SkipInappAndClose");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.logDebug("UnlockActivity onPause");
        // The pause flag is set only while MyApp.foldersListActivity is non-null.
        if (MyApp.foldersListActivity != null)
            MyApp.unlockPaused = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppUtils.logDebug("UnlockActivity onStop");
        if (videoVisible) {
            videoView.stopPlayback();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Delegates unchanged, so back-key handling falls to onBackPressed.
        return super.onKeyDown(keyCode, event);
    }

    /////////////////////////////
    // LISTENERS ////////////////
    /////////////////////////////

    // free test 1

    private void onStartClick(View view) {
        AppUtils.trackSanitizedEvent("Unlock_ClickFreeTest");
        // Always launches the first sku, whatever selectedSku holds. Unlike getSku, this needs
        // MyApp.itemList to be non-null and non-empty.
        PurchaseManager.launchSubscriptionFlow((String) MyApp.itemList.get(0));
    }

    // second line click

    private void onSecondLineClick(View view) {
        // The price line acts as a second start button.
        onStartClick(view);
    }

    // free test 2

    private void onFreeTest2Click(View view) {
        AppUtils.trackSanitizedEvent("Unlock_ClickFreeTest2");

        // getSku clamps the index, so with one sku this targets the same sku as the start button.
        String product = getSku(1);
        launchSkuAndClose(product);
    }

    // free test 3

    private void onFreeTest3Click(View view) {
        AppUtils.trackSanitizedEvent("Unlock_ClickFreeTest3");

        String product = getSku(2);
        launchSkuAndClose(product);
    }


    private void launchSkuAndClose(String product) {
        // Only records the flag for onResume; the product argument is not read here.
        skuLaunched = true;
    }

    // no thanks

    private void onNoThanksClick(View view) {
        AppUtils.trackSanitizedEvent("Unlock_ClickNoThanks");

        // Finishes without the toast used by closeWithToast.
        finish();
    }

    // No thanks CLOSE CROSS

    private void onCloseCrossEndClick(View view) {

        // Both events carry the current version so close rates can be compared per variant.
        AppUtils.logAnalyticsEvent("Unlock_ClickCloseEndCross");
        AppUtils.logEventWithParams("Unlock_ClickCloseEndCross", "unlockScreenVersion", MyApp.unlockScreenVersion);
        finish();
    }

    private void onCloseCrossStartClick(View view) {

        AppUtils.logAnalyticsEvent("Unlock_ClickCloseStartCross");
        AppUtils.logEventWithParams("Unlock_ClickCloseStartCross", "unlockScreenVersion", MyApp.unlockScreenVersion);
        finish();
    }

    // radio buttons

    private void onRadioButton1Click(View view) {
        AppUtils.trackSanitizedEvent("Unlock_ClickRadioButton1");
        setSelected(radioButton1);
        // Keeps selectedSku in step with the checked button; getSku clamps the index as in the
        // other handlers.
        selectedSku = getSku(0);
    }

    private void onRadioButton2Click(View view) {
        AppUtils.trackSanitizedEvent("Unlock_ClickRadioButton2");
        setSelected(radioButton2);
        selectedSku = getSku(1);
    }

    private void onRadioButton3Click(View view) {
        AppUtils.trackSanitizedEvent("Unlock_ClickRadioButton3");
        setSelected(radioButton3);
        selectedSku = getSku(2);
    }

    @Override
    public void onBackPressed() {
        // Logs the event, then the default handling finishes the activity.
        AppUtils.trackSanitizedEvent("Unlock_back");

        super.onBackPressed();
    }

    // end listeners
}
