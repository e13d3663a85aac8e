/*
 * Runs once at process start: it exposes the application context and a single database as static
 * members for other code, and resets the stored "is_refreshing" flag to false.
 */
package com.belronex.allinone

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

import com.belronex.allinone.data.AppDatabase
import com.belronex.allinone.utils.putPrefBoolean

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set before the database is built, because createDatabase receives this context.
        context = applicationContext
        db = AppDatabase.createDatabase(context)
        context.putPrefBoolean("is_refreshing", false)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context
        lateinit var db: AppDatabase
    }

}
