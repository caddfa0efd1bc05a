/*
 * Two view styling helpers. One paints an activity's support action bar in the given colours, with
 * a tinted up arrow and a coloured title. The other gives a TextView a link look.
 */
package com.fenmelio.appconsentv3.ui.util

import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.R as AppCompatR

/** The action bar in the theme's colours, with the title and an up arrow tinted homeColor. */
fun setupCustomTitle(activity: AppCompatActivity, actionBarColor: Int, actionBarTextColor: Int, homeColor: Int, title: String) {
    // Nothing happens when the activity has no support action bar.
    activity.supportActionBar?.apply {
        setBackgroundDrawable(ColorDrawable(actionBarColor))
        setDisplayHomeAsUpEnabled(true)
        // mutate gives this screen its own drawable state, so the colour filter does not tint the
        // same arrow on other screens. SRC_ATOP colours only the arrow's opaque pixels, so its
        // shape stays.
        activity.getDrawable(AppCompatR.drawable.abc_ic_ab_back_material)?.mutate()?.let {
            it.colorFilter = PorterDuffColorFilter(homeColor, PorterDuff.Mode.SRC_ATOP)
            setHomeAsUpIndicator(it)
        }
        this.title = SpannableString(title).apply {
            // The span runs from 0 to length, so it colours the whole title.
            setSpan(ForegroundColorSpan(actionBarTextColor), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}

/** A link look: underlined, in the given colour. */
fun TextView.underline(color: Int) {
    // The or keeps the paint flags already set and adds the underline.
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    setTextColor(color)
}
