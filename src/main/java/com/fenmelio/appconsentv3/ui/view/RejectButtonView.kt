/*
 * A check box whose checked state means "reject". reject sets the state from code. The listener
 * hears the state after each user click.
 */
package com.fenmelio.appconsentv3.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

/** Checked: the vendors under legitimate interest are refused. */
class RejectButtonView(context: Context, attrs: AttributeSet?) : AppCompatCheckBox(context, attrs) {
    interface RejectButtonListener {
        fun onClick(rejectAll: Boolean)
    }

    fun reject(rejected: Boolean) {
        isChecked = rejected
    }

    fun setRejectButtonListener(listener: RejectButtonListener) {
        // CompoundButton toggles before it calls the click listener, so isChecked is already the
        // new state. Calls to reject do not reach the listener.
        setOnClickListener { listener.onClick(isChecked) }
    }
}
