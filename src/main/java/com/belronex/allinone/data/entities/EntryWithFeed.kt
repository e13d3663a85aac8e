package com.belronex.allinone.data.entities

import androidx.room.Embedded

/**
 * An entry with the title of its feed, for the entries list.
 */
data class EntryWithFeed(
        @Embedded
        var entry: Entry,
        var feedTitle: String? = null)
