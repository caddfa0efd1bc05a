/*
 * Entry screen that asks the core for the notice, forcing a reload when EXTRA_FORCE is set. It
 * then opens either the geolocation notice or the regular notice, or shows the generic error
 * toast, and finishes itself in both cases.
 */
package com.fenmelio.appconsentv3.ui.ui.load

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.fenmelio.appconsentv3.ui.AppConsentActivity
import com.fenmelio.appconsentv3.ui.R
import com.fenmelio.appconsentv3.ui.di.UIInjector
import com.fenmelio.appconsentv3.ui.ui.geolocation.GeolocationActivity
import com.fenmelio.appconsentv3.ui.ui.notice.NoticeActivity

/** Loads the notice, then opens the notice or the geolocation notice; a failure shows the generic error. */
class LoadActivity : AppConsentActivity() {

    companion object {
        private const val EXTRA_FORCE = "extra_force"
        private const val EXTRA_GEOLOCATION = "extra_geolocation"

        fun getStartIntent(context: Context, force: Boolean, geolocation: Boolean = false): Intent =
            Intent(context, LoadActivity::class.java).apply {
                putExtra(EXTRA_FORCE, force)
                putExtra(EXTRA_GEOLOCATION, geolocation)
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK; an Activity context keeps the default task.
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.appconsent_v3_activity_load)
        val geolocation = intent.getBooleanExtra(EXTRA_GEOLOCATION, false)
        // Missing extras default to false, which means no forced reload and the regular notice.
        UIInjector.provideAppConsentCore().getNotice(intent.getBooleanExtra(EXTRA_FORCE, false), {
            startActivity(Intent(this, if (geolocation) GeolocationActivity::class.java else NoticeActivity::class.java))
            // Finishing the loader means pressing back on the notice leaves the flow instead of
            // landing on this screen again.
            finish()
        }, {
            Toast.makeText(this, R.string.appconsent_generic_error, Toast.LENGTH_LONG).show()
            finish()
        })
    }
}
