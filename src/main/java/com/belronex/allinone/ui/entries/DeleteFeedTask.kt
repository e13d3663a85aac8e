package com.belronex.allinone.ui.entries

import androidx.appcompat.widget.PopupMenu
import com.belronex.allinone.App
import org.jetbrains.anko.AnkoAsyncContext

internal class DeleteFeedTask(private val owner: DeleteFeedClickListener) : (AnkoAsyncContext<PopupMenu>) -> Unit {
    override fun invoke(ui: AnkoAsyncContext<PopupMenu>) {
        App.db.feedDao().delete(owner.outer.feedWithCount.feed)
        owner.outer.feedWithCount.feed.title?.let { owner.outer.outer.outer!!.fragment.deleteWepLink(it) }
    }
}
