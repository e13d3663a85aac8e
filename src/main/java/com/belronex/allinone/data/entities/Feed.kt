package com.belronex.allinone.data.entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A website read as a feed, or a group of them (isGroup). Feeds of a group carry its id as groupId.
 */
@Entity(tableName = "feeds",
        indices = [Index(value = ["groupId"])],
        foreignKeys = [ForeignKey(entity = Feed::class,
                parentColumns = ["id"],
                childColumns = ["groupId"],
                onDelete = ForeignKey.CASCADE)])
data class Feed(
        @PrimaryKey(autoGenerate = true)
        var id: Long = 0L,
        var link: String = "",
        var title: String? = null,
        var groupId: Long? = null,
        var isGroup: Boolean = false,
        var displayPriority: Int = 0,
        var retrieveFullText: Boolean = false,
        var fetchError: Boolean = false)
