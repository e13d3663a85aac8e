/*
 * Shows every loaded feed in a plain list that the user reorders by dragging rows up or down. The
 * feeds list is the one order shared by the adapter, the drag callback and the initial load. A
 * move rewrites it at once, and when a drag ends every feed is saved with its index as
 * displayPriority. Loading and saving run off the main thread, and the loaded feeds are added on
 * the UI thread.
 */
package com.belronex.allinone.ui.feeds

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belronex.allinone.App
import com.belronex.allinone.R
import com.belronex.allinone.data.entities.Feed
import com.belronex.allinone.utils.setupTheme
import org.jetbrains.anko.doAsync

/**
 * Lists the feeds in their display order; the user drags them into a new order, which is saved
 * as their displayPriority when a drag ends.
 */
class FeedListEditActivity : AppCompatActivity() {

    private val feeds = mutableListOf<Feed>()

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = feeds.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_feed, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(R.id.title).text = feeds[position].title
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it applies before any view is created.
        setupTheme(this)
        super.onCreate(savedInstanceState)
        val recyclerView = RecyclerView(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // Both positions are read before notifyItemMoved, so they still name the source
                // and target slots; for example, dragging A from 0 to 1 in [A, B, C] removes A to
                // give [B, C], then inserts it at 1 to give [B, A, C].
                feeds.add(target.adapterPosition, feeds.removeAt(viewHolder.adapterPosition))
                adapter.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                // Every feed is rewritten with its list index, so [B, A, C] stores B=0, A=1 and
                // C=2, even for rows that did not move.
                val ordered = feeds.mapIndexed { index, feed -> feed.copy(displayPriority = index) }
                doAsync { App.db.feedDao().update(*ordered.toTypedArray()) }
            }
        }).attachToRecyclerView(recyclerView)
        setContentView(recyclerView)

        doAsync {
            // Ties in displayPriority fall back to id; for example, two feeds at priority 0 with
            // ids 5 and 3 list id 3 first.
            val all = App.db.feedDao().all.sortedWith(compareBy({ it.displayPriority }, { it.id }))
            runOnUiThread {
                feeds.addAll(all)
                adapter.notifyDataSetChanged()
            }
        }
    }
}
