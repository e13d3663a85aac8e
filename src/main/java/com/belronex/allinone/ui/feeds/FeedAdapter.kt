/*
 * Flattens the owner's feed groups into one row per feed, with each group's feed before its
 * sub-feeds. Each row is bound with its title, unread count, indentation and selection highlight.
 * onFeedClick and onFeedLongClick store one handler each, read when a row is touched, so a newer
 * handler replaces the older one for all rows. A tap first records the feed as selected, which
 * redraws every row, and then calls the click handler.
 */
package com.belronex.allinone.ui.feeds

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belronex.allinone.R
import com.belronex.allinone.data.entities.FeedWithCount

/**
 * Shows each feed group followed by its sub-feeds, with their unread counts. The list it is built
 * from is refilled by its owner, who then calls notifyParentDataSetChanged.
 */
class FeedAdapter(private val feedGroups: List<FeedGroup>) : RecyclerView.Adapter<FeedAdapter.FeedViewHolder>() {

    var selectedItemId = -2L
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private var feedClickListener: ((View, FeedWithCount) -> Unit)? = null
    private var feedLongClickListener: ((View, FeedWithCount) -> Unit)? = null

    /**
     * Recomputed on every access, so it follows the owner's list after a refill; for example,
     * groups A(A1, A2) and B() give rows A, A1, A2, B and a count of 4.
     */
    private val rows: List<FeedWithCount>
        get() = feedGroups.flatMap { listOf(it.feedWithCount) + it.subFeeds }

    fun onFeedClick(listener: (View, FeedWithCount) -> Unit) {
        feedClickListener = listener
    }

    fun onFeedLongClick(listener: (View, FeedWithCount) -> Unit) {
        feedLongClickListener = listener
    }

    fun notifyParentDataSetChanged(preserveExpansionState: Boolean) = notifyDataSetChanged()

    fun onSaveInstanceState(outState: Bundle) = outState.putLong("STATE_SELECTED_ID", selectedItemId)

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            FeedViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_feed, parent, false))

    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
        val feedWithCount = rows[position]
        val isSubFeed = feedWithCount.feed.groupId != null
        // A sub-feed is any feed with a groupId; it is indented 64 px on the left, against 16 px
        // for a top-level feed.
        holder.itemView.setPadding(if (isSubFeed) 64 else 16, 16, 16, 16)
        holder.itemView.isActivated = feedWithCount.feed.id == selectedItemId
        holder.itemView.findViewById<TextView>(R.id.title).text = feedWithCount.feed.title
        // A count of zero shows an empty label rather than 0.
        holder.itemView.findViewById<TextView>(R.id.entry_count).text =
                if (feedWithCount.entryCount > 0) feedWithCount.entryCount.toString() else ""
        holder.itemView.setOnClickListener {
            selectedItemId = feedWithCount.feed.id
            feedClickListener?.invoke(it, feedWithCount)
        }
        holder.itemView.setOnLongClickListener {
            feedLongClickListener?.invoke(it, feedWithCount)
            true
        }
    }

    class FeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
