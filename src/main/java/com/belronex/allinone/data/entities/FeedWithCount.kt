package com.belronex.allinone.data.entities

import androidx.room.Embedded

/**
 * A feed with the number of its unread entries.
 */
data class FeedWithCount(
        @Embedded
        var feed: Feed,
        var entryCount: Int = 0)
