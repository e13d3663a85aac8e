/*
 * Runs the main screen: it shows the feed list, switches the main container between the entries
 * list and other fragments from the bottom navigation, and reacts to view, send and notification
 * intents. The feed list is driven by FeedListObserver, which fills this fragment's feedGroups and
 * feedAdapter and calls back into hasFeedGroupsChanged, goToEntriesList and getWebsiteUser.
 * getWebsiteUser and insertWEPDetails send form POSTs with Volley. On a success status they insert
 * Feed rows through App.db on background threads, and the observer then picks those rows up. The
 * companion's isInForeground flag is set in onResume and cleared in onPause.
 */
package com.belronex.allinone.ui.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.belronex.allinone.App
import com.belronex.allinone.Fragments.AppsFragment
import com.belronex.allinone.Fragments.CategoriesFragment
import com.belronex.allinone.R
import com.belronex.allinone.data.entities.Feed
import com.belronex.allinone.service.AutoRefreshJobService
import com.belronex.allinone.service.FetcherService
import com.belronex.allinone.ui.entries.EntriesFragment
import com.belronex.allinone.ui.feeds.FeedAdapter
import com.belronex.allinone.ui.feeds.FeedGroup
import com.belronex.allinone.ui.settings.SettingsActivity
import com.belronex.allinone.utils.getPrefBoolean
import com.belronex.allinone.utils.putPrefBoolean
import com.belronex.allinone.utils.setupNoActionBarTheme
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.notificationManager
import org.json.JSONException
import org.json.JSONObject
import pub.devrel.easypermissions.EasyPermissions

class MainFragment: Fragment() {

    companion object {
        private val BACKUP_FILE_PATH = File(Environment.getExternalStorageDirectory(), "/Flym_auto_backup.opml")
        private val PERMISSION_STORAGE = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        /**
         * Property to indicate if the fragment is running on foreground or background.
         */
        var isInForeground = false
    }

