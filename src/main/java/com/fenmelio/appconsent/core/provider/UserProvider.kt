package com.fenmelio.appconsent.core.provider

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Who the user is to the backend, and the host app's ids for them. */
class UserProvider(private val prefs: SharedPreferences) {
    private val gson = Gson()

    /** Blank while none is stored. */
    fun getUserId(): String = prefs.getString(USER_ID, "") ?: ""

    fun setUserId(userId: String) {
        prefs.edit().putString(USER_ID, userId).commit()
    }

    /** The user id is the device's advertising id (tracking is not limited). */
    fun isUserIdAdId(): Boolean = prefs.getBoolean(USER_ID_IS_AD_ID, false)

    fun setUserIdIsAdId(isAdId: Boolean) {
        prefs.edit().putBoolean(USER_ID_IS_AD_ID, isAdId).commit()
    }

    fun getExternalIds(): Map<String, String> =
        prefs.getString(EXTERNAL_IDS, null)?.let { gson.fromJson(it, object : TypeToken<Map<String, String>>() {}.type) }
            ?: emptyMap()

    fun setExternalIds(ids: Map<String, String>) {
        prefs.edit().putString(EXTERNAL_IDS, gson.toJson(ids)).commit()
    }

    private companion object {
        const val USER_ID = "userId"
        const val USER_ID_IS_AD_ID = "userIdIsAdId"
        const val EXTERNAL_IDS = "externalIds"
    }
}
