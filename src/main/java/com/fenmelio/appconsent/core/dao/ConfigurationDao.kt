package com.fenmelio.appconsent.core.dao

import android.content.SharedPreferences

/** Where a configuration from the backend would be kept; the screens' theme comes from the assets' one. */
class ConfigurationDao(prefs: SharedPreferences)
