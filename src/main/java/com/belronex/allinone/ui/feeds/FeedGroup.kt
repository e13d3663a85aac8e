package com.belronex.allinone.ui.feeds

import com.belronex.allinone.data.entities.FeedWithCount

/**
 * A top-level row of the feed list with the feeds grouped under it.
 */
data class FeedGroup(val feedWithCount: FeedWithCount, val subFeeds: List<FeedWithCount>)
