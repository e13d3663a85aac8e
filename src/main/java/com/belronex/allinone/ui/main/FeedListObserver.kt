/*
 * Turns each list of feeds with unread counts from the database into the drawer's feed groups and
 * writes them into MainFragment's feedGroups list and feedAdapter. A made-up row with id -1 comes
 * first and sums the counts of every row. Feeds with no groupId become top-level groups, and each
 * group carries the feeds whose groupId equals its id as sub-feeds. Each time the list changes it
 * also checks a "firsttime" preference, which may start the fragment's server lookup, and then
 * sets the adapter's click and long-click handlers again. The long-click popup runs delete, edit,
 * mark-as-read and full-text changes against App.db inside doAsync, so the list redraws only when
 * the next list arrives.
 */
package com.belronex.allinone.ui.main

import android.app.AlertDialog
import android.content.SharedPreferences
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputEditText
import com.belronex.allinone.App
import com.belronex.allinone.R
import com.belronex.allinone.data.entities.Feed
import com.belronex.allinone.data.entities.FeedWithCount
import com.belronex.allinone.ui.feeds.FeedGroup
import com.belronex.allinone.ui.feeds.FeedListEditActivity
import java.util.ArrayList
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity

/**
 * All writes go to the fragment's own feedGroups and feedAdapter, not to a copy held here. A null
 * sharedpreferences makes the "firsttime" lookup yield null, and the first-time branch is then
 * skipped.
 */
class FeedListObserver(private val fragment: MainFragment, private val sharedpreferences: SharedPreferences?) : Observer<List<FeedWithCount>> {



