package com.belronex.allinone.ui.entries

import androidx.appcompat.widget.PopupMenu
import com.belronex.allinone.App
import org.jetbrains.anko.AnkoAsyncContext

internal class FeedRenameTask(private val owner: FeedEditClickListener, private val newName: String, private val newLink: String) : (AnkoAsyncContext<PopupMenu>) -> Unit {
    override fun invoke(ui: AnkoAsyncContext<PopupMenu>) {
        val update = owner.outer.feedWithCount.feed.copy()
        update.title = newName
        if (!owner.outer.feedWithCount.feed.isGroup) {
            update.link = newLink
        }
        App.db.feedDao().update(update)
    }
}
