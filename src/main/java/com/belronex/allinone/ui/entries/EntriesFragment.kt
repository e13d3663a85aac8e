/*
 * One pane that either lists the user's websites or shows one feed's entries, switched by setFeed.
 * The feed list comes from observeAllWithCount; the entry list comes from one of the EntryDao
 * observe queries, chosen by the feed and swapped on each call. Database writes go through
 * doAsync, and the open LiveData queries then redraw the lists. getPayment and deleteWepLink post
 * requests to the server with the email stored in the allappsprefs preferences.
 */
package com.belronex.allinone.ui.entries

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.Volley
import com.belronex.allinone.App
import com.belronex.allinone.R
import com.belronex.allinone.data.entities.EntryWithFeed
import com.belronex.allinone.data.entities.Feed
import com.belronex.allinone.ui.feeds.FeedAdapter
import com.belronex.allinone.ui.feeds.FeedGroup
import com.belronex.allinone.ui.main.MainFragment
import com.belronex.allinone.ui.views.EmptyRecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import org.jetbrains.anko.doAsync

/**
 * The websites pane. With no feed it shows the user's websites (filled by NotificationsCallback),
 * the help note and the add button; with a feed it shows that feed's entries (id -1: all entries)
 * and the button that marks them read.
 */
class EntriesFragment : Fragment() {

    companion object {
        /**
         * The feed is put on the field before any view exists; onViewCreated then applies it
         * through setFeed.
         */
        fun newInstance(feed: Feed?) = EntriesFragment().apply { this.feed = feed }
    }

    private var feed: Feed? = null
    /**
     * Kept so that setFeed can detach the previous query before attaching the next.
     */
    private var entries: LiveData<List<EntryWithFeed>>? = null
    private val entryAdapter = EntryAdapter()

    /**
     * The same list instance is given to FeedAdapter, so changes to feedGroups show once the
     * adapter is notified.
     */
    val feedGroups = mutableListOf<FeedGroup>()
    val feedAdapter = FeedAdapter(feedGroups)

