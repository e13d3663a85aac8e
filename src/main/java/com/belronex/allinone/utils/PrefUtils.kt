/*
 * Context extensions that read and write the default shared preferences. The write uses apply, so
 * the in-memory value changes at once while the disk write is queued in the background.
 */
package com.belronex.allinone.utils

import android.content.Context
import android.preference.PreferenceManager

fun Context.putPrefBoolean(key: String, value: Boolean) =
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(key, value).apply()

fun Context.getPrefBoolean(key: String, defValue: Boolean) =
        PreferenceManager.getDefaultSharedPreferences(this).getBoolean(key, defValue)

fun Context.getPrefString(key: String, defValue: String): String =
        PreferenceManager.getDefaultSharedPreferences(this).getString(key, defValue) ?: defValue
