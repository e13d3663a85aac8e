/*
 * Background block that saves a renamed feed, and for non-group feeds also saves the new link.
 */
package com.belronex.allinone.ui.entries

import androidx.appcompat.widget.PopupMenu
import com.belronex.allinone.App
import org.jetbrains.anko.AnkoAsyncContext

internal class FeedRenameTask(private val listener: FeedEditClickListener, private val newName: String, private val newLink: String) : (AnkoAsyncContext<PopupMenu>) -> Unit {
    override fun invoke(ui: AnkoAsyncContext<PopupMenu>) {
        // Edits a copy, so the feed object held by the menu is not changed before the update.
        val update = listener.menu.feedWithCount.feed.copy()
        update.title = newName
        // Groups keep their stored link, which matches the blank link that the edit listener
        // allows for them.
        if (!listener.menu.feedWithCount.feed.isGroup) {
            update.link = newLink
        }
        App.db.feedDao().update(update)
    }
}
