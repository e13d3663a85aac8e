/*
 * Room database over the feeds and entries tables at schema version 1, stored in the file named by
 * DATABASE_NAME and built by createDatabase; feedDao and entryDao are its only accessors.
 */
package com.belronex.allinone.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.belronex.allinone.data.entities.Entry
import com.belronex.allinone.data.entities.Feed

@Database(entities = [Feed::class, Entry::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun feedDao(): FeedDao

    abstract fun entryDao(): EntryDao

    companion object {
        private const val DATABASE_NAME = "db"

        fun createDatabase(context: Context): AppDatabase =
                Room.databaseBuilder(context, AppDatabase::class.java, DATABASE_NAME).build()
    }
}
