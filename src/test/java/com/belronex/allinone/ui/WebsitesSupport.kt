/*
 * Shared helpers for the website-list tests. They cover launching MainActivity, reading the rows a
 * RecyclerView has laid out, finding views inside popup and dialog windows through
 * WindowManagerGlobal, and choosing PopupMenu items. post sends form requests to the server
 * through the db executor.
 */
package com.belronex.allinone.ui

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belronex.allinone.App
import com.belronex.allinone.R
import com.belronex.allinone.db
import com.belronex.allinone.ui.main.MainActivity
import com.belronex.allinone.waitFor
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Shared steps of the websites tests: windows, server calls. */
const val NEWS = "https://assets.example/developer/feeds/news.xml"
const val BLOG = "https://assets.example/developer/feeds/blog.xml"

/**
 * The same preferences file that sign-in writes, read through App.context.
 */
val prefs get() = App.context.getSharedPreferences("allappsprefs", Context.MODE_PRIVATE)

fun launchMain(intent: Intent? = null): MainActivity =
    Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

/**
 * Only the children currently laid out, not every adapter item.
 */
fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }

fun RecyclerView.rowTitles() = rows().map { it.findViewById<TextView>(R.id.title).text.toString() }

/**
 * Waits until a row with that title is shown, then returns it.
 */
fun RecyclerView.row(title: String): View {
    waitFor("row $title") { title in rowTitles() }
    return rows().first { it.findViewById<TextView>(R.id.title).text.toString() == title }
}

/** The most recent window (popup, dialog) holding a view with this id. */
fun <T : View> window(id: Int): T? =
    WindowManagerGlobal.getInstance().windowViews.reversed().firstNotNullOfOrNull { it.findViewById<T>(id) }

/**
 * Depth-first search that returns the first ListView in the view tree.
 */
private fun listIn(view: View): ListView? = view as? ListView
    ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { listIn(group.getChildAt(it)) } }

/** Long-presses the row and picks the item of the PopupMenu it opens. */
fun longPressAndPick(row: View, title: String) {
    row.performLongClick()
    // Runs pending main-looper work so the PopupMenu window gets added.
    shadowOf(Looper.getMainLooper()).idle()
    val list = WindowManagerGlobal.getInstance().windowViews.reversed().firstNotNullOf { listIn(it) }
    // first throws if no menu item has that title.
    val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).title == title }
    list.performItemClick(null, position, 0)
}

/** POSTs a form to the stub server off the main thread and returns its reply. */
fun post(url: String, vararg params: Pair<String, String>): String = db {
    val connection = URL(url).openConnection() as HttpURLConnection
    connection.doOutput = true
    connection.outputStream.write(params.joinToString("&") { "${it.first}=${URLEncoder.encode(it.second, "UTF-8")}" }.toByteArray())
    connection.inputStream.readBytes().decodeToString()
}