    /**
     * Opened on first use from the application context, so it does not depend on this fragment
     * being attached.
     */
    val sharedPreferences: SharedPreferences? by lazy { App.context.getSharedPreferences("allappsprefs", Context.MODE_PRIVATE) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_entries, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.notifications).adapter = feedAdapter
        view.findViewById<EmptyRecyclerView>(R.id.recycler_view).apply {
            adapter = entryAdapter
            emptyView = view.findViewById(R.id.empty_view)
        }
        view.findViewById<View>(R.id.add_feed_fabs).setOnClickListener(HelpPopupClickListener(this))
        view.findViewById<View>(R.id.read_all_fab).setOnClickListener(ViewClickListener {
            // With no feed open the button does nothing; id -1 marks all entries, a group marks
            // its feeds' entries.
            val feed = feed ?: return@ViewClickListener
            doAsync {
                when {
                    feed.id == -1L -> App.db.entryDao().markAllAsRead()
                    feed.isGroup -> App.db.entryDao().markGroupAsRead(feed.id)
                    else -> App.db.entryDao().markAsRead(feed.id)
                }
            }
        })
        // Observed with the view's lifecycle, so it stops updating when the view is destroyed and
        // restarts on a new view.
        App.db.feedDao().observeAllWithCount.observe(viewLifecycleOwner, NotificationsCallback(this))
        setFeed(feed)
    }

    fun setFeed(feed: Feed?) {
        this.feed = feed
        // Before the view exists only the field is stored; onViewCreated calls this again to apply
        // it.
        val view = view ?: return
        val listShown = if (feed == null) View.VISIBLE else View.GONE
        val entriesShown = if (feed == null) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.note).visibility = listShown
        view.findViewById<View>(R.id.add_feed_fabs).visibility = listShown
        view.findViewById<View>(R.id.read_all_fab).visibility = entriesShown
        // Detaching the old query first stops its late emissions from filling the list of the new
        // feed.
        entries?.removeObservers(viewLifecycleOwner)
        // Clears old rows until the new query delivers its first result.
        entryAdapter.submit(emptyList())
        // No feed means no query; id -1 is all entries, a group uses its feeds, and any other feed
        // uses its own id.
        entries = when {
            feed == null -> null
            feed.id == -1L -> App.db.entryDao().observeAll()
            feed.isGroup -> App.db.entryDao().observeByGroup(feed.id)
            else -> App.db.entryDao().observeByFeed(feed.id)
        }
        entries?.observe(viewLifecycleOwner) { entryAdapter.submit(it) }
        view.findViewById<View>(R.id.recycler_view).visibility = entriesShown
    }

    /**
     * The fragment in R.id.fragment must be a MainFragment, or the cast throws.
     */
    fun goToEntriesList(feed: Feed?) {
        (requireActivity().supportFragmentManager.findFragmentById(R.id.fragment) as MainFragment).goToEntriesList(feed)
    }

    fun closeDrawer() {
        // The safe call means nothing happens when the activity has no drawer.
        requireActivity().findViewById<DrawerLayout>(R.id.drawer)?.closeDrawers()
    }

    /**
     * Starts a UPI payment for the premium unlock (its result goes to MainActivity with request
     * code 0) and records it on the server. The user is not made paid here.
     */
    fun getPayment() {
        // Builds a UPI deep link whose payee, name, amount and currency all come from string
        // resources.
        val uri = Uri.parse("upi://pay").buildUpon()
                .appendQueryParameter("pa", getString(R.string.upi_payee))
                .appendQueryParameter("pn", getString(R.string.upi_name))
                .appendQueryParameter("am", getString(R.string.upi_amount))
                .appendQueryParameter("cu", getString(R.string.upi_currency))
                .build()
        try {
            // Started from the activity, not the fragment, so the result arrives at MainActivity.
            requireActivity().startActivityForResult(Intent(Intent.ACTION_VIEW, uri), 0)
        } catch (e: ActivityNotFoundException) {
            // With no app to handle the link, the toast is shown and nothing is sent to the
            // server.
            Toast.makeText(context, R.string.no_upi_app, Toast.LENGTH_SHORT).show()
            return
        }
        val prefs = sharedPreferences!!
        val url = "https://backend.example/developer/api/insertgpaydetails"
        // Sends the stored email and googleid, both empty when unset, with today's date as
        // yyyy-MM-dd and the same amount that was put in the link.
        Volley.newRequestQueue(App.context).add(InsertGPayDetailsRequest(this, prefs.getString("email", "")!!,
                SimpleDateFormat("yyyy-MM-dd").format(Date()), getString(R.string.upi_amount), prefs.getString("googleid", "")!!,
                "UPI payment started", url, Request.Method.POST, url,
                Response.Listener<String> { Log.d("UPI", "insertgpaydetails: $it") }, InsertGPayErrorListener))
    }

    /**
     * Removes the website with this name from the user's websites on the server.
     */
    fun deleteWepLink(title: String) {
        // The email is null only when the preferences could not be opened; it is passed on as is.
        val email = sharedPreferences?.getString("email", "")
        val url = "https://webuser-api.example/developer/api/deletewebuser"
        Volley.newRequestQueue(App.context).add(DeleteWepLinkRequest(email, title, Request.Method.POST, url,
                DeleteWepLinkSuccessListener, DeleteWepLinkErrorListener))
    }

    /**
     * Replaces the whole list on each submit and redraws every row, so the list always matches the
     * query's latest result.
     */
    private inner class EntryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items = emptyList<EntryWithFeed>()

        fun submit(list: List<EntryWithFeed>) {
            items = list
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_entry, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val entryWithFeed = items[position]
            val entry = entryWithFeed.entry
            holder.itemView.findViewById<TextView>(R.id.title).text = entry.title
            holder.itemView.findViewById<TextView>(R.id.date).text = DateUtils.getRelativeTimeSpanString(entry.date)
            holder.itemView.findViewById<TextView>(R.id.text).text = entry.text
            val star = holder.itemView.findViewById<ImageView>(R.id.favorite_icon)
            star.setImageResource(if (entry.favorite) android.R.drawable.btn_star_big_on else android.R.drawable.btn_star_big_off)
            star.setOnClickListener {
                // The star flips in memory and is redrawn at once; FavoriteToggleTask is handed
                // the entry for the background write, and the next query result replaces this row.
                entry.favorite = !entry.favorite
                this@EntriesFragment.doAsync(null, FavoriteToggleTask(entryWithFeed))
                notifyItemChanged(holder.adapterPosition)
            }
            holder.itemView.setOnClickListener {
                // An entry with no link ignores the tap.
                entry.link?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
            }
        }
    }
}
