/*
 * Fetch service started with the REFRESH action, by the periodic job or the main screen.
 * onStartCommand refreshes each non-group feed in turn on a background thread, using refreshFeed,
 * which reads the stream through parseFeed and parseDate and, if the feed asks, fullText. The
 * is_refreshing preference is true for the whole run, and the stored entry count decides whether
 * notifyNewEntries posts a notice.
 */
package com.belronex.allinone.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Xml
import androidx.core.app.NotificationCompat
import com.belronex.allinone.App
import com.belronex.allinone.R
import com.belronex.allinone.data.entities.Entry
import com.belronex.allinone.data.entities.Feed
import com.belronex.allinone.ui.main.MainActivity
import com.belronex.allinone.ui.main.MainFragment
import com.belronex.allinone.utils.putPrefBoolean
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.notificationManager
import org.jsoup.Jsoup
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Refreshes every website that is not a group (action com.belronex.allinone.REFRESH): reads its
 * RSS 2.0 or Atom feed and stores the entries not stored yet. Notifies the new entries while the
 * main screen is in the background.
 */
class FetcherService : Service() {

    companion object {
        private const val CHANNEL_ID = "refresh"
        /**
         * Tried in order by parseDate: the RSS day-name form with a numeric zone, then ISO form
         * with an offset, with or without milliseconds.
         */
        private val DATE_FORMATS = arrayOf("EEE, dd MMM yyyy HH:mm:ss Z", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Any other or null intent stops this start at once without touching the preference.
        if (intent?.action != "com.belronex.allinone.REFRESH") {
            stopSelf(startId)
            return START_NOT_STICKY
        }
        // The flag is set before the background work and cleared in finally, so it returns to
        // false even when a refresh throws.
        putPrefBoolean("is_refreshing", true)
        doAsync {
            try {
                // Feeds are refreshed one after another and each one's count of new entries is
                // summed.
                val newCount = App.db.feedDao().allNonGroupFeeds.sumOf { refreshFeed(it) }
                if (newCount > 0 && !MainFragment.isInForeground) {
                    notifyNewEntries(newCount)
                }
            } finally {
                putPrefBoolean("is_refreshing", false)
                // Stopping by startId lets a later start that is still running keep the service
                // alive.
                stopSelf(startId)
            }
        }
        return START_NOT_STICKY
    }

    /** Returns the number of entries stored. */
    private fun refreshFeed(feed: Feed): Int {
        // Any failure to open or parse marks the feed with fetchError and counts zero new entries
        // for it.
        val entries = try {
            URL(feed.link).openStream().use { parseFeed(it) }
        } catch (e: Exception) {
            App.db.feedDao().setFetchError(feed.id, true)
            return 0
        }
        App.db.feedDao().setFetchError(feed.id, false)

        var count = 0
        for (entry in entries) {
            // Entries without a link are skipped, since links are what duplicates are detected by.
            val link = entry.link ?: continue
            if (App.db.entryDao().findByLink(feed.id, link) != null) continue
            entry.feedId = feed.id
            if (feed.retrieveFullText) {
                // When the page cannot be loaded, the text from the feed itself is kept.
                entry.text = fullText(link) ?: entry.text
            }
            App.db.entryDao().insert(entry)
            count++
        }
        return count
    }

    private fun parseFeed(input: InputStream): List<Entry> {
        val parser = Xml.newPullParser()
        parser.setInput(input, null)
        // Moves to the root element, whose name tells the format: rss is RSS 2.0, feed is Atom.
        parser.nextTag()
        val atom = when (parser.name) {
            "rss" -> false
            "feed" -> true
            else -> throw XmlPullParserException("not a feed: " + parser.name)
        }
        val itemTag = if (atom) "entry" else "item"

        val entries = mutableListOf<Entry>()
        var entry: Entry? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            // Closing an item or entry tag commits the entry being filled; it is checked before
            // the start-tag test because this event is an end tag.
            if (parser.eventType == XmlPullParser.END_TAG && parser.name == itemTag && entry != null) {
                entries.add(entry)
                entry = null
            }
            if (parser.eventType != XmlPullParser.START_TAG) continue
            if (parser.name == itemTag) {
                entry = Entry()
                continue
            }
            // Tags outside an item, such as the channel's own title, are skipped because no entry
            // is open.
            val current = entry ?: continue
            when (parser.name) {
                "title" -> current.title = parser.nextText().trim()
                "link" -> if (atom) {
                    // Atom entries may carry several links; only one with no rel or rel alternate
                    // becomes the entry link.
                    val rel = parser.getAttributeValue(null, "rel")
                    if (rel == null || rel == "alternate") current.link = parser.getAttributeValue(null, "href")
                } else {
                    current.link = parser.nextText().trim()
                }
                "content:encoded", "content" -> current.text = parser.nextText()
                "description", "summary" -> if (current.text == null) current.text = parser.nextText()
                "published" -> current.date = parseDate(parser.nextText())
                "pubDate", "updated" -> if (current.date == 0L) current.date = parseDate(parser.nextText())
            }
        }
        return entries
    }

    /**
     * Returns epoch milliseconds for the first format that parses; text matching none dates the
     * entry at the moment of the fetch.
     */
    private fun parseDate(text: String): Long {
        for (format in DATE_FORMATS) {
            try {
                return SimpleDateFormat(format, Locale.US).parse(text.trim())!!.time
            } catch (e: ParseException) {
            }
        }
        return System.currentTimeMillis()
    }

    private fun fullText(link: String): String? = try {
        // Keeps only the visible text of the page body, so the stored text has no markup.
        Jsoup.connect(link).get().body().text()
    } catch (e: IOException) {
        null
    }

    private fun notifyNewEntries(count: Int) {
        // Notification channels exist from API 26 on; creating one that already exists again just
        // keeps it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, getString(R.string.refresh_channel), NotificationManager.IMPORTANCE_DEFAULT))
        }
        val intent = Intent(this, MainActivity::class.java)
                .putExtra("EXTRA_FROM_NOTIF", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // FLAG_UPDATE_CURRENT makes a pending intent that already exists take this intent's
        // extras.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(getString(R.string.new_entries, count))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build()
        // The fixed id 0 makes each new notice replace the previous one instead of stacking.
        notificationManager.notify(0, notification)
    }
}
