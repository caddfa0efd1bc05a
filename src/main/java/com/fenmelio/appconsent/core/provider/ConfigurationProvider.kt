/*
 * Reads the host app's optional JSON configuration asset into a Configuration, returning null when
 * the asset is absent.
 */
package com.fenmelio.appconsent.core.provider

import android.content.Context
import com.fenmelio.appconsent.core.model.api.proto.Configuration
import com.google.gson.Gson
import java.io.FileNotFoundException

/** The configuration the host app ships in its assets, if any. */
class ConfigurationProvider(private val context: Context) {
    fun getConfiguration(): Configuration? = try {
        // Any failure other than a missing asset, such as malformed JSON, reaches the caller.
        context.assets.open(ASSET).reader().use { Gson().fromJson(it, Configuration::class.java) }
    } catch (e: FileNotFoundException) {
        null
    }

    private companion object {
        const val ASSET = "appconsent_configuration.json"
    }
}
