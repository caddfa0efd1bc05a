/*
 * A SwitchCompat that maps checked to ALLOWED and unchecked to DISALLOWED. It reports changes to a
 * single listener, and setStatus can change it from code without telling that listener.
 */
package com.fenmelio.appconsentv3.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsentv3.ui.listener.SwitchViewListener

/** A switch for an allowed / disallowed status. */
class SwitchView(context: Context, attrs: AttributeSet?) : SwitchCompat(context, attrs) {
    private var listener: SwitchViewListener? = null
    /**
     * True only while setStatus is applying a status without notify.
     */
    private var silent = false

    init {
        // This fires for user toggles and for isChecked changes made from code, but only when the
        // state actually flips. silent filters out the changes made from code.
        setOnCheckedChangeListener { _, checked ->
            if (!silent) listener?.onSwitchChanged(if (checked) ConsentStatus.ALLOWED else ConsentStatus.DISALLOWED)
        }
    }

    /** Shows the status; the listener hears of it only with notify. */
    fun setStatus(status: ConsentStatus, notify: Boolean) {
        silent = !notify
        // Any status other than ALLOWED, UNDEFINED included, shows unchecked. Example:
        // setStatus(ALLOWED, false) on an unchecked switch sets silent, flips the switch, skips
        // the listener, then clears silent.
        isChecked = status == ConsentStatus.ALLOWED
        silent = false
    }

    fun setSwitchListener(listener: SwitchViewListener) {
        this.listener = listener
    }
}
