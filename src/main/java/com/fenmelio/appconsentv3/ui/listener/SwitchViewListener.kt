/*
 * Callback receiving the ConsentStatus a switch was changed to.
 */
package com.fenmelio.appconsentv3.ui.listener

import com.fenmelio.appconsent.core.model.ConsentStatus

interface SwitchViewListener {
    fun onSwitchChanged(newStatus: ConsentStatus)
}
