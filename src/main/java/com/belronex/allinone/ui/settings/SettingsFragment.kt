/*
 * Loads the preference screen from R.xml.settings and reacts to changes. Changes to the refresh
 * enable flag or interval reschedule AutoRefreshJobService once the new value is saved. A theme
 * change closes the task's activities and starts MainActivity again.
 */
package com.belronex.allinone.ui.settings

import android.os.Bundle
import android.preference.Preference
import android.preference.PreferenceFragment
import com.belronex.allinone.R
import com.belronex.allinone.service.AutoRefreshJobService
import com.belronex.allinone.ui.main.MainActivity
import org.jetbrains.anko.startActivity

class SettingsFragment : PreferenceFragment() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addPreferencesFromResource(R.xml.settings)

        // auto refresher
        findPreference("refresh_enabled")?.onPreferenceChangeListener = onRefreshChangeListener
        findPreference("refresh_interval")?.onPreferenceChangeListener = onRefreshChangeListener

        findPreference("theme")?.onPreferenceChangeListener = object : Preference.OnPreferenceChangeListener {
            override fun onPreferenceChange(preference: Preference?, newValue: Any?): Boolean {

                // Closing every activity of this affinity before starting MainActivity recreates
                // the screens afterwards, so they are built again after the theme change.
                activity.finishAffinity()
                startActivity<MainActivity>()
                // Returning true lets the new theme value be saved.
                return true
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    // on refresh changed
    private val onRefreshChangeListener = object : Preference.OnPreferenceChangeListener {
        // This runs before the new value is saved, so initAutoRefresh, which reads the saved
        // value, is posted to run after it.
        override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
            // When the fragment has no view, nothing is scheduled and the job is not
            // reinitialised.
            view?.post { AutoRefreshJobService.initAutoRefresh(preference.context) }
            return true
        }
    }

}
