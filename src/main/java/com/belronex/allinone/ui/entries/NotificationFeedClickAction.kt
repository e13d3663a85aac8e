/*
 * Runs when a feed is tapped in the drawer. It opens that feed's entries, closes the drawer, and
 * switches the fragment from its empty state to the list.
 */
package com.belronex.allinone.ui.entries

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.belronex.allinone.R
import com.belronex.allinone.data.entities.FeedWithCount
import com.belronex.allinone.ui.views.EmptyRecyclerView
import org.jetbrains.anko.find

internal class NotificationFeedClickAction(private val callback: NotificationsCallback) : (View, FeedWithCount) -> Unit {

    override fun invoke(v: View, feed: FeedWithCount) {
        // Navigation and closing the drawer happen before the views change, and each view lookup
        // below needs the fragment view.
        callback.fragment.goToEntriesList(feed.feed)
        callback.fragment.closeDrawer()
        // Each lookup throws if the fragment view is gone. The note and add-feed button are
        // hidden, and the list and read-all button are shown.
        callback.fragment.view!!.find<ConstraintLayout>(R.id.note).visibility = View.GONE
        callback.fragment.view!!.find<FloatingActionButton>(R.id.add_feed_fabs).visibility = View.GONE
        callback.fragment.view!!.find<EmptyRecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
        callback.fragment.view!!.find<FloatingActionButton>(R.id.read_all_fab).visibility = View.VISIBLE
    }
}
