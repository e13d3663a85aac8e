/*
 * Picks the dark or light app theme from the stored "theme" preference. Only the exact value DARK
 * selects dark; any other value, or none, gives light.
 */
package com.belronex.allinone.utils

import android.app.Activity
import com.belronex.allinone.R

private fun Activity.isDarkTheme() = getPrefString("theme", "LIGHT") == "DARK"

fun setupTheme(activity: Activity) =
        activity.setTheme(if (activity.isDarkTheme()) R.style.AppTheme_Dark else R.style.AppTheme_Light)

fun Activity.setupNoActionBarTheme() =
        setTheme(if (isDarkTheme()) R.style.AppTheme_Dark_NoActionBar else R.style.AppTheme_Light_NoActionBar)
