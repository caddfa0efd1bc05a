package com.fenmelio.appconsent.core.dao

import android.content.SharedPreferences
import com.fenmelio.appconsent.core.model.reducer.State
import com.google.gson.Gson

/** The notice and the decisions, kept as JSON in the library's preferences. */
class StateDao(private val prefs: SharedPreferences) {
    private val gson = Gson()

    /** An empty State while nothing is stored. */
    fun getState(): State =
        prefs.getString(KEY, null)?.let { gson.fromJson(it, State::class.java) } ?: State()

    fun save(state: State): Boolean = prefs.edit().putString(KEY, gson.toJson(state)).commit()

    companion object {
        const val KEY = "state"
    }
}
