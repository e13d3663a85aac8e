/*
 * Room queries over entries. The observe queries return LiveData that re-emits on table changes
 * and list newest entries first, with the id as tie-breaker.
 */
package com.belronex.allinone.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.belronex.allinone.data.entities.Entry
import com.belronex.allinone.data.entities.EntryWithFeed

@Dao
interface EntryDao {
    /**
     * The inner join drops any entry whose feedId has no feed row, and supplies feedTitle for
     * EntryWithFeed.
     */
    @Query("SELECT entries.*, feeds.title AS feedTitle FROM entries INNER JOIN feeds ON entries.feedId = feeds.id ORDER BY entries.date DESC, entries.id DESC")
    fun observeAll(): LiveData<List<EntryWithFeed>>

    @Query("SELECT entries.*, feeds.title AS feedTitle FROM entries INNER JOIN feeds ON entries.feedId = feeds.id WHERE entries.feedId = :feedId ORDER BY entries.date DESC, entries.id DESC")
    fun observeByFeed(feedId: Long): LiveData<List<EntryWithFeed>>

    /**
     * Group entries are found through the feed's groupId, so only feeds directly inside that group
     * are included.
     */
    @Query("SELECT entries.*, feeds.title AS feedTitle FROM entries INNER JOIN feeds ON entries.feedId = feeds.id WHERE feeds.groupId = :groupId ORDER BY entries.date DESC, entries.id DESC")
    fun observeByGroup(groupId: Long): LiveData<List<EntryWithFeed>>

    @get:Query("SELECT * FROM entries")
    val all: List<Entry>

    /**
     * Used as a duplicate check before insert; the unique (feedId, link) index also makes a
     * duplicate insert be ignored silently.
     */
    @Query("SELECT * FROM entries WHERE feedId = :feedId AND link = :link")
    fun findByLink(feedId: Long, link: String): Entry?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(vararg entries: Entry)

    @Query("UPDATE entries SET favorite = 1 WHERE id = :id")
    fun markAsFavorite(id: Long)

    @Query("UPDATE entries SET favorite = 0 WHERE id = :id")
    fun markAsNotFavorite(id: Long)

    @Query("UPDATE entries SET read = 1")
    fun markAllAsRead()

    /**
     * Marks entries of every feed whose groupId is this group, the same set observeByGroup shows.
     */
    @Query("UPDATE entries SET read = 1 WHERE feedId IN (SELECT id FROM feeds WHERE groupId = :groupId)")
    fun markGroupAsRead(groupId: Long)

    @Query("UPDATE entries SET read = 1 WHERE feedId = :feedId")
    fun markAsRead(feedId: Long)
}
