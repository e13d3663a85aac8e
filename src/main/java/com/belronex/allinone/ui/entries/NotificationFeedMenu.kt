/*
 * Handles a pick from a feed row's popup menu. Delete opens a yes/no dialog whose message depends
 * on whether the feed is a group. Edit inflates the edit-feed form, prefilled with the feed's
 * title and link. In both cases the work is left to the dialog's positive button, whose listener
 * gets this menu, and for edit also the form view.
 */
package com.belronex.allinone.ui.entries

import android.app.AlertDialog
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import com.google.android.material.textfield.TextInputEditText
import com.belronex.allinone.R
import com.belronex.allinone.data.entities.FeedWithCount

/**
 * A website's long-press menu: delete asks first, edit shows the name and address to change.
 */
internal class NotificationFeedMenu(internal val longClickAction: NotificationFeedLongClickAction, internal val feedWithCount: FeedWithCount, internal val popupMenu: PopupMenu) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // requireActivity throws if the fragment has been detached by the time an item is picked.
        val activity = longClickAction.callback.fragment.requireActivity()
        when (item.itemId) {
            R.id.delete -> AlertDialog.Builder(activity)
                    .setTitle(feedWithCount.feed.title)
                    .setMessage(if (feedWithCount.feed.isGroup) R.string.question_delete_group else R.string.question_delete_feed)
                    .setPositiveButton(android.R.string.yes, DeleteFeedClickListener(this))
                    .setNegativeButton(android.R.string.no, null).show()
            R.id.edit_feed -> {
                val input = activity.layoutInflater.inflate(R.layout.dialog_edit_feed, null, false)
                input.findViewById<TextInputEditText>(R.id.feed_name).setText(feedWithCount.feed.title)
                input.findViewById<TextInputEditText>(R.id.feed_link).setText(feedWithCount.feed.link)
                AlertDialog.Builder(activity)
                        .setTitle(R.string.menu_edit_feed)
                        .setView(input)
                        .setPositiveButton(android.R.string.ok, FeedEditClickListener(this, input))
                        .setNegativeButton(android.R.string.cancel, null).show()
            }
        }
        // Returns true for every item, even one that neither branch matches, so the popup treats
        // the click as consumed.
        return true
    }
}
