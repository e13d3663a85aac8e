/*
 * Room queries over feeds. Lists are ordered by displayPriority, then id, so equal priorities keep
 * insertion order.
 */
package com.belronex.allinone.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.belronex.allinone.data.entities.Feed
import com.belronex.allinone.data.entities.FeedWithCount

@Dao
interface FeedDao {
    /**
     * The correlated subquery counts only unread entries per feed; a feed with none still appears
     * with entryCount 0.
     */
    @get:Query("SELECT feeds.*, (SELECT COUNT(*) FROM entries WHERE entries.feedId = feeds.id AND entries.read = 0) AS entryCount FROM feeds ORDER BY displayPriority, id")
    val observeAllWithCount: LiveData<List<FeedWithCount>>

    @get:Query("SELECT * FROM feeds ORDER BY displayPriority, id")
    val all: List<Feed>

    /**
     * Groups hold no link of their own, so refreshes take only this list.
     */
    @get:Query("SELECT * FROM feeds WHERE isGroup = 0 ORDER BY displayPriority, id")
    val allNonGroupFeeds: List<Feed>

    @Query("SELECT * FROM feeds WHERE id = :id")
    fun findById(id: Long): Feed?

    @Insert
    fun insert(vararg feeds: Feed)

    @Update
    fun update(vararg feeds: Feed)

    @Delete
    fun delete(vararg feeds: Feed)

    @Query("UPDATE feeds SET retrieveFullText = 1 WHERE id = :feedId")
    fun enableFullTextRetrieval(feedId: Long)

    @Query("UPDATE feeds SET retrieveFullText = 0 WHERE id = :feedId")
    fun disableFullTextRetrieval(feedId: Long)

    /**
     * Set true when a fetch or parse fails and false after a successful read.
     */
    @Query("UPDATE feeds SET fetchError = :error WHERE id = :feedId")
    fun setFetchError(feedId: Long, error: Boolean)
}
