package com.fenmelio.appconsent.core.provider

import android.content.SharedPreferences
import com.fenmelio.appconsent.core.dao.StateDao
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Consent flags beside the State, in the same preferences. */
class ConsentProvider(private val prefs: SharedPreferences) {
    private val gson = Gson()

    /** Drops the stored State: the notice is to be answered again. */
    fun clearConsents() {
        prefs.edit().remove(StateDao.KEY).remove(NEED_TO_UPDATE).commit()
    }

    fun setNeedToUpdate(needToUpdate: Boolean) {
        prefs.edit().putBoolean(NEED_TO_UPDATE, needToUpdate).commit()
    }

    fun isNeedToUpdate(): Boolean = prefs.getBoolean(NEED_TO_UPDATE, false)

    fun getFloatingPurposes(): Map<String, Boolean> =
        prefs.getString(FLOATING, null)?.let { gson.fromJson(it, object : TypeToken<Map<String, Boolean>>() {}.type) }
            ?: emptyMap()

    /** Stores them, with the time they are waiting to be sent since. */
    fun setFloatingPurposes(purposes: Map<String, Boolean>) {
        prefs.edit().putString(FLOATING, gson.toJson(purposes)).putLong(FLOATING_TIME, System.currentTimeMillis()).commit()
    }

    /** 0 when nothing waits to be sent. */
    fun getSaveFloatingTime(): Long = prefs.getLong(FLOATING_TIME, 0)

    fun clearSaveFloatingTime() {
        prefs.edit().remove(FLOATING_TIME).commit()
    }

    private companion object {
        const val NEED_TO_UPDATE = "needToUpdate"
        const val FLOATING = "floatingPurposes"
        const val FLOATING_TIME = "saveFloatingTime"
    }
}
