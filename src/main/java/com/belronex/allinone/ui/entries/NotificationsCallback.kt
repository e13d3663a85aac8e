package com.belronex.allinone.ui.entries

import androidx.lifecycle.Observer
import com.belronex.allinone.data.entities.FeedWithCount
import com.belronex.allinone.ui.feeds.FeedGroup

/**
 * Fills EntriesFragment's list of websites from each database emission: the top-level feeds with
 * their sub-feeds. A tap opens the website, a long press its menu.
 */
class NotificationsCallback(internal val fragment: EntriesFragment) : Observer<List<FeedWithCount>> {

    override fun onChanged(allFeeds: List<FeedWithCount>?) {
        val feeds = allFeeds?.groupBy { it.feed.groupId } ?: return
        val feedGroups = feeds[null].orEmpty().map { FeedGroup(it, feeds[it.feed.id].orEmpty()) }
        if (feedGroups != fragment.feedGroups) {
            fragment.feedGroups.clear()
            fragment.feedGroups.addAll(feedGroups)
            fragment.feedAdapter.notifyParentDataSetChanged(true)
        }
        fragment.feedAdapter.onFeedClick(NotificationFeedClickAction(this))
        fragment.feedAdapter.onFeedLongClick(NotificationFeedLongClickAction(this))
    }
}
