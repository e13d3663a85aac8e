/*
 * Shows a popup menu anchored at a long-pressed feed row. Implementing the (View, FeedWithCount)
 * function type lets FeedAdapter take it as its long-click listener. Each press builds a
 * NotificationFeedMenu bound to that row's feed.
 */
package com.belronex.allinone.ui.entries

import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.belronex.allinone.R
import com.belronex.allinone.data.entities.FeedWithCount

/**
 * Opens the edit/delete menu of a website in EntriesFragment's list.
 */
internal class NotificationFeedLongClickAction(internal val callback: NotificationsCallback) : (View, FeedWithCount) -> Unit {

    override fun invoke(v: View, feedWithCount: FeedWithCount) {
        val popupMenu = PopupMenu(callback.fragment.requireActivity(), v)
        popupMenu.inflate(R.menu.menu_website)
        popupMenu.setOnMenuItemClickListener(NotificationFeedMenu(this, feedWithCount, popupMenu))
        popupMenu.show()
    }
}
