package com.belronex.allinone.data.entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * An item of a feed. A feed holds each link once; deleting the feed deletes its entries.
 */
@Entity(tableName = "entries",
        indices = [Index(value = ["feedId", "link"], unique = true)],
        foreignKeys = [ForeignKey(entity = Feed::class,
                parentColumns = ["id"],
                childColumns = ["feedId"],
                onDelete = ForeignKey.CASCADE)])
data class Entry(
        @PrimaryKey(autoGenerate = true)
        var id: Long = 0L,
        var feedId: Long = 0L,
        var link: String? = null,
        var title: String? = null,
        var text: String? = null,
        var date: Long = 0L,
        var read: Boolean = false,
        var favorite: Boolean = false)