    /**
     * A null list is ignored. An empty list still produces the single all-entries group, with a
     * count of 0.
     */
    override fun onChanged(allFeeds: List<FeedWithCount>?) {
        allFeeds?.also { it ->
            val feedGroups = mutableListOf<FeedGroup>()

            // All entries
            val allEntriesFeedWithCount = FeedWithCount(feed = Feed().also {
                it.id = -1
                it.title = fragment.getString(R.string.all_entries)
            }, entryCount = it.fold(0, { count, feedWithCount -> count + feedWithCount.entryCount }))
            feedGroups.add(FeedGroup(
                    feedWithCount = allEntriesFeedWithCount,
                    subFeeds = emptyList()
            ))

            // Buckets the rows by groupId, with top-level rows under the null key. Within each
            // bucket the rows keep the order of the emitted list.
            val feeds: MutableMap<Long?, MutableList<FeedWithCount>> = mutableMapOf()
            it.forEach {
                val group = feeds.getOrPut(it.feed.groupId, { mutableListOf() })
                group.add(it)
            }

            // Only the rows in the null bucket become groups. A feed whose groupId matches no
            // top-level id is not shown. For example, A(id 1, no group), B(id 2, group 1) and C(id
            // 3, group 9) give one group, A with sub-feed B, and C does not appear.
            val feedsWithoutGroup = feeds[null]
            if (feedsWithoutGroup != null) {
                val groups = ArrayList<FeedGroup>(feedsWithoutGroup.size)
                feedsWithoutGroup.forEach { group ->
                    groups.add(FeedGroup(
                            feedWithCount = group,
                            subFeeds = feeds[group.feed.id] ?: emptyList()))
                }
                feedGroups.addAll(groups)
            }
            // The default is "0", and only the value "1" starts getWebsiteUser. The value is first
            // rewritten to "2" with a synchronous commit. This observer runs on every database
            // change, so this keeps later lists from sending the request again.
            val readystatus = sharedpreferences?.getString("firsttime","0")
            if(readystatus.equals("1"))
            {
                val editor = sharedpreferences?.edit()
                editor?.putString("firsttime", "2")

                editor?.commit()
                fragment.getWebsiteUser()
            }
            // We set the feed list only if it is different
            if (fragment.hasFeedGroupsChanged(fragment.feedGroups, feedGroups)) {
                fragment.feedGroups.clear()
                fragment.feedGroups.addAll(feedGroups)
                fragment.feedAdapter.notifyParentDataSetChanged(true)
                fragment.hasFetchingError()



            }
            // These handlers are set anew on every list. Each one acts on the row the adapter
            // passes at click time.
            fragment.feedAdapter.onFeedClick { _, feedWithCount ->
                fragment.goToEntriesList(feedWithCount.feed)
            }

            fragment.feedAdapter.onFeedLongClick { view, feedWithCount ->
                fragment.requireActivity()?.let { activity ->
                    PopupMenu(activity, view).apply {
                        // Every branch only starts the work and returns. Database writes run on a
                        // doAsync background thread, and the screen changes only when the observed
                        // query emits again. The listener always returns true, so the click counts
                        // as handled.
                        setOnMenuItemClickListener {
                            when (it.itemId) {
                                // Delete asks for confirmation first, showing a different question
                                // for a group than for a feed. The Feed passed to delete is the
                                // one from the clicked row.
                                R.id.delete -> AlertDialog.Builder(fragment.requireActivity())
                                        .setTitle(feedWithCount.feed.title)
                                        .setMessage(if (feedWithCount.feed.isGroup) R.string.question_delete_group else R.string.question_delete_feed)
                                        .setPositiveButton(android.R.string.yes) { di, i ->
                                            doAsync {
                                                App.db.feedDao().delete(feedWithCount.feed)
                                            }
                                        }
                                        .setNegativeButton(android.R.string.no, null).show()
                                R.id.edit_feed -> {
                                    // A fresh dialog view is inflated for each edit and filled
                                    // with the title. For a feed it also gets the link; for a
                                    // group the link field is hidden.
                                    val feedView = fragment.layoutInflater.inflate(R.layout.dialog_edit_feed, null, false)
                                    feedView.findViewById<TextInputEditText>(R.id.feed_name).setText(feedWithCount.feed.title)
                                    if (feedWithCount.feed.isGroup) {
                                        feedView.findViewById<View>(R.id.feed_link).visibility = View.GONE
                                    } else {
                                        feedView.findViewById<TextInputEditText>(R.id.feed_link).setText(feedWithCount.feed.link)
                                    }
                                    AlertDialog.Builder(fragment.requireActivity())
                                            .setTitle(R.string.menu_edit_feed)
                                            .setView(feedView)
                                            .setPositiveButton(android.R.string.ok) { dialogInterface, i ->
                                                val feedName = feedView.findViewById<TextInputEditText>(R.id.feed_name).text.toString()
                                                val feedLink = feedView.findViewById<TextInputEditText>(R.id.feed_link).text.toString()
                                                // Saves only when the name is not blank and either
                                                // the link is not blank or the row is a group. For
                                                // example, a feed named "News" with an empty link is
                                                // not saved, and the dialog just closes.
                                                if (!feedName.isBlank() && (!feedLink.isBlank() || feedWithCount.feed.isGroup)) {
                                                    doAsync {
                                                        // The title and link are set on copy(), not on the
                                                        // row's own Feed object, which the adapter's list
                                                        // still holds. The change comes back to the screen
                                                        // through this observer.
                                                        val feed = feedWithCount.feed.copy()
                                                        feed.title = feedName
                                                        if (!feedWithCount.feed.isGroup) { // A link is not necessary for a group
                                                            feed.link = feedLink
                                                        }
                                                        App.db.feedDao().update(feed)
                                                    }
                                                }
                                            }
                                            .setNegativeButton(android.R.string.cancel, null).show()
                                }
                                R.id.reorder -> fragment.requireActivity().startActivity<FeedListEditActivity>()
                                // Picks the query by row. Id -1 uses markAllAsRead, a group uses
                                // markGroupAsRead with the group id, and a plain feed uses
                                // markAsRead with its own id.
                                R.id.mark_as_read -> doAsync {
                                    when {
                                        feedWithCount.feed.id == -1L -> {
                                            App.db.entryDao().markAllAsRead()
                                        }
                                        feedWithCount.feed.isGroup -> {
                                            App.db.entryDao().markGroupAsRead(feedWithCount.feed.id)
                                        }
                                        else -> {
                                            App.db.entryDao().markAsRead(feedWithCount.feed.id)
                                        }
                                    }
                                }
                                R.id.enable_full_text_retrieval -> doAsync {
                                    App.db.feedDao().enableFullTextRetrieval(feedWithCount.feed.id)
                                }
                                R.id.disable_full_text_retrieval -> doAsync {
                                    App.db.feedDao().disableFullTextRetrieval(feedWithCount.feed.id)
                                }
                            }
                            true
                        }
                        // The menu is inflated after the listener is set and before show(), then
                        // trimmed for the row. The all-entries row hides edit, delete, reorder and
                        // both full-text items. A group hides both full-text items. A feed shows
                        // only the full-text item that flips its current retrieveFullText value.
                        inflate(R.menu.menu_drawer_feed)
                        if (feedWithCount.feed.id == -1L) {
                            menu.findItem(R.id.edit_feed).isVisible = false
                            menu.findItem(R.id.delete).isVisible = false
                            menu.findItem(R.id.reorder).isVisible = false
                            menu.findItem(R.id.enable_full_text_retrieval).isVisible = false
                            menu.findItem(R.id.disable_full_text_retrieval).isVisible = false
                        } else if (feedWithCount.feed.isGroup) {
                            menu.findItem(R.id.enable_full_text_retrieval).isVisible = false
                            menu.findItem(R.id.disable_full_text_retrieval).isVisible = false
                        } else if (feedWithCount.feed.retrieveFullText) {
                            menu.findItem(R.id.enable_full_text_retrieval).isVisible = false
                        } else {
                            menu.findItem(R.id.disable_full_text_retrieval).isVisible = false
                        }
                    }.show()
                }
            }
        }
    }
}
