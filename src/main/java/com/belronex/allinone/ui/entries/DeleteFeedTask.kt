/*
 * Background block that removes a feed from the local database and then asks the entries fragment
 * to delete the matching web link.
 */
package com.belronex.allinone.ui.entries

import androidx.appcompat.widget.PopupMenu
import com.belronex.allinone.App
import org.jetbrains.anko.AnkoAsyncContext

internal class DeleteFeedTask(private val listener: DeleteFeedClickListener) : (AnkoAsyncContext<PopupMenu>) -> Unit {
    override fun invoke(ui: AnkoAsyncContext<PopupMenu>) {
        // The local row is deleted first, whether or not the remote call happens.
        App.db.feedDao().delete(listener.menu.feedWithCount.feed)
        // A feed with a null title skips the remote deletion entirely.
        listener.menu.feedWithCount.feed.title?.let { listener.menu.longClickAction.callback.fragment.deleteWepLink(it) }
    }
}
