/*
 * Background block that saves an entry's current favorite flag to the database by id.
 */
package com.belronex.allinone.ui.entries

import com.belronex.allinone.App
import com.belronex.allinone.data.entities.EntryWithFeed
import org.jetbrains.anko.AnkoAsyncContext

internal class FavoriteToggleTask(private val entryWithFeed: EntryWithFeed) : (AnkoAsyncContext<EntriesFragment>) -> Unit {
    override fun invoke(it: AnkoAsyncContext<EntriesFragment>) {
        // Reads the in-memory flag as it stands and writes that same state, calling markAsFavorite
        // when true and markAsNotFavorite when false.
        if (entryWithFeed.entry.favorite) {
            App.db.entryDao().markAsFavorite(entryWithFeed.entry.id)
        } else {
            App.db.entryDao().markAsNotFavorite(entryWithFeed.entry.id)
        }
    }
}
