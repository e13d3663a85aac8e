package com.belronex.allinone.ui.entries

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.belronex.allinone.R
import com.belronex.allinone.data.entities.FeedWithCount
import com.belronex.allinone.ui.views.EmptyRecyclerView
import org.jetbrains.anko.find

internal class NotificationFeedClickAction(private val outer: NotificationsCallback) : (View, FeedWithCount) -> Unit {

    override fun invoke(v: View, feed: FeedWithCount) {
        outer.fragment.goToEntriesList(feed.feed)
        outer.fragment.closeDrawer()
        outer.fragment.view!!.find<ConstraintLayout>(R.id.note).visibility = View.GONE
        (outer.fragment.view!!.find(R.id.add_feed_fabs) as FloatingActionButton).visibility = View.GONE
        (outer.fragment.view!!.find(R.id.recycler_view) as EmptyRecyclerView).visibility = View.VISIBLE
        (outer.fragment.view!!.find(R.id.read_all_fab) as FloatingActionButton).visibility = View.VISIBLE
    }
}