    /**
     * This is the list handed to FeedAdapter when the adapter is built. FeedListObserver clears
     * and refills it in place and then notifies the adapter.
     */
    val feedGroups = mutableListOf<FeedGroup>()
    val feedAdapter = FeedAdapter(feedGroups)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_main_frag, container, false)
    }
    /**
     * Removes the fragment tagged "TAG_DETAILS", if there is one, and returns whether it found
     * one. commitAllowingStateLoss lets the removal go through even after the activity has saved
     * its state.
     */
    private fun clearDetails(): Boolean {
        val fragment = activity!!.supportFragmentManager.findFragmentByTag("TAG_DETAILS") ?: return false
        activity!!.supportFragmentManager.beginTransaction().apply {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            remove(fragment)
            commitAllowingStateLoss()
        }

        return true
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Opens the "allappsprefs" file, which FeedListObserver reads for its "firsttime" value.
        val sharedpreferences: SharedPreferences? = this.activity?.getSharedPreferences("allappsprefs", Context.MODE_PRIVATE)

        requireView().findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.VISIBLE

        requireActivity().setupNoActionBarTheme()

        // The observer is tied to the activity's lifecycle, not to this fragment's view. It
        // receives feed lists while the activity is started.
        App.db.feedDao().observeAllWithCount.observe(requireActivity(), FeedListObserver(this@MainFragment, sharedpreferences))
        requireView().findViewById<RecyclerView>(R.id.feedsList).adapter = feedAdapter

        // The entries list with feed null is opened only on a fresh start. After recreation, the
        // fragment manager brings back the master fragment it had. The "first_open" flag is just
        // set to false.
        if (savedInstanceState == null) {
            if (requireActivity().getPrefBoolean("first_open", true)) { // First open
                requireActivity().putPrefBoolean("first_open", false)

            }
            goToEntriesList(null)
        }

        // "refresh_on_startup" defaults to true. The service gets the REFRESH action with
        // FROM_AUTO_REFRESH set to true.
        if (requireActivity().getPrefBoolean("refresh_on_startup", true)) {
            requireActivity().startService(Intent(requireActivity(), FetcherService::class.java)
                    .setAction("com.belronex.allinone.REFRESH")
                    .putExtra("FROM_AUTO_REFRESH", true))
        }

        AutoRefreshJobService.initAutoRefresh(requireActivity())

        // Handle intents (view/send/notification)
        handleImplicitIntent(requireActivity().intent)
        // The listener returns false only for the settings item, so opening SettingsActivity does
        // not change the selected tab. Entries go through goToEntriesList. Any other item replaces
        // the main container under "TAG_MASTER": menu_apps with AppsFragment, and anything else
        // with CategoriesFragment.
        requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation).setOnItemSelectedListener {
            when (it.itemId) {
                R.id.menu_entries -> goToEntriesList(null)
                R.id.menu_settings -> startActivity(Intent(requireActivity(), SettingsActivity::class.java))
                else -> activity!!.supportFragmentManager.beginTransaction()
                        .replace(R.id.main_container, if (it.itemId == R.id.menu_apps) AppsFragment() else CategoriesFragment(), "TAG_MASTER")
                        .commitAllowingStateLoss()
            }
            it.itemId != R.id.menu_settings
        }
        requireView().findViewById<ProgressBar>(R.id.progressBarMain).visibility = View.GONE

    }

    /**
     * Loads the user's websites from the server and adds them as feeds.
     * If the server has none, the websites stored in the preferences are sent to it.
     */
    fun getWebsiteUser(): Boolean {


        var returned: Boolean = false
        try {
            println("dbdb starting")

            // Reads the same "allappsprefs" file; getParams takes the user id from its "email"
            // value.
            val sharedpreferences: SharedPreferences? = context?.getSharedPreferences("allappsprefs", Context.MODE_PRIVATE)

            val queue = Volley.newRequestQueue(context)
            val url = "https://webuser-api.example/developer/api/getwebuser"
            // The request body comes from getParams below. The response is parsed as JSON. When
            // "status" equals "success", ignoring case, each object in "data" becomes a Feed, with
            // website_url as its link and entries as its title.
            val stringRequest = object : StringRequest(Request.Method.POST, url, Response.Listener<String> { response ->
                println("vollrescatdbcheck" + response)

                try {
                    val obj = JSONObject(response)
                    if (obj.getString("status").equals("success", ignoreCase = true)) {

                        val dataarray = obj.getJSONArray("data")

                        for (i in 0 until dataarray.length()) {
                            val dataobj = dataarray.getJSONObject(i)
                            val entries = dataobj.getString("entries")
                            val website_url = dataobj.getString("website_url")
                            // adding the website as a feed
                            val feed = Feed(
                                        link = website_url,
                                        title = entries

                                    )
                            // Each Feed gets its own doAsync insert. The new rows reach the screen
                            // through FeedListObserver, not through this method.
                            context.doAsync {
                                App.db.feedDao().insert(feed)
                            }

                        }
                        dataarray.getJSONObject(0).getString("status")
                        returned = true


                    } else {

                        // For any other status, the two stored sites under Website1_* and
                        // Website2_* are sent with the user's email, tagged "1" and "2". Missing
                        // keys read as empty strings. insertWEPDetails adds each site as a local
                        // feed only after the server reports success.
                        val sharedpreferences: SharedPreferences? = this@MainFragment.activity?.getSharedPreferences("allappsprefs", Context.MODE_PRIVATE)

                        val entries = sharedpreferences?.getString("Website1_name", "")
                        val website_url = sharedpreferences?.getString("Website1_link", "")
                        val userid = sharedpreferences?.getString("email", "" )

                        insertWEPDetails(userid!!, entries!!, website_url!!, "1")

                        val entries2 = sharedpreferences?.getString("Website2_name", "")
                        val website_url2 = sharedpreferences?.getString("Website2_link", "")


                        insertWEPDetails(userid, entries2!!, website_url2!!, "2")
                        returned = false


                    }


                } catch (e: JSONException) {
                    e.printStackTrace()

                }


            }, Response.ErrorListener {

                Log.e("VOLLEY", it.toString())

            })
            {
                // Sends only "userid", read from "email" with a default of "0". If the value is
                // null, getParams throws NullPointerException instead of returning the map.
                override fun getParams(): MutableMap<String, String> {
                    val userid = sharedpreferences?.getString("email", "0")

                    val params: MutableMap<String, String> = HashMap()

                    if (userid != null) {

                        params["userid"] = (userid)
                        return params

                    }

                    throw NullPointerException()

                }
            }
            queue.add(stringRequest)

        } catch (e: JSONException) {

            e.printStackTrace()
        }
        return returned

    }

    /**
     * The three checks run independently. ACTION_VIEW opens FeedSearchDialog with the intent's
     * data URI, and ACTION_SEND opens it with EXTRA_TEXT when that extra is present. Both then set
     * the activity's intent to null, so a later call with requireActivity().intent passes null and
     * does nothing.
     */
    private fun handleImplicitIntent(intent: Intent?) {
        // Kotlin's equals on a nullable String returns false when either the intent or its action
        // is null, so no exception is thrown.
        if (intent?.action.equals(Intent.ACTION_VIEW)) {
            FeedSearchDialog(requireActivity(), intent?.data.toString()).show()
            requireActivity().intent = null
        }
        if (intent?.action.equals(Intent.ACTION_SEND)) {
            // We open the adding feed dialog with the send URL/text
            if (intent?.hasExtra(Intent.EXTRA_TEXT) == true) {
                FeedSearchDialog(requireActivity(), intent!!.getStringExtra(Intent.EXTRA_TEXT)!!).show()
            }
            requireActivity().intent = null
        }
        // feedGroups is still empty here (FeedListObserver fills it later), so the all-entries feed
        // is made directly.
        if (intent?.getBooleanExtra("EXTRA_FROM_NOTIF", false) == true) {
            feedAdapter.selectedItemId = -1 // select the first one: all entries
            // Feed(id = -1) matches the id FeedListObserver gives its all-entries row.
            goToEntriesList(Feed(id = -1))
            // Marks the entries tab as selected, to match the list just opened.
            requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.menu_entries
        }
    }
    /**
     * Returns true at the first row with fetchError set. A top-level row is checked before its
     * sub-feeds. An empty list returns false.
     */
    fun hasFetchingError(): Boolean {
        feedGroups.forEach {
            if (it.feedWithCount.feed.fetchError) {
                return true
            }
            it.subFeeds.forEach {
                if (it.feed.fetchError) {
                    return true
                }
            }
        }
        return false
    }
    /**
     * Returns true when the lists differ under List equals, which compares their sizes and then
     * each FeedGroup pair. When FeedListObserver runs for the first time, feedGroups is still
     * empty and the new list has at least the all-entries group, so this returns true.
     */
    fun hasFeedGroupsChanged(feedGroups: MutableList<FeedGroup>, newFeedGroups: MutableList<FeedGroup>): Boolean {
        if (feedGroups != newFeedGroups) return true
        feedGroups.forEachIndexed { index, feedGroup ->
            if (feedGroup.feedWithCount != newFeedGroups[index].feedWithCount || feedGroup.subFeeds != newFeedGroups[index].subFeeds) {
                return true
            }
        }
        return false
    }
    /**
     * Posts userid, entries and websiteurl to the add endpoint. On a success status it shows a
     * toast and, for num "1" or "2", inserts the matching stored site as a Feed. Any other num
     * only sets the result. On a failure status, the server's "message" is shown as a toast.
     */
    private fun insertWEPDetails(
            userid: String,
            entries: String,
            websiteurl: String,
            num: String,

            ): Boolean {
        val currentDate = SimpleDateFormat("yyyy-MM-dd").format(Date())
        System.out.println(" C DATE is  " + currentDate)

        var returned: Boolean = false
        try {
            println("dbdb starting")
            // The request queue and both toasts use App.context, not the fragment's context.
            val queue = Volley.newRequestQueue(App.context)
            val url = "https://webuser-api.example/developer/api/addwebuser"
            val stringRequest = object : StringRequest(Request.Method.POST, url, Response.Listener<String> { response ->
                println("vollrescatdbcheck" + response)
                try {
                    val obj = JSONObject(response)
                    if (obj.getString("status").equals("success", ignoreCase = true)) {

                        Toast.makeText(App.context, "success", Toast.LENGTH_SHORT).show()


                        val sharedpreferences: SharedPreferences? = this@MainFragment.activity?.getSharedPreferences("allappsprefs", Context.MODE_PRIVATE)
                        val entries = sharedpreferences?.getString("Website1_name", "")
                        val website_url = sharedpreferences?.getString("Website1_link", "")
                        // The inserted feed is read from the preferences when the response
                        // arrives, not taken from the entries and websiteurl values that were
                        // sent. With num "1" it reads Website1_*, and with "2" it reads
                        // Website2_*.
                        if (num == "1") {
                            val feed = Feed(

                                    link = website_url!!,
                                    title = entries

                            )
                            context.doAsync {
                                App.db.feedDao().insert(feed)
                            }

                            returned = true
                        } else if (num == "2") {

                            val entries = sharedpreferences?.getString("Website2_name", "")
                            val website_url = sharedpreferences?.getString("Website2_link", "")

                            val feed = Feed(

                                    link = website_url!!,
                                    title = entries

                            )
                            context.doAsync {
                                App.db.feedDao().insert(feed)
                            }
                            returned = true
                        } else
                            returned = true


                    } else {

                        Toast.makeText(App.context, obj.getString("message"), Toast.LENGTH_SHORT).show()
                        returned = false
                    }


                } catch (e: JSONException) {
                    e.printStackTrace()

                }


            }, Response.ErrorListener {

                Log.e("VOLLEY", it.toString())

            })
            {
                // The body holds userid, entries and websiteurl; num decides only which feed is
                // inserted locally and is not sent.
                override fun getParams(): MutableMap<String, String> {

                    val params: MutableMap<String, String> = HashMap()

                    params["userid"] = userid
                    params["entries"] = entries
                    params["websiteurl"] = websiteurl
                    return params
                }
            }
            queue.add(stringRequest)

        } catch (e: JSONException) {

            e.printStackTrace()
        }
        return returned; }


    /**
     * Removes any details fragment and resets ContainersLayout to TWO_COLUMNS_EMPTY. It then
     * either gives the feed to the EntriesFragment already in the main container through setFeed,
     * or puts a new EntriesFragment there under "TAG_MASTER". A null feed is passed on unchanged
     * either way.
     */
    fun goToEntriesList(feed: Feed?) {
        // We clear the details
        clearDetails()

        // The containers layout is reset to its empty two-column state
        requireView().findViewById<ContainersLayout>(R.id.containers_layout).setState(MainNavigator.State.TWO_COLUMNS_EMPTY)
        val currentMasterFragment = activity!!.supportFragmentManager.findFragmentById(R.id.main_container)
        // We check we don't re-create a fragment for nothing
        if (currentMasterFragment is EntriesFragment) {
            currentMasterFragment.setFeed(feed)
        } else {
            activity!!.supportFragmentManager.beginTransaction().apply {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                replace(R.id.main_container, EntriesFragment.newInstance(feed), "TAG_MASTER")
                commitAllowingStateLoss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        isInForeground = true
        // Cancels notification id 0 each time the screen resumes.
        requireActivity().notificationManager.cancel(0)
    }

    override fun onPause() {
        super.onPause()
        isInForeground = false
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The adapter writes its own state into the same bundle after the fragment's state.
        feedAdapter.onSaveInstanceState(outState)
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Passes permission results to EasyPermissions, with this fragment as the receiver of its
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }
}
